/*
 * OK-button handler for the low-bitrate notice. Its body is empty, so the click only closes the
 * dialog, and the stored handler is never read.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class OkListener implements DialogInterface.OnClickListener {
	final UpdateMessageHandler handler;
	
	OkListener(final UpdateMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
