/*
 * Dialog button listener that only dismisses the dialog; the held AdClickListener2 is not
 * consulted.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DismissOnClick implements DialogInterface.OnClickListener {
	final AdClickListener2 parent;
	DismissOnClick(AdClickListener2 adClickListener2) {
		this.parent = adClickListener2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
