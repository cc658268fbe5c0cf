/*
 * Confirm-button handler for the notice dialog built from an UpdateInfo. It keeps the handler it
 * is given, but its click does nothing beyond the dialog closing.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
	final UpdateMessageHandler handler;
	
	OkDismissListener(final UpdateMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
