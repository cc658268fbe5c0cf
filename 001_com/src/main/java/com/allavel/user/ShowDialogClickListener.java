/*
 * Click handler that asks its Activity to show dialog id 1 through Activity.showDialog.
 */
package com.allavel.user;

import android.app.Activity;
import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

	ShowDialogClickListener(Activity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		activity.showDialog(1);
	}

	private final Activity activity;

}
