/*
 * Cancel-button handler for the market update dialog. It keeps the UpdateMessageHandler it is
 * given but does nothing on click, so the dialog just closes itself.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final UpdateMessageHandler handler;
	
	DismissListener(final UpdateMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
