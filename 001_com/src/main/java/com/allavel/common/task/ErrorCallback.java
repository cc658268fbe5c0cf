package com.allavel.common.task;

import android.content.Context;

/**
 * Called on the UI thread with the exception the task threw.
 */
public abstract class ErrorCallback {
	public abstract void onError(Context context, Exception e);
}
