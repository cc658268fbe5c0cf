/*
 * Success callback that passes the task's "result" string to AlarmReceiver.showUserNotify. Null or
 * blank results are skipped.
 */
package com.allavel.krtvapp;

import android.content.Context;

import java.util.Map;

import com.allavel.common.task.SuccessCallback;

final class AlarmResultCallback extends SuccessCallback {
	final AlarmReceiver receiver;

	AlarmResultCallback(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onSuccess(Context ctx, Map<String, Object> results) {
		// A non-String value under "result" throws ClassCastException here. A result made only of
		// spaces counts as blank and shows nothing.
		String result = (String) results.get("result");
		if (result != null && result.trim().length() > 0) {

			AlarmReceiver.showUserNotify(receiver, result);
		}
	}
}
