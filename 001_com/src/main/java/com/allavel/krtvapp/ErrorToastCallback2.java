/*
 * Shows the failing exception's own message as a short toast, in the context handed to onError,
 * rather than a fixed string resource.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ErrorToastCallback2 extends ErrorCallback {
	
	final MicroBlogActivity.MicroBlogTask task;

	ErrorToastCallback2(MicroBlogActivity.MicroBlogTask aTask) {
		task = aTask;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

}
