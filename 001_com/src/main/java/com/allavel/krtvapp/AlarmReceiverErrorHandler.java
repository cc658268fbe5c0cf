/*
 * Error callback bound to an AlarmReceiver whose onError ignores both the context and the
 * exception, so any reported error ends silently.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class AlarmReceiverErrorHandler extends ErrorCallback {
	final AlarmReceiver receiver;

	AlarmReceiverErrorHandler(AlarmReceiver paramAlarmReceiver) {
		this.receiver = paramAlarmReceiver;
	}

	public void onError(Context context, Exception e) {
	}
}
