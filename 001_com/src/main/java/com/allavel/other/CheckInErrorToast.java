/*
 * Error callback for check-in work that shows the exception's message in a long toast. It uses the
 * context passed to onError and never reads the stored activity.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class CheckInErrorToast extends ErrorCallback {
	final CheckInActivity activity;

	CheckInErrorToast(CheckInActivity paramCheckInActivity) {
		this.activity = paramCheckInActivity;
	}

	@Override
	public final void onError(Context paramContext,
			Exception paramException) {
		Toast.makeText(paramContext, paramException.getMessage(), Toast.LENGTH_LONG).show();
	}
}
