/*
 * Error callback whose onError ignores the exception, so a failed clear leaves downloadingEpisodes
 * and the activity as they were.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class ClearErrorCallback extends ErrorCallback {
	private GatherViewPagerActivity activity;
	ClearErrorCallback(GatherViewPagerActivity vpActivity){
		this.activity = vpActivity;
	}
	@Override
	public final void onError(Context context, Exception throwable){
		// 清除失败时不做处理
	}
}
