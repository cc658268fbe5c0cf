/*
 * Shows a short failure toast for any error and ignores the exception. The selection and the list
 * are left unchanged.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DeleteFailCallback extends ErrorCallback {
	
	final MyViewsActivity activity;
	
	DeleteFailCallback(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception exp) {
	       Toast.makeText(context, "追剧删除失败,请重试!", Toast.LENGTH_SHORT).show();
	}
}
