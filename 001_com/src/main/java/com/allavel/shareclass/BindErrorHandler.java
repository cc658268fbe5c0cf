/*
 * When the bind task reports an exception, shows a short toast saying binding failed because of a
 * network problem, whatever the exception was.
 */
package com.allavel.shareclass;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindErrorHandler extends ErrorCallback {
	BindErrorHandler(BindClickListener bindClickListener) {
		this.outer = bindClickListener;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
	final BindClickListener outer;
}
