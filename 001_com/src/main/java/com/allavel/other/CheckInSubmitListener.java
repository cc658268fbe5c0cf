/*
 * Click listener for the check-in submit button. It reads the text of the checkin_content field,
 * or uses an empty string when that view is missing. It submits only when
 * CheckInMethods.checkCommentNotRepeated accepts the text against the last comment, and records
 * that text as the new last comment.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

import com.allavel.R;

final class CheckInSubmitListener implements View.OnClickListener {

	final CheckInActivity activity;

	CheckInSubmitListener(CheckInActivity paramCheckInActivity) {
		activity = paramCheckInActivity;
	}

	@Override
	public void onClick(View paramView) {
		String str = "";
		EditText localEditText = (EditText) activity.hostActivity
				.findViewById(R.id.checkin_content);
		if (localEditText == null) {
			str = "";
		} else {
			str = localEditText.getText().toString();
		}
		CheckInMethods.getInstance();
		if (CheckInMethods.checkCommentNotRepeated(str,
				CheckInActivity.lastComment, activity.hostActivity)) {
			activity.lastComment = str;
			activity.submitCheckIn();
		}
	}
}
