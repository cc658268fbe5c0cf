package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class FollowErrorHandler extends ErrorCallback {
	final AddFriendDetailActivity activity;

	FollowErrorHandler(AddFriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(activity, "关注失败", Toast.LENGTH_SHORT).show();
	}
}
