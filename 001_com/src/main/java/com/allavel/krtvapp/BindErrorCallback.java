/*
 * Error callback of the binding LoadingDialog. It drops the exception and shows only a short toast
 * saying binding failed because of a network problem.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindErrorCallback extends ErrorCallback {
	
	final BindDialogClickListener listener;
	
	BindErrorCallback(BindDialogClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络问题,绑定失败", Toast.LENGTH_SHORT)
		.show();
	}
}
