package com.allavel.other;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

/**
 * Reports a failed NewDirTask through the directory list dialog's toast.
 */
final class NewDirErrorCallback extends ErrorCallback {
	final NewDirClickListener listener;

	NewDirErrorCallback(NewDirClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onError(Context context, Exception e) {
		listener.owner.sendMessageToast("创建失败");
	}
}
