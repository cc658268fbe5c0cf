/*
 * Handler behind NavigationBar.updateHandler that shows a badge, where msg.what is the badge view
 * id, msg.obj the activity and msg.arg1 the count.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

final class UpdateBadgeHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		TextView badge = (TextView) ((Activity) msg.obj).findViewById(msg.what);
		String update = "";
		if (badge != null) {
			badge.setVisibility(View.VISIBLE);
			// For example, 12 shows "12+", 4 shows "4", and 0 leaves the badge visible with empty
			// text.
			if (msg.arg1 > 9) {
				update = msg.arg1 + "+";
			} else if (msg.arg1 == 0) {
				update = "";
			} else {
				update = "" + msg.arg1;
			}
			badge.setText(update);
		}
		super.handleMessage(msg);
	};
}
