/*
 * Cancel button handler for the share login dialog; it does nothing, and the dialog closes on its
 * own.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class ShareLoginCancelListener2 implements DialogInterface.OnClickListener {
	final ShareTargetListener owner;

	ShareLoginCancelListener2(final ShareTargetListener owner) {
		this.owner = owner;
	}

	public final void onClick(final DialogInterface arg0,
			final int arg1) {
	}
}
