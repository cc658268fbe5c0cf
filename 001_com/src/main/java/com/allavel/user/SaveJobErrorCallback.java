/*
 * Failure side of the JobActivity profession save: any exception becomes the same short 修改失败
 * toast, and the exception is not inspected.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class SaveJobErrorCallback extends ErrorCallback {

	private final JobActivity activity;

	SaveJobErrorCallback(final JobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception de) {
		Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
	}

}
