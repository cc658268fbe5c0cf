package com.allavel.user.message;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.krtvapp.FriendDetailActivity;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserService;
import com.allavel.user.friends.AdFriend4SMSListActivity;
import com.allavel.user.friends.FriendSourceActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages and friends against the stand-in message service and friend servlet.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void reset() {
		ShadowToast.reset();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 50, () -> "timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	static void logIn(String name, String password) {
		assertEquals(1, UserService.getInstance().verification(name, password, 0,
				RuntimeEnvironment.getApplication()).getCode());
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The conversation screen as FriendAddButtonListener opens it. */
	static UserMessageDetailActivity conversationWith(String user) {
		Intent intent = new Intent(app(), UserMessageDetailActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("fromUser", user);
		UserMessageDetailActivity detail = Robolectric.buildActivity(UserMessageDetailActivity.class, intent)
				.setup().get();
		waitFor(() -> detail.findViewById(R.id.moreData).isShown());
		return detail;
	}

	static void send(UserMessageDetailActivity detail, String text) {
		ShadowToast.reset();
		((EditText) detail.findViewById(R.id.sendcontent)).setText(text);
		detail.findViewById(R.id.send_button).performClick();
		waitFor(() -> "消息发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	static boolean shows(UserMessageDetailActivity detail, String text) {
		ListAdapter adapter = detail.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (text.equals(((UserMessage) adapter.getItem(i)).getContent())) {
				return true;
			}
		}
		return false;
	}

	/** The message list as MessageListClickListener opens it, once loaded. */
	static UserMessageListActivity messageList() {
		UserMessageListActivity list = Robolectric.buildActivity(UserMessageListActivity.class,
				new Intent(app(), UserMessageListActivity.class)).setup().get();
		waitFor(() -> list.findViewById(R.id.layoutlist).isShown());
		return list;
	}

	static int row(ListView listView, String text, int viewId) {
		ListAdapter adapter = listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (text.equals(((TextView) adapter.getView(i, null, listView).findViewById(viewId)).getText()
					.toString())) {
				return i;
			}
		}
		return -1;
	}

	static Intent click(Activity activity, ListView listView, int position) {
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	@Test
	public void aSentMessageShowsInTheOtherUsersListAndDetail() {
		logIn("zhangsan", "zs123456");
		send(conversationWith("lisi"), "周末一起看海边的约定？");

		logIn("lisi", "ls654321");
		UserMessageListActivity list = messageList();
		int at = row(list.getListView(), "zhangsan", R.id.fromusername);
		assertTrue(at >= 0);
		String counts = ((TextView) list.getListAdapter().getView(at, null, list.getListView())
				.findViewById(R.id.msgcount)).getText().toString();
		assertTrue(counts, counts.matches("\\([1-9]\\d*/[1-9]\\d*\\)"));

		Intent open = click(list, list.getListView(), at);
		assertEquals("zhangsan", open.getStringExtra("fromUser"));
		UserMessageDetailActivity detail = Robolectric.buildActivity(UserMessageDetailActivity.class, open)
				.setup().get();
		waitFor(() -> shows(detail, "周末一起看海边的约定？"));
	}

	@Test
	public void deleteRemovesTheMessage() {
		logIn("lisi", "ls654321");
		UserMessageDetailActivity mine = conversationWith("zhangsan");
		send(mine, "这条要删掉");
		UserMessageDetailActivity detail = conversationWith("zhangsan");
		waitFor(() -> shows(detail, "这条要删掉"));
		ListAdapter adapter = detail.getListAdapter();
		int at = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			if ("这条要删掉".equals(((UserMessage) adapter.getItem(i)).getContent())) {
				at = i;
			}
		}
		adapter.getView(at, null, detail.getListView()).findViewById(R.id.layout1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> !shows(detail, "这条要删掉") && detail.findViewById(R.id.moreData).isShown());

		assertTrue(!shows(conversationWith("zhangsan"), "这条要删掉"));
	}

	@Test
	public void thePollPostsTheNewMessageNotification() {
		logIn("zhangsan", "zs123456");
		send(conversationWith("lisi"), "在吗？");
		logIn("lisi", "ls654321");
		int[] count = { -1 };
		UserMessageManager.getInstance().checkNewMessages(app(), total -> count[0] = total);
		waitFor(() -> count[0] > 0);
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(manager).getNotification(9999999));
	}

	@Test
	public void theUnreadTotalCountsTheBroadcastOnce() {
		logIn("lisi", "ls654321");
		int[] count = { -1 };
		UserMessageManager.getInstance().queryInboxCount(app(), "lisi", total -> count[0] = total);
		assertTrue(count[0] > 0);
		assertEquals(count[0], UserMessageManager.getUnreadCount(app()));
	}

	@Test
	public void anAddedFriendPassesTheRelationCheck() {
		logIn("lisi", "ls654321");
		send(conversationWith("zhangsan"), "加我好友吧");
		logIn("zhangsan", "zs123456");
		UserMessageListActivity list = messageList();
		ListView listView = list.getListView();
		int at = row(listView, "lisi", R.id.fromusername);
		ShadowToast.reset();
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, at, at);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		Intent attention = new Intent(app(), UserFriendListActivity.class);
		attention.putExtra("type", "select");
		UserFriendListActivity friends = Robolectric.buildActivity(UserFriendListActivity.class, attention)
				.setup().get();
		ListAdapter rows = friends.getListAdapter();
		int[] lisi = { -1 };
		waitFor(() -> {
			for (int i = 0; i < rows.getCount(); i++) {
				if ("lisi".equals(((org.json.JSONObject) rows.getItem(i)).optString("fromUser"))) {
					lisi[0] = i;
				}
			}
			return lisi[0] >= 0;
		});
		Intent open = click(friends, friends.getListView(), lisi[0]);
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, open).setup().get();
		String sendMessage = detail.getString(R.string.send_message);
		waitFor(() -> sendMessage.equals(((TextView) detail.findViewById(R.id.btnAddF)).getText().toString()));
	}

	@Test
	public void aMessageToNoUserIsRefused() {
		logIn("zhangsan", "zs123456");
		UserMessageDetailActivity detail = conversationWith("nobody");
		((EditText) detail.findViewById(R.id.sendcontent)).setText("有人吗");
		detail.findViewById(R.id.send_button).performClick();
		waitFor(() -> "消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedLoadOffersMoreWhichLoadsAgain() {
		UserService users = UserService.getInstance();
		if (users.getUsername() != null) {
			users.logout(Robolectric.buildActivity(Activity.class).setup().get(), users.getUsername());
		}
		UserMessageListActivity list = Robolectric.buildActivity(UserMessageListActivity.class,
				new Intent(app(), UserMessageListActivity.class)).setup().get();
		waitFor(() -> list.findViewById(R.id.moreData).isShown());
		assertEquals(list.getString(R.string.network_problem),
				((TextView) list.findViewById(R.id.retrieving)).getText().toString());

		logIn("zhangsan", "zs123456");
		list.findViewById(R.id.moreData).performClick();
		waitFor(() -> list.findViewById(R.id.layoutlist).isShown());
		assertTrue(row(list.getListView(), "admin", R.id.fromusername) >= 0);
	}

	/** Two address-book contacts: zhangsan's number and one that no user has. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				c.addRow(new Object[] { 1, "张三", 1 });
				c.addRow(new Object[] { 2, "王五", 1 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "data1" });
			c.addRow(new Object[] { selection.endsWith("1") ? "138 1234 5678" : "13900000000" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void importingContactsMarksAKnownNumber() {
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		logIn("lisi", "ls654321");
		FriendSourceActivity sources = Robolectric.buildActivity(FriendSourceActivity.class).setup().get();
		Intent open = click(sources, sources.getListView(), 0);
		AdFriend4SMSListActivity contacts = Robolectric.buildActivity(AdFriend4SMSListActivity.class, open)
				.setup().get();
		waitFor(() -> contacts.getListAdapter() != null && contacts.getListAdapter().getCount() == 2);
		ListView listView = contacts.getListView();
		assertEquals("添加", text(listView, row(listView, "张三", R.id.txtName)));
		assertEquals("邀请", text(listView, row(listView, "王五", R.id.txtName)));
	}

	static String text(ListView listView, int position) {
		return ((TextView) listView.getAdapter().getView(position, null, listView).findViewById(R.id.txtstatus))
				.getText().toString();
	}
}
