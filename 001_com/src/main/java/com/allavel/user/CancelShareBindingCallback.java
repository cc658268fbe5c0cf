package com.allavel.user;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Once unbound, the two buttons of the account offer to bind it and to register instead.
 */
final class CancelShareBindingCallback extends SuccessCallback {
	private final UserForVideoActivity activity;
	private final int shareType;
	private final int bindButtonId;
	private final int friendButtonId;

	CancelShareBindingCallback(final UserForVideoActivity activity, final int shareType,
			final int bindButtonId, final int friendButtonId) {
		this.activity = activity;
		this.shareType = shareType;
		this.bindButtonId = bindButtonId;
		this.friendButtonId = friendButtonId;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		UserResult result = (UserResult) params.get("UserResult");
		if (result.getCode() == 1) {
			String text = UserService.getInstance().getShareName(shareType);
			((Button) activity.findViewById(bindButtonId)).setText("我要绑定" + text);
			((Button) activity.findViewById(friendButtonId)).setText("注册" + text + "用户");
			Toast.makeText(context, "取消绑定成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "取消绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
