/*
 * Negative-button handler for showUpdateDialog with an empty body, so pressing the button only
 * closes the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
