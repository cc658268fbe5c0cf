/*
 * Success callback for the binding task started from ShareLoginConfirmListener. It reads the
 * UserResult that KaixinLoginTask stored under the "UserResult" key and turns its result code into
 * a toast, opening UserActivity on success. Every toast and launch reaches the activity through
 * loginListener.shareListener.host.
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

final class BindResultCallback3 extends SuccessCallback {
	final ShareLoginConfirmListener loginListener;

	BindResultCallback3(
			ShareLoginConfirmListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		UserService userManager = UserService.getInstance();
		// A null result, whether the key is absent or stored as null, falls through with no
		// feedback at all.
		UserResult loginResult = (UserResult) data.get("UserResult");
		if (null != loginResult) {
			if (loginResult.getResultCode() == 1) {
				Toast.makeText(this.loginListener.shareListener.host.activity.activity, "绑定成功!",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(
						this.loginListener.shareListener.host.activity.activity,
						UserActivity.class);
				this.loginListener.shareListener.host.activity.startActivity(intent);
			} else if (loginResult.getResultCode() == 4) {
				Toast.makeText(
						this.loginListener.shareListener.host.activity.activity,
						"您绑定的"
								+ userManager
										.getShareName(3)
								+ "用户已经被绑定过,绑定失败 !",
						Toast.LENGTH_SHORT).show();
			} else if (loginResult.getResultCode() == 2) {
				Toast.makeText(this.loginListener.shareListener.host.activity.activity,
						"您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this.loginListener.shareListener.host.activity.activity, "绑定失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
