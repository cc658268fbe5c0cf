/*
 * Lists the user's conversations, one row per sender, each showing unread and total message
 * counts. The list base class drives loading through the beforeLoad, loadData and onLoadFinished
 * hooks. loadData calls fetchMessages, which builds a receive request, encrypts it, posts it to
 * the message URL, decrypts the reply and parses it into ConversationItems. The loadFailed flag
 * passes the outcome of fetchMessages to onLoadFinished. Tapping a row clears its unread count and
 * opens UserMessageDetailActivity, a long press goes to MessageLongClickListener, and
 * createAddFriendDialog builds the add-friend menu.
 */
package com.allavel.user.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.ListResult;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessageListActivity extends CommonListActivity {
	private static String TAG = "UserMessageListActivity";
	UserMessageListActivity self = this;
	/**
	 * Reset at the start of every fetch and set on any exception. onLoadFinished reads it to
	 * choose between the error display and the list.
	 */
	private boolean loadFailed = false;
	
	/**
	 * Never returns null. On failure it returns the items parsed before the exception, which may
	 * be none.
	 */
	private List fetchMessages() {
		loadFailed = false;

		List newMessages = new ArrayList();
		String username = UserService.getInstance().getUsername();
		String serverurl = AppConfig.MESSAGE_URL;
		try {
			// The username is URL-encoded as GBK before it is placed in the request. A null
			// username throws here and is treated as a failed load.
			String newusername = URLEncoder.encode(username, "GBK");

			// Local type-1 messages are sorted by id descending, so element 0 has the largest id.
			UserMessageDb mdb = new UserMessageDb(self);
			List messages = mdb.query(
					"select * from user_message t where t.TYPE=1 order by t.id desc",
					new String[] {}); 

			// The id sent is the newest local type-1 id, or the stored LAST_BROADCAST_MESSAGE_ID
			// when that id is "0". For example, a newest row with id 57 gives "57", and an empty
			// table with no stored value gives "0".
			String actionId = "0";
			if (messages != null && messages.size() > 0) {
				// 获取最大的broadcastMessageId
				actionId = "" + ((UserMessage) messages.get(0)).getId();
			}

			if (actionId.equals("0")) {
				SharedPreferences sharedata = self.getSharedPreferences(
						"USER_MESSAGE_SHAREDPREFERENCES", 0);
				actionId = sharedata.getString("LAST_BROADCAST_MESSAGE_ID",
						"0");
			}

			// The JSON is assembled by concatenation. The username goes in URL-encoded, so any
			// quote characters in it are percent-escaped.
			String request = "{\"action\":\"receive\",\"fromuser\":\""
					+ newusername + "\",\"sysmessageid\":\"" + actionId + "\"}";
			Logger.log(TAG, "request:" + request);
			String encodedRequest = UserInfoCrypto.encrypt(request);
			String response = KSHttpClient.getStringFromPost(getApplication(), serverurl,
					encodedRequest);
			response = UserInfoCrypto.decrypt(response);
			Logger.log(TAG, "response:" + response);
			// A null or blank reply yields an empty list without setting loadFailed.
			if (response != null && response.trim().length() > 0) {
				JSONArray jsonArray = new JSONArray(response);
				if (jsonArray.length() > 0) {
					// Each element must hold the int fields unreadMessageCount, messageCount and
					// type and the string fromUser. A missing field throws JSONException, which
					// the outer catch turns into loadFailed.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						int unreadMessageCount = jsonObj
								.getInt("unreadMessageCount");
						int messageCount = jsonObj.getInt("messageCount");
						int type = jsonObj.getInt("type");

						String fromUser = jsonObj.getString("fromUser");
						try {
							// If GBK decoding is unavailable, the raw sender string is kept.
							fromUser = URLDecoder.decode(fromUser, "GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						ConversationItem item = new ConversationItem();
						item.setFromUser(fromUser);
						item.setMessageCount(messageCount);
						item.setType(type);
						item.setUnreadCount(unreadMessageCount);
						newMessages.add(item);
					}
				} 
			}
		} catch (Exception ee) {
			loadFailed = true;
			ee.printStackTrace();
		}
		
		return newMessages;

	}

	@Override
	protected final void onNoMoreData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.messagelist);
		super.onCreate(savedInstanceState);

		this.initList(self, new ArrayList(), R.layout.messagelistrow, 2);

		SharedPreferences sharedata = self.getSharedPreferences(
				"USER_MESSAGE_SHAREDPREFERENCES", 0);

		// Every time the activity is created, BROADCAST_MESSAGE_IDS is cleared and
		// INBOX_MESSAGE_COUNT is set to "0". commit() writes the change synchronously.
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putString("BROADCAST_MESSAGE_IDS", "");
		editor.putString("INBOX_MESSAGE_COUNT", "0");
		editor.commit();

		getListView().setOnItemLongClickListener(
				new MessageLongClickListener(this));

		final TextView titleText = (TextView) findViewById(R.id.title_msg);
		if (titleText != null) {
			titleText.setText("我的消息");
		}

		final Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new LogoutBackClickAction(this));
		}

		final Button btn = (Button) this.findViewById(R.id.moreData);
		if (btn != null) {
			btn.setOnClickListener(new ListMoreDataClickListener(this));
		}

	}

	@Override
	protected final void onLoadFinished(ListResult value) {
		// A null result leaves the screen as beforeLoad set it.
		if(value != null) {
			if(loadFailed) {
				// On failure the loading area stays visible with the progress bar hidden, the
				// network_problem text and the moreData button.
				findViewById(R.id.loading).setVisibility(View.VISIBLE);
				findViewById(R.id.pbstatus).setVisibility(View.VISIBLE);
				findViewById(R.id.pbstatus).setVisibility(View.GONE);
				final TextView status = (TextView) findViewById(R.id.retrieving);
				if (status != null) {
					status.setText(this.getString(R.string.network_problem));
				}
				final Button btn = (Button) this.findViewById(R.id.moreData);
				btn.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.loading).setVisibility(View.GONE);
				final Button btn = (Button) this.findViewById(R.id.moreData);
				btn.setVisibility(View.GONE);
				findViewById(R.id.layoutlist).setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	protected final ListResult loadData() {
		// The result is non-null even after a failed fetch. Failure is reported only through
		// loadFailed.
		ListResult php = new ListResult();

		List newMessages = this.fetchMessages();
		php.setItems(newMessages);

		return php;
	}	

	/**
	 * One sender's conversation. type is forwarded to the detail screen as a string extra.
	 */
	final class ConversationItem {
		private int unreadCount;
		private String fromUser;
		private int messageCount;
		
		public final int getUnreadCount() {
			return unreadCount;
		}

		public final void setUnreadCount(int unreadCount) {
			this.unreadCount = unreadCount;
		}

		public final void setFromUser(String fromUser) {
			this.fromUser = fromUser;
		}

		public final String getFromUser() {
			return fromUser;
		}

		public final void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}

		public final int getMessageCount() {
			return messageCount;
		}
		
		private int type;

		public final void setType(int type) {
			this.type = type;
		}

		public final int getType() {
			return type;
		}
	}
	
	@Override
	protected final View bindItemView(Object obj, View view) {
		ConversationItem item = (ConversationItem) obj;
		if (item != null) {
			final TextView fromUserText = (TextView) view.findViewById(R.id.fromusername);
			final TextView msgCountText = (TextView) view.findViewById(R.id.msgcount);
			if (fromUserText != null) {
				fromUserText.setText(item.getFromUser());
			}

			if (msgCountText != null) {
				// Shows "(unread/total)". For example, 3 unread of 10 displays "(3/10)".
				msgCountText.setText("(" + item.getUnreadCount() + "/"
						+ item.getMessageCount() + ")");
			}

		}

		return view;
	}

	@Override
	protected final void beforeLoad() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		findViewById(R.id.pbstatus).setVisibility(View.VISIBLE);
		final TextView status = (TextView) findViewById(R.id.retrieving);
		if (status != null) {
			status.setText(self.getString(R.string.getdata));
		}
		final Button btn = (Button) this.findViewById(R.id.moreData);
		btn.setVisibility(View.GONE);

		findViewById(R.id.layoutlist).setVisibility(View.GONE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The item is removed and reinserted at the same index with unread set to 0, so the row
		// then shows "(0/total)" in place.
		ConversationItem item = (ConversationItem) this.getListItem(position);
		
		((CommonListActivity.ItemAdapter) this.getListAdapter())
				.remove(item);
		
		item.setUnreadCount(0);
		((CommonListActivity.ItemAdapter) this.getListAdapter()).insert(item, position);
		((CommonListActivity.ItemAdapter) this.getListAdapter()).notifyDataSetInvalidated();

		Logger.log(TAG, "request:" + item.getFromUser());

		Intent intent = new Intent();

		intent.setClass(self, UserMessageDetailActivity.class);

		// The type is sent as a string because UserMessageDetailActivity reads it with
		// getStringExtra.
		intent.putExtra("type", "" + item.getType());
		intent.putExtra("fromUser", item.getFromUser());
		startActivity(intent);
	}

	/**
	 * The menu items come from add_mymessage_friend_arr. AddFriendClickListener acts only on index
	 * 0.
	 */
	protected final Dialog createAddFriendDialog(ConversationItem item) {
		Dialog dlg = new AlertDialog.Builder(self)
				.setTitle(self.getString(R.string.app_name))
				.setItems(R.array.add_mymessage_friend_arr,
						new AddFriendClickListener(this, item)).create();
		return dlg;
	}

	@Override
	protected void onResume() {
		// Data reloads only while the list is empty. The analytics agent's onResume is then called
		// on every resume.
		if(getListAdapter() == null || getListAdapter().getCount() == 0) {
			this.reloadData();
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
