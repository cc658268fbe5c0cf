package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * what 0: shows the progress bar and loads the page a LoadUrlThread asked for.
 */
final class PageHandler extends Handler {
	final KSGameActivity activity;

	PageHandler(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			LoadUrlThread load = (LoadUrlThread) msg.obj;
			if (activity.loadProgress != null) {
				activity.loadProgress.setVisibility(View.VISIBLE);
			}
			load.webView.loadUrl(load.url);
		}
	}
}
