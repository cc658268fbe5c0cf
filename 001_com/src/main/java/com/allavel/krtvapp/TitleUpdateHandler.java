/*
 * On each title message, shows the title, sets the home button's look from the URL and starts
 * loading for the current URL.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

final class TitleUpdateHandler extends Handler {
	final PrepaidActivity activity;

	TitleUpdateHandler(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		TextView textview = (TextView) activity.findViewById(R.id.title_msg);
		// The title is set only if the title view exists; the message object must be non-null.
		if (textview != null) {
			textview.setText(msg.obj.toString());
		}

		String curUrl = activity.webView.getUrl();
		Button btnhome = (Button) activity.findViewById(R.id.btngohome);
		// URLs containing "FilmInfoID" get the city button, the same test HomeButtonClickListener
		// uses to switch cities.
		if (curUrl != null && curUrl.contains("FilmInfoID")) {
			btnhome.setBackgroundResource(R.drawable.btn_city);
			btnhome.setText("城市");
		} else {
			btnhome.setBackgroundResource(R.drawable.gomenu);
			btnhome.setText("");
		}
		activity.startLoading(curUrl);
		super.handleMessage(msg);
	}
}
