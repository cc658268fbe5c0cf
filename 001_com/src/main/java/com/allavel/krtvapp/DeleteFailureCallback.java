/*
 * Error handler for the asset-deletion task that reopens NewDownAssetActivity through an explicit
 * intent and posts a retry prompt to the activity's handler.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.task.ErrorCallback;

final class DeleteFailureCallback extends ErrorCallback {
	final NewDownAssetActivity activity;

	DeleteFailureCallback(NewDownAssetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		Intent intent = new Intent();
		intent.setClass(context, NewDownAssetActivity.class);
		context.startActivity(intent);
		// The message goes to the stored activity instance, not to the one just started.
		NewDownAssetActivity.sendHandlerMessage(this.activity, "追剧删除失败,请重试!");
	}

}
