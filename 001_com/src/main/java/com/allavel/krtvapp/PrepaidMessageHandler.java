package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Page load state of the prepaid page: what 0 (a load starts) shows the progress bar, what 1 (the
 * page is complete) refreshes the back and forward buttons.
 */
final class PrepaidMessageHandler extends Handler {
	final PrepaidMyActivity activity;

	PrepaidMessageHandler(PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.updateNavButtons();
			break;
		}
		super.handleMessage(msg);
	}
}
