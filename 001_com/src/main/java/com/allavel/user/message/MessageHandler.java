package com.allavel.user.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.allavel.R;

import java.util.List;

/**
 * Shows what LoadMessagesThread loaded: the bubbles and the "more" button, or the network error
 * with the "more" button to try again.
 */
final class MessageHandler extends Handler {
	final UserMessageDetailActivity activity;

	MessageHandler(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.findViewById(R.id.moreData).setVisibility(View.VISIBLE);
		if (msg.what == 0) {
			UserMessageDetailActivity.MessageAdapter adapter = (UserMessageDetailActivity.MessageAdapter) activity
					.getListAdapter();
			adapter.clear();
			for (UserMessage message : (List<UserMessage>) msg.obj) {
				adapter.add(message);
			}
			adapter.notifyDataSetChanged();
			activity.findViewById(R.id.loading).setVisibility(View.GONE);
			activity.findViewById(R.id.msgLayout).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.pbstatus).setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.retrieving)).setText(activity
					.getString(R.string.network_problem));
		}
	}
}
