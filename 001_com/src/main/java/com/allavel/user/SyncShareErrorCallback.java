/*
 * Error handler for SyncShareTask that ignores the failure, so a failed background sync shows
 * nothing to the user.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class SyncShareErrorCallback extends ErrorCallback {
	final ShareManager manager;

	SyncShareErrorCallback(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
	}
}
