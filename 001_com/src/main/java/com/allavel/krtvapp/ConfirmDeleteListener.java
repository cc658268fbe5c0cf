/*
 * Positive-button handler of the delete confirmation dialog that runs DeleteDownloadTask behind a
 * LoadingDialog, with the delete success and error callbacks attached; all three reach the asset
 * and the activity through this listener's deleteListener.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.task.LoadingDialog;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteDownloadClickListener deleteListener;

	ConfirmDeleteListener(DeleteDownloadClickListener paramDeleteDownloadClickListener) {
		this.deleteListener = paramDeleteDownloadClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Nothing happens, and no message appears, when the row has no asset or the download
		// service is not connected.
		if ((this.deleteListener.asset != null)
				&& (this.deleteListener.adapter.activity.downloadService != null)) {
			LoadingDialog localLoadingDialog = new LoadingDialog(
					this.deleteListener.adapter.activity);
			localLoadingDialog.setLoadingMessage("正在删除下载任务...");
			localLoadingDialog.setTask(new DeleteDownloadTask(this));
			localLoadingDialog
					.setSuccessCallback(new DeleteDownloadSuccessCallback(this));
			localLoadingDialog
					.setErrorCallback(new DeleteDownloadErrorCallback(this));
			localLoadingDialog.execute();
		}
	}
}
