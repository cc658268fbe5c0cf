package com.allavel.shareclass;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the compose dialog: closes it without sending.
 */
final class RecommendCancelListener implements View.OnClickListener {
	RecommendCancelListener(RecommendDialogRunnable recommendDialogRunnable, Dialog dialog) {
		this.outer = recommendDialogRunnable;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	final RecommendDialogRunnable outer;
	final Dialog dialog;
}
