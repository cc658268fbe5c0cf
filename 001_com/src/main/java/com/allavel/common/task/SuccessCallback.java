package com.allavel.common.task;

import android.content.Context;

import java.util.Map;

/**
 * Called on the UI thread with the map the task filled.
 */
public abstract class SuccessCallback {
	public abstract void onSuccess(Context context, Map<String, Object> result);
}
