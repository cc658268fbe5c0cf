/*
 * Dialog click handler that does nothing. As the cancel button of the login prompt, it lets the
 * dialog close without any other effect.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final DownloadPathClickListener owner;
	
	EmptyDialogClickListener(DownloadPathClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
	
}
