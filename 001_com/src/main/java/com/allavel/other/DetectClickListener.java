package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.R;

/**
 * Opens the connection check dialog and starts checking the help screen's URLs.
 */
final class DetectClickListener implements View.OnClickListener {
	final KSHelpActivity activity;

	DetectClickListener(KSHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KSHelpActivity.initDialogView(activity);
		activity.dialogBuilder = new AlertDialog.Builder(activity);
		activity.dialogBuilder.setView(activity.dialogView).setPositiveButton(R.string.str_ok, null).show();
		activity.new ServiceCheckThread().start();
	}
}
