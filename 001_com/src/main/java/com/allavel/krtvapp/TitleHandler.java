/*
 * Handler for title messages: it writes msg.obj into the title_msg view when the layout has one,
 * then calls activity.startLoading with the WebView's current URL.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class TitleHandler extends Handler {
	final PrepaidMyActivity activity;

	TitleHandler(PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TextView title_msg = (TextView) activity.findViewById(R.id.title_msg);
		if (title_msg != null) {
			title_msg.setText(msg.obj.toString());
		}
		String url = activity.webView.getUrl();
		activity.startLoading(url);
		super.handleMessage(msg);
	}
}
