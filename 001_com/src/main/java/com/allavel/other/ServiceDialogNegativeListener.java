package com.allavel.other;

import android.content.DialogInterface;

/**
 * Declining (or backing out of) starting the game download service leaves the game centre.
 */
final class ServiceDialogNegativeListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final KSGameActivity activity;

	ServiceDialogNegativeListener(KSGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
