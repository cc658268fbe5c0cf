package com.allavel.user.message;

import android.view.View;
import android.widget.EditText;

import com.allavel.R;

/**
 * Sends the text typed in the reply box to the other side of the conversation.
 */
final class SendClickListener implements View.OnClickListener {
	final UserMessageDetailActivity activity;

	SendClickListener(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String content = ((EditText) activity.findViewById(R.id.sendcontent)).getText().toString();
		UserMessageDetailActivity.sendMessage(activity, activity.currentUser, activity.fromUser, content,
				activity);
	}
}
