/*
 * Shows a short failure toast through the detail activity's self context whenever the deletion
 * task reports an error; the exception itself is not inspected.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DeleteErrorHandler extends ErrorCallback{
	final UserMessageDetailActivity activity;
	
	DeleteErrorHandler(UserMessageDetailActivity a){
		activity=a;
	}

	@Override
	public final void onError(final Context context,Exception e) {
		Toast.makeText(activity.self, "消息删除失败", Toast.LENGTH_SHORT).show();
	}

}
