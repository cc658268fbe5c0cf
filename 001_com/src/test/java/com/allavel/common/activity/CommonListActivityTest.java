package com.allavel.common.activity;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.standin.StandInServer;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;
import com.allavel.user.message.UserMessageListActivity;
import com.allavel.user.message.UserMessageManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The paged list screen as the message list uses it: it loads its rows on a worker thread when it comes
 * to the front empty, keeps them when it comes back, and on a reload empties and loads again from the
 * first page. (Its failed load and retry: MessagesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CommonListActivityTest {
	Activity host;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void loggedOut() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		if (UserService.getInstance().getUsername() != null) {
			UserService.getInstance().logout(host, UserService.getInstance().getUsername());
		}
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 50);
	}

	String registerNewUser() {
		String name = "m" + (System.nanoTime() % 1000000000L);
		assertEquals(1, UserService.getInstance().register(name, "pw1234", 0, host, null, null).getResultcode());
		return name;
	}

	/** The message list, opened from the user centre's "my messages" row. */
	static ActivityController<UserMessageListActivity> openFromUserCentre() {
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.rlayoutmymessage).performClick();
		Intent intent = shadowOf(user).getNextStartedActivity();
		return Robolectric.buildActivity(UserMessageListActivity.class, intent).setup();
	}

	/** Row texts: "sender (unread/total)". */
	static String row(UserMessageListActivity list, int position) {
		ListAdapter adapter = list.getListAdapter();
		View view = adapter.getView(position, null, list.getListView());
		return ((TextView) view.findViewById(R.id.fromusername)).getText() + " "
				+ ((TextView) view.findViewById(R.id.msgcount)).getText();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void anEmptyListLoadsWhenItComesToTheFront() {
		registerNewUser();
		ActivityController<UserMessageListActivity> controller = openFromUserCentre();
		UserMessageListActivity list = controller.get();
		assertEquals(View.VISIBLE, visibility(list, R.id.loading));
		assertEquals(list.getString(R.string.getdata), ((TextView) list.findViewById(R.id.retrieving)).getText());

		waitFor(() -> list.getListAdapter().getCount() == 1);
		assertEquals("admin (1/1)", row(list, 0));
		assertEquals(View.GONE, visibility(list, R.id.loading));
		assertEquals(View.GONE, visibility(list, R.id.moreData));
		assertEquals(View.VISIBLE, visibility(list, R.id.layoutlist));
	}

	@Test
	public void aFilledListIsKeptWhenItComesBack() throws Exception {
		String name = registerNewUser();
		ActivityController<UserMessageListActivity> controller = openFromUserCentre();
		UserMessageListActivity list = controller.get();
		waitFor(() -> list.getListAdapter().getCount() == 1);

		assertEquals("ok", UserMessageManager.getInstance().replyMessage("zhangsan", name, "0", "你好", "0", list));
		controller.pause().resume();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("admin (1/1)", row(list, 0));
	}

	@Test
	public void aReloadEmptiesTheListAndLoadsItAgainFromTheStart() {
		String name = registerNewUser();
		UserMessageListActivity list = openFromUserCentre().get();
		waitFor(() -> list.getListAdapter().getCount() == 1);
		assertEquals("ok", UserMessageManager.getInstance().replyMessage("zhangsan", name, "0", "你好", "0", list));

		list.reloadData();
		assertEquals(0, list.getListAdapter().getCount());
		assertEquals(View.VISIBLE, visibility(list, R.id.loading));
		waitFor(() -> list.getListAdapter().getCount() == 2);
		assertEquals("zhangsan (1/1)", row(list, 0));
		assertEquals("admin (1/1)", row(list, 1));
	}
}
