/*
 * Click listener that dismisses the dialog it was built with; a null dialog makes the click a
 * no-op.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
	final PrepaidActivity activity;
	final Dialog dialog;

	DismissDialogListener3(
			PrepaidActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
