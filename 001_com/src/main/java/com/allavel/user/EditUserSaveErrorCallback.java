/*
 * Error side of the user-field save: any exception from the task ends in the same short 修改失败
 * toast, and the exception itself is not inspected.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class EditUserSaveErrorCallback extends ErrorCallback {

	private final EditUserActivity activity;

	EditUserSaveErrorCallback(final EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception de) {
		Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
	}

}
