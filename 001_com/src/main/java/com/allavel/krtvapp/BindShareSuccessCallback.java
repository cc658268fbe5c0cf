/*
 * Reacts to the share-binding task by reading the UserResult it stored and choosing a toast from
 * the result code. Only a successful binding also opens the user screen.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.UserActivity;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class BindShareSuccessCallback extends SuccessCallback {
	final ShareLoginConfirmListener2 owner;

	BindShareSuccessCallback(final ShareLoginConfirmListener2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(final Context context,
			final Map<String, Object> out) {
		UserService.getInstance();
		// The key must match the one BindShareTask passes to putResult; if no result is stored,
		// nothing is shown at all.
		final UserResult userResult = (UserResult) out
				.get("UserResult");

		if (userResult != null) {
			// Code 1 means bound, 4 means the third-party account is already bound elsewhere, and
			// 2 means this share is already bound. Any other code gets a generic failure toast.
			if (userResult.getResultCode() == 1) {

				// 显示绑定结果
				Toast.makeText(owner.owner.owner.activity.activity, "绑定成功!",
						Toast.LENGTH_SHORT).show();
				// 跳转
				final Intent intent = new Intent();
				intent.setClass(owner.owner.owner.activity.activity, UserActivity.class);
				owner.owner.owner.activity.startActivity(intent);
			} else if (userResult.getResultCode() == 4) {
				Toast.makeText(
						owner.owner.owner.activity.activity,
						"您绑定的"
								+ UserService.getInstance().getShareName(3)
								+ "用户已经被绑定过,绑定失败 !",
						Toast.LENGTH_SHORT).show();
			} else if (userResult.getResultCode() == 2) {
				Toast.makeText(owner.owner.owner.activity.activity, "您已经绑定过该分享,绑定失败",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.owner.owner.activity.activity, "绑定失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
