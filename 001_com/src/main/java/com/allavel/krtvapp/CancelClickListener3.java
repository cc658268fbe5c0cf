/*
 * Negative button of the not-logged-in dialog built by HomeButtonClickListener; it does nothing,
 * so the click only closes the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	final HomeButtonClickListener listener;

	CancelClickListener3(HomeButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
