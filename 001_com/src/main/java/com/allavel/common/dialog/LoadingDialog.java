package com.allavel.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.allavel.R;

/**
 * A wait dialog whose work is done by its retry (click) listener: show() puts the dialog up and
 * makes the first try; its retry button tries again. The listener dismisses the dialog when done.
 */
public final class LoadingDialog {
	private final ProgressDialog dialog;
	private DialogInterface.OnClickListener retryListener;

	public LoadingDialog(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
	}

	public void setMessage(CharSequence message) {
		dialog.setMessage(message);
	}

	public void setRetryListener(DialogInterface.OnClickListener listener) {
		retryListener = listener;
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getString(R.string.get_videoinfo_retry), listener);
	}

	public void setClickListener(DialogInterface.OnClickListener listener) {
		setRetryListener(listener);
	}

	public void setCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	public void show() {
		dialog.show();
		if (retryListener != null) {
			retryListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
