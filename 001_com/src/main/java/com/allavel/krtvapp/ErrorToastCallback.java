/*
 * Error callback that shows the failing task's exception message as a short toast in the given
 * context.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ErrorToastCallback extends ErrorCallback {
	final MicroBlogActivity.MicroBlogTask holder;
	ErrorToastCallback(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
