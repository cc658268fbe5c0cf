package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Shows how the renewed authorisation went and returns to the screen that asked for it.
 */
final class AuthorizeSuccessCallback extends SuccessCallback {
	private final AuthorizeCallback owner;
	private final Activity activity;

	AuthorizeSuccessCallback(AuthorizeCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		Toast.makeText(context, (String) params.get("result"), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
