package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

/**
 * The renewed authorisation could not reach the user service: says so and returns.
 */
final class DownloadCancelAction extends ErrorCallback {
	private final AuthorizeCallback owner;
	private final Activity activity;

	DownloadCancelAction(AuthorizeCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,授权失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
