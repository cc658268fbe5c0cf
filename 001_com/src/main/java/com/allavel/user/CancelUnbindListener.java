/*
 * Cancel button of the phone-unbind dialog; clicking it runs no code and leaves the phone binding
 * unchanged.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class CancelUnbindListener implements DialogInterface.OnClickListener {

	CancelUnbindListener(BindSmsClickListener bindsmsclicklistener) {
		listener = bindsmsclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	private final BindSmsClickListener listener;

}
