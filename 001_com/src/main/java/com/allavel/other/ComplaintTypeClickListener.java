package com.allavel.other;

import android.view.View;
import android.widget.Button;

/**
 * A feedback category button: sets the complaint type sent with the feedback and marks its
 * button as the selected one among the five.
 */
final class ComplaintTypeClickListener implements View.OnClickListener {
	final KSUserOpinionFeedActivity activity;
	final int complaintType;
	final Button own;
	final Button[] others;

	ComplaintTypeClickListener(KSUserOpinionFeedActivity activity, int complaintType, Button own, Button... others) {
		this.activity = activity;
		this.complaintType = complaintType;
		this.own = own;
		this.others = others;
	}

	@Override
	public void onClick(View v) {
		activity.complaintType = complaintType;
		own.setSelected(true);
		for (Button other : others) {
			other.setSelected(false);
		}
	}
}
