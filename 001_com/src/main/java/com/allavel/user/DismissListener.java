/*
 * Dialog button handler with an empty onClick, so pressing the button only lets the dialog close
 * without any further action.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	DismissListener(Activity useractivity) {
		activity = useractivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	private final Activity activity;

}
