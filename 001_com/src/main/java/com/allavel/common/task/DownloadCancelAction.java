package com.allavel.common.task;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * The success handler of a LoadingDialog: closes its progress dialog and passes the result map
 * to the success callback on the UI thread.
 */
final class DownloadCancelAction extends Handler {
	private final LoadingDialog dialog;

	DownloadCancelAction(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		if (dialog.loadingDialog != null) {
			dialog.loadingDialog.dismiss();
		}
		dialog.successCallback.onSuccess(dialog.context, (Map<String, Object>) msg.obj);
	}
}
