package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Only the reply "ok" counts as a follow.
 */
final class FavoriteClickAction extends SuccessCallback {
	final AddFriendDetailActivity activity;

	FavoriteClickAction(AddFriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		if ("ok".equals(data.get("res"))) {
			Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "关注失败", Toast.LENGTH_SHORT).show();
		}
	}
}
