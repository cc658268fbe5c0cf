/*
 * Click handler that dismisses the dialog it was built with; when that dialog is null, the click
 * is simply ignored.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements android.view.View.OnClickListener {
	final PrepaidMyActivity activity;
	final Dialog dialog;

	DialogDismissListener(final PrepaidMyActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * 实现dialog的off 事件
	 * 
	 * @param v
	 */
	public final void onClick(final View v) {
		// 关闭对话框
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
