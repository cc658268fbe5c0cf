/*
 * Click handler that shows the activity's loading dialog and then cancels the dialog it was
 * created with.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	final Dialog dialog;
	
	DialogDismissClickListener(GatherViewPagerActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showLoadingDialog();
		dialog.cancel();
	}

}
