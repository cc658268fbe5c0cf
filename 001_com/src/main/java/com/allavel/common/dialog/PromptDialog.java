package com.allavel.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.allavel.R;

/**
 * Asks whether to start the stopped download service, with OK, Cancel and back (cancel) answers.
 */
public final class PromptDialog {
	private final AlertDialog.Builder builder;

	public PromptDialog(Context context) {
		builder = new AlertDialog.Builder(context).setMessage(com.allavel.krtvapp.R.string.download_service_stopped_prompt);
	}

	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(R.string.alert_dialog_ok, listener);
	}

	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(R.string.alert_dialog_cancel, listener);
	}

	public void setCancelListener(DialogInterface.OnCancelListener listener) {
		builder.setOnCancelListener(listener);
	}

	public void show() {
		builder.show();
	}
}
