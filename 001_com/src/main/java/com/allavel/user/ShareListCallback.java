/*
 * Reports the outcome of ShareListTask: a non-null "res" string means the share went through, null
 * means it failed. Either way the pending share content held by UserService is cleared afterwards.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class ShareListCallback extends SuccessCallback {
	final ShareListActivity activity;

	ShareListCallback(ShareListActivity shareListActivity) {
		this.activity = shareListActivity;
	}

	@Override
	public final void onSuccess(Context paramAnonymousContext,
			Map<String, Object> paramAnonymousHashMap) {
		if (((String) paramAnonymousHashMap.get("res")) != null)
			Toast.makeText(paramAnonymousContext, "分享成功", Toast.LENGTH_SHORT).show();
		else {
			Toast.makeText(paramAnonymousContext, "分享失败", Toast.LENGTH_SHORT).show();
		}
		UserService UsrMgr = UserService.getInstance();
		UsrMgr.clearShareContent(paramAnonymousContext);
	}
}
