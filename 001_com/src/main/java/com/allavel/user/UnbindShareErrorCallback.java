/*
 * Error path of the unbind request: for any exception from the task, it shows a fixed
 * network-failure toast and leaves the labels unchanged.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class UnbindShareErrorCallback extends ErrorCallback {

	UnbindShareErrorCallback(UnbindShareConfirmListener unbindshareconfirmlistener) {
		outer = unbindshareconfirmlistener;
	}

	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,取消绑定失败", Toast.LENGTH_SHORT).show();
	}

	private final UnbindShareConfirmListener outer;

}
