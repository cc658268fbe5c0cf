package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Unbinds the outside account of the given type from the user.
 */
final class CancelShareBindingTask extends ApiTask {
	private final UserForVideoActivity activity;
	private final int shareType;

	CancelShareBindingTask(final UserForVideoActivity activity, final int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) {
		UserService us = UserService.getInstance();
		ShareObject share = us.getShareObject(shareType);
		putResult("UserResult", us.unbinding(share.getShareusername(), share.getSharepassword(),
				shareType, activity));
		return 0;
	}
}
