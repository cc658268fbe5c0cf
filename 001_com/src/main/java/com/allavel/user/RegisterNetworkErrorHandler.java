/*
 * Error callback attached by RegisterButtonListener. On any task error it shows a fixed
 * registration-failed toast and ignores the exception and the parent.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class RegisterNetworkErrorHandler extends ErrorCallback {

	RegisterNetworkErrorHandler(final RegisterButtonListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,注册失败", Toast.LENGTH_SHORT).show();		
	}
	
	final RegisterButtonListener parent;
	
}
