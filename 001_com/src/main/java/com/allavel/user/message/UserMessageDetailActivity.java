/*
 * Shows the conversation with one user, whose name and message type come from the intent, as left
 * or right aligned chat bubbles. It also offers send, single delete, add-sender and delete-all
 * actions. Each action runs its task inside a LoadingDialog with a matching success and error
 * callback, and each task receives this activity. Messages are fetched by a LoadMessagesThread
 * started from loadMessages, which onResume calls only while the list is empty. onCreate must run
 * first, because it sets fromUser, currentUser and the list adapter that the rest of the class
 * reads.
 */
package com.allavel.user.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.activity.LogoutBackClickAction;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMessageDetailActivity extends BaseListActivity {
	private final String TAG = "UserMessageDetailActivity";

	/**
	 * Lets helper classes and static methods reach the activity, for example as the LoadingDialog
	 * context.
	 */
	UserMessageDetailActivity self = this;

	private final int MODE_INIT = 0;
	private final int MODE_REFRESH = 1;
	private final int MODE_MORE = 2;
	
	/**
	 * Replaced by a new empty list in onCreate. The adapter shows a separate list created there.
	 */
	private List messages = null;
	/**
	 * fromUser and messageType come from the "fromUser" and "type" extras, which are null if the
	 * starting intent omitted them. currentUser decides which side a bubble is drawn on.
	 */
	String fromUser, messageType, currentUser;
	/**
	 * deleteSelectedMessage and addSelectedSender do nothing while this is null.
	 */
	UserMessage selectedMessage;

	/**
	 * Holds -1 until the first loadMessages call, then the id of the most recently started loader
	 * thread.
	 */
	private long dataThreadId = -1;
	
	/**
	 * Synchronized on the activity. It hides the more button and the message layout and shows the
	 * progress indicator before the thread starts, so the old content is not visible while
	 * loading.
	 */
	protected final synchronized void loadMessages(boolean more) {
		final Button moreDataBtn = ((Button) findViewById(R.id.moreData));
		moreDataBtn.setVisibility(View.GONE);
		findViewById(R.id.msgLayout).setVisibility(View.GONE);
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		((ProgressBar) findViewById(R.id.pbstatus)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.retrieving)).setText(self
				.getString(R.string.getdata));
		LoadMessagesThread lt = new LoadMessagesThread(self, more);
		// The id is stored before start(), so the field already names the new thread when that
		// thread begins running.
		this.dataThreadId = lt.getId();
		Logger.log(TAG, "Change DataThreadId to "+this.dataThreadId);
		lt.start();
		
	}

	/**
	 * The LoadingDialog uses the given context, while the task and callbacks receive the activity.
	 */
	static void sendMessage(UserMessageDetailActivity activity, String sender,
			String receiver, String content, Context context) {
		LoadingDialog ld = new LoadingDialog(context);
		ld.setMessage("消息发送中,请稍等...");
		ld.setTask(new SendMessageTask(activity, sender, receiver, content));
		ld.setSuccessCallback(new SendMessageSuccessCallback(activity));
		ld.setErrorCallback(new SendMessageErrorCallback(activity));
		ld.show();
	}

	static void deleteSelectedMessage(UserMessageDetailActivity activity) {
		if (activity.selectedMessage != null) {
			LoadingDialog ld = new LoadingDialog(activity.self);
			ld.setMessage("删除中,请稍等...");
			ld.setTask(new DeleteMessageTask(activity));
			ld.setSuccessCallback(new DeleteSuccessHandler(activity));
			ld.setErrorCallback(new DeleteErrorHandler(activity));
			ld.show();
		}
	}

	static void addSelectedSender(UserMessageDetailActivity activity) {
		if (activity.selectedMessage != null) {
			LoadingDialog ld = new LoadingDialog(activity.self);
			ld.setMessage("添加中,请稍等...");
			ld.setTask(new AddSenderTask(activity));
			ld.setSuccessCallback(new AddSenderSuccessCallback(activity));
			ld.setErrorCallback(new AddSenderErrorCallback(activity));
			ld.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.messagedetail);
		super.onCreate(savedInstanceState);
		fromUser = this.getIntent().getStringExtra("fromUser");
		messageType = this.getIntent().getStringExtra("type");
		messages = new ArrayList();
		
		currentUser = UserService.getInstance().getUsername();

		final TextView titleText = (TextView) findViewById(R.id.title_msg);
		if (titleText != null) {
			titleText.setText(fromUser);
		}

		final Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new LogoutBackClickAction(this));
		}

		final Button sendBtn = (Button) this.findViewById(R.id.send_button);
		sendBtn.setOnClickListener(new SendClickListener(this));
		
		// The adapter is backed by this local list, not by the messages field.
		ArrayList<UserMessage> messages = new ArrayList<UserMessage>();
		setListAdapter(new MessageAdapter(this, R.layout.messagedetailrow,
				messages));
		
		final Button moreDataBtn = (Button) this.findViewById(R.id.moreData);
		if (moreDataBtn != null) {
			moreDataBtn.setOnClickListener(new MoreDataClickListener(this));
		}

	}

	/**
	 * Maps the message id string to "id_type". For example, id 42 of type 1 is stored as "42"
	 * mapped to "42_1". Redrawing a row overwrites its entry, so each id appears at most once.
	 */
	Map<String, String> messageIdMap = new HashMap<String, String>();

	Handler handler = new MessageHandler(this);
	
	/**
	 * Keeps its own reference to the backing list, so get(position) reads the same items the
	 * adapter counts.
	 */
	final class MessageAdapter extends ArrayAdapter<UserMessage> {
		private ArrayList<UserMessage> items;

		public MessageAdapter(Context context, int textViewResourceId,
				ArrayList<UserMessage> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// A recycled row view is reused, and a new row is inflated only when none is supplied.
			View v = convertView;
			UserMessage o = this.items.get(position);
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (v == null) {
				v = vi.inflate(R.layout.messagedetailrow, null);
			}
			// The map is filled as rows are drawn, so it holds only messages that have been
			// displayed at least once.
			messageIdMap.put("" + o.getId(), o.getId() + "_" + o.getType());
			final LinearLayout nameText = (LinearLayout) v
					.findViewById(R.id.layout1);
			if (nameText != null) {
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Messages sent by the current user are aligned right with the ownbox background
				// and a 5 px right margin. All other messages are aligned left with otherbox and a
				// 5 px left margin.
				if (o.getFromUserName().equals(currentUser)) {
					layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParam.setMargins(0, 0, 5, 0);
					nameText.setBackgroundResource(R.drawable.ownbox);
				} else {
					layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParam.setMargins(5, 0, 0, 0);
					nameText.setBackgroundResource(R.drawable.otherbox);
				}
				nameText.setLayoutParams(layoutParam);
				// The row's message is stored as the view tag on both the bubble and its text, and
				// both get a long-click listener.
				nameText.setTag(o);
				nameText.setOnLongClickListener(new BubbleLongClickListener(this));
			}
			final TextView contentText = (TextView) v
					.findViewById(R.id.txtContent);
			if (contentText != null) {
				contentText.setText(o.getContent());
				contentText.setTag(o);
				contentText.setOnLongClickListener(new BubbleLongClickListener(this));
			}
			final TextView timeText = (TextView) v.findViewById(R.id.txtTime);
			if (timeText != null) {
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The timestamp is placed on the same side as its bubble.
				if (o.getFromUserName().equals(currentUser)) {
					layoutParam.gravity = Gravity.RIGHT;
				} else {
					layoutParam.gravity = Gravity.LEFT;
				}
				 // Reformats the stored "yyyy-MM-dd HH:mm:ss" text to "MM-dd HH:mm", which drops
				 // the year and seconds.
				 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String dateString = "";
				 try {
					 Date parseDate = sdf.parse(o.getMsgDate());
					 
					 String pattern = "MM-dd HH:mm";
					 SimpleDateFormat sdf2 = new SimpleDateFormat(pattern);
					 dateString = sdf2.format(parseDate);	
				 } catch (ParseException e) {
					
					e.printStackTrace();
				}
					
				// If parsing failed, dateString is still "", so the time view is blank.
				timeText.setText(dateString);
				timeText.setLayoutParams(layoutParam);
			}

			return v;
		}
	}
	
	/**
	 * The menu items come from mymessage_menu22, and a new MessageMenuListener handles the chosen
	 * index.
	 */
	protected final Dialog createMessageMenuDialog() {
		Dialog dlg = null;
		dlg = (new android.app.AlertDialog.Builder(this))
				.setTitle(this.getString(R.string.app_name))
				.setItems(R.array.mymessage_menu22,
						new MessageMenuListener(this)).create();
		return dlg;
	}
	
	/**
	 * This menu uses the mymessage_menu11 labels, handled by MessageMenuListener.
	 */
	protected final Dialog createSecondaryMenuDialog() {
		Dialog dlg = null;
		dlg = (new android.app.AlertDialog.Builder(self))
				.setTitle(this.getString(R.string.app_name))
				.setItems(R.array.mymessage_menu11,
						new MessageMenuListener(this)).create();
		return dlg;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.messagedetailmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Delete-all starts only after at least one row has been drawn and has filled
		// messageIdMap. The item is consumed even when nothing is deleted. It uses the same delete
		// callbacks as a single delete.
		if (item.getItemId() == R.id.deleteall) {
			if (messageIdMap != null && messageIdMap.size() != 0) {
				LoadingDialog ld = new LoadingDialog(self);
				ld.setMessage("删除中,请稍等...");
				ld.setTask(new DeleteAllTask(this));
				ld.setSuccessCallback(new DeleteSuccessHandler(this));
				ld.setErrorCallback(new DeleteErrorHandler(this));
				ld.show();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		// Messages load only while the adapter is missing or empty, so returning to an already
		// filled screen does not fetch again.
		if (this.getListAdapter() == null
				|| this.getListAdapter().getCount() == 0) {
			loadMessages(false);
		}
		super.onResume();
	}

	
}
