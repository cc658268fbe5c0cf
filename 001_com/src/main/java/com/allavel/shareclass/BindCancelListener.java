package com.allavel.shareclass;

import android.content.DialogInterface;

/**
 * Cancel on the Kaixin credential dialog; pressing it only closes the dialog.
 */
final class BindCancelListener implements DialogInterface.OnClickListener {
	final ShareChoiceListener parent;

	BindCancelListener(ShareChoiceListener shareChoiceListener) {
		this.parent = shareChoiceListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
