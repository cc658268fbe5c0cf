/*
 * Negative-button handler of the delete confirmation dialog: it only dismisses the dialog, so no
 * delete task runs.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteDownloadClickListener deleteListener;

	CancelDeleteListener(DeleteDownloadClickListener paramDeleteDownloadClickListener) {
		this.deleteListener = paramDeleteDownloadClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
