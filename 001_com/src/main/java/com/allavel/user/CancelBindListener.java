/*
 * Negative-button handler of the unbind-share dialog; its click runs no code, so the dialog just
 * closes and the binding stays as it was.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class CancelBindListener implements DialogInterface.OnClickListener {

	CancelBindListener(ShareBindClickListener sharebindclicklistener) {
		listener = sharebindclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	private final ShareBindClickListener listener;

}
