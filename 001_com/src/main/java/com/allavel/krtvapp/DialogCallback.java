package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * After a resume, reloads the downloading list so each row shows its task's new state.
 */
final class DialogCallback extends SuccessCallback {
	final NewDownServiceActivity activity;

	DialogCallback(NewDownServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		activity.startTaskListLoader();
	}
}
