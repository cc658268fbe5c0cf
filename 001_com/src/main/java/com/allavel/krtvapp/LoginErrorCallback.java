/*
 * Error callback for MyViewsActivity whose onError ignores every error and leaves the screen as it
 * is.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class LoginErrorCallback extends ErrorCallback {
	
	final MyViewsActivity activity;
	
	LoginErrorCallback(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception exp) {
	}
}
