/*
 * Error callback for the account-binding task: for any exception it shows one short toast
 * reporting a network failure, using the context it is given.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindErrorCallback3 extends ErrorCallback {
	final ShareLoginConfirmListener loginListener;

	BindErrorCallback3(
			ShareLoginConfirmListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
}
