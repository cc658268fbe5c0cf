/*
 * Handler that refreshes the phone section of UserActivity whenever it receives a message. A bound
 * phone is shown masked next to the unbind label; otherwise the number is hidden and the bind
 * label is shown.
 */
package com.allavel.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.allavel.R;

final class UserInfoHandler extends Handler {

	UserInfoHandler(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void handleMessage(Message message) {
		UserService.getInstance();
		TextView textview = (TextView) activity.findViewById(R.id.txtuserphone);
		TextView textview1 = (TextView) activity.findViewById(R.id.txtbindsms);
		// Nothing changes when the phone view is not in the current layout.
		if (textview != null)
			if (UserService.getInstance().getUserphone() != null
					&& !"0".equals(UserService.getInstance().getUserphone())) {
				String s = UserService.getInstance().getUserphone();
				// Masking keeps the first three characters and characters 8 to 11, so
				// "13812345678" shows as "138****5678"; the number needs at least 11 characters.
				textview.setText((new StringBuilder()).append(
						s.substring(0, 3)).append("****").append(
						s.substring(7, 11)).toString());
				textview.setVisibility(View.VISIBLE);
				textview1.setText(activity.getString(R.string.str_unbindsms));
			} else {
				textview.setVisibility(View.GONE);
				textview1.setText(activity.getString(R.string.str_bindsms));
			}
		super.handleMessage(message);
	}

	private final UserActivity activity;

}
