package com.allavel.other;

import android.os.Handler;
import android.os.Message;

/**
 * what 0: the answer to another user's check-in ("ok", "repeat" or "error" from
 * CheckInMethods.postAdComment), told with the codes 9, 11 and 10.
 */
final class CommentResultHandler extends Handler {
	final CheckInActivity activity;

	CommentResultHandler(CheckInActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			int code = 10;
			if ("ok".equals(msg.obj)) {
				code = 9;
			} else if ("repeat".equals(msg.obj)) {
				code = 11;
			}
			CheckInMethods.getInstance().showResultToast(code, activity.hostActivity);
		}
	}
}
