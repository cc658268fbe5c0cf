/*
 * Error handler for the share-binding task: any exception reported for the bind shows a short
 * toast saying a network problem made binding fail.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindErrorCallback2 extends ErrorCallback {
	final ShareBindConfirmListener parent;
	
	BindErrorCallback2(ShareBindConfirmListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onError( Context context,Exception e ) {
		Toast.makeText(context,"网络问题,绑定失败", Toast.LENGTH_SHORT).show();
    }
}
