/*
 * Shows and hides the prepaid screen's progress dialog in response to load messages.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;

final class ProgressDialogHandler extends Handler {
	final PrepaidActivity activity;

	ProgressDialogHandler(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Messages are ignored while the current thread is interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				// Message 0 shows the dialog, dismissing and reshowing it if it is already
				// visible. Message 1 hides it and refreshes the nav buttons. Other codes are
				// ignored.
				if (!activity.progressDialog.isShowing()) {
					activity.progressDialog.show();
				} else {
					activity.progressDialog.dismiss();
					activity.progressDialog.show();
				}
				break;
			case 1:
				activity.progressDialog.hide();
				activity.updateNavButtons();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
