/*
 * ErrorCallback tied to a MyKSActivity. Its onError ignores both the context and the exception, so
 * any error passes silently.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class ApkInstallErrorCallback extends ErrorCallback {
	
	final MyKSActivity activity;
	
	ApkInstallErrorCallback(MyKSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception exp) {

	}

}
