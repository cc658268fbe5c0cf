package com.allavel.common.task;

import android.os.Handler;
import android.os.Message;

/**
 * The error handler of a LoadingDialog: closes its progress dialog and passes the exception to
 * the error callback, when one is set, on the UI thread.
 */
final class DownloadDismissAction extends Handler {
	private final LoadingDialog dialog;

	DownloadDismissAction(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (dialog.loadingDialog != null) {
			dialog.loadingDialog.dismiss();
		}
		if (dialog.errorCallback != null) {
			dialog.errorCallback.onError(dialog.context, (Exception) msg.obj);
		}
	}
}
