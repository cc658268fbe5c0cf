/*
 * Base class for concrete share adapters; it holds the hosting Activity, a Handler and the
 * listeners, and delivers each share result on the main thread. notifyResult runs the result steps
 * inline when called on the main thread and otherwise posts a PostResultRunnable, which repeats
 * the same steps, to handler.
 */
package com.ixrilix.android.share.core;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ixrilix.android.share.callback.ShareEventListener;
import com.ixrilix.android.share.callback.ShareResultListener;
import com.ixrilix.android.share.ui.ShareToast;
import com.ixrilix.android.share.util.WXIxriLix;

public class ShareAdapter {
	protected Activity activity;
	protected final static String cacheDir = Environment
			.getExternalStorageDirectory() + "/ixrilix_share_cache/";;

	protected Handler handler;

	private ShareEventListener eventListener;
	ShareResultListener resultListener;

	public final static void init() {
	};

	public final void setEventListener(ShareEventListener listener) {
		eventListener = listener;
	}

	public final void setResultListener(ShareResultListener listener) {
		resultListener = listener;
	}

	/**
	 * Subclasses must set handler before notifyResult is called from a worker thread.
	 */
	public final void notifyResult(boolean isSuccess, String type, String why) {
		// Thread ids are compared with the main looper's thread to decide whether the UI work may
		// run inline.
		boolean isMainThread = (Thread.currentThread().getId() == Looper
				.getMainLooper().getThread().getId());

		if (isMainThread) {
			if (type.equals("") || type.equals("")) {
				WXIxriLix.cleanUp();
				WXIxriLix.reset();
			}
			if (resultListener != null) {
				resultListener.onResult(isSuccess, type, why);
				resultListener = null;
			}
			ShareToast.show(isSuccess ? "分享成功" : "分享失败", activity, 0, false);
		} else {
			handler.post(new PostResultRunnable(this, type, isSuccess, why));
		}
	}
}
