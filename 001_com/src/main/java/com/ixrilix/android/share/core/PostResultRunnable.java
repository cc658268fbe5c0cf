/*
 * Carries one share result from a worker thread onto the Handler of a ShareAdapter and repeats
 * notifyResult's main-thread steps there: a conditional WXIxriLix cleanup, a single listener
 * callback and a result toast.
 */
package com.ixrilix.android.share.core;

import com.ixrilix.android.share.ui.ShareToast;
import com.ixrilix.android.share.util.WXIxriLix;

final class PostResultRunnable implements Runnable {
	private final boolean isSuccess;
	private final String shareType;
	private final String why;
	final ShareAdapter owner;

	PostResultRunnable(ShareAdapter adapter, String type, boolean isSuccess,
                       String why) {
		this.owner = adapter;
		this.shareType = type;
		this.isSuccess = isSuccess;
		this.why = why;

	}

	public final void run() {
		if (shareType.equals("") || shareType.equals("")) {
			WXIxriLix.cleanUp();
			WXIxriLix.reset();
		}
		if(owner.resultListener != null) {
			owner.resultListener.onResult(isSuccess, shareType, why);
			// Clearing the field means one registration receives one result; later results only
			// show the toast.
			owner.resultListener = null;
		}
		ShareToast.show(isSuccess ? "分享成功" : "分享失败", owner.activity, 0, false);
	}
}
