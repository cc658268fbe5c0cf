/*
 * Error path of ShareListTask: shows a network-failure toast and, like the success path, clears
 * the pending share content, so it is discarded on every outcome.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ShareListErrorCallback extends ErrorCallback {
	final ShareListActivity activity;

	ShareListErrorCallback(ShareListActivity shareListActivity) {
		this.activity = shareListActivity;
	}

	@Override
	public final void onError(Context paramAnonymousContext,
			Exception paramAnonymousException) {
		Toast.makeText(paramAnonymousContext, "网络问题,分享失败", Toast.LENGTH_SHORT).show();
		UserService UsrMgr = UserService.getInstance();
		UsrMgr.clearShareContent(paramAnonymousContext);
	}
}
