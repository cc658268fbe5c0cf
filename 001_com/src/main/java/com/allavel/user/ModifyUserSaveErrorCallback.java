/*
 * Failure side of a ModifyUserActivity save: every error from the save task produces the same
 * short 修改失败 toast and leaves the activity state untouched.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ModifyUserSaveErrorCallback extends ErrorCallback {

	private final ModifyUserActivity activity;

	ModifyUserSaveErrorCallback(final ModifyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception de) {
		Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
	}

}
