/*
 * Click listener that dismisses the dialog given at construction; when that dialog is null the
 * click does nothing.
 */
package com.allavel.krtvapp;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	private GatherViewPagerActivity activity;
	private Dialog dialog;
	DismissClickListener(GatherViewPagerActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if (dialog != null){
			dialog.dismiss();
		}
	}
	
}
