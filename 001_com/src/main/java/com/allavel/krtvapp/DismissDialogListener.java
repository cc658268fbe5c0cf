/*
 * Click listener that dismisses the dialog given at construction whenever its view is clicked;
 * with a null dialog the click does nothing.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;

/**
 * 点击时关闭传入的dialog
 */
final class DismissDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	private final MovieEpisodeActivity activity;
	
	DismissDialogListener(MovieEpisodeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
};
