/*
 * Success callback of the binding LoadingDialog. It reads the UserResult that BindTask stored
 * under the key "UserResult" and turns its status into a toast, or into navigation.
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

final class BindResultCallback extends SuccessCallback {
	
	final BindDialogClickListener listener;
	
	BindResultCallback(BindDialogClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onSuccess(Context ctx, Map<String, Object> data) {
		UserService.getInstance();
		UserResult userResult = (UserResult) data.get("UserResult");
		// A missing result gives no feedback at all.
		if (userResult != null) {							
			// Status 1 means success and opens UserActivity. Status 4 means the share account is
			// already bound by someone else, status 2 means this share was already bound, and any
			// other status gets a generic failure toast.
			if (userResult.getStatus() == 1) {// 绑定成功
				Toast.makeText(listener.parent.activity.context, "绑定成功!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
        		intent.setClass(listener.parent.activity.context, UserActivity.class);
    			listener.parent.activity.startActivity(intent);
			} else if (userResult.getStatus() == 4) {
				// The message names share type 3, the same type BindTask binds.
				Toast.makeText(listener.parent.activity.context,
						"您绑定的"
								+ UserService.getInstance().getShareName(3)
								+ "用户已经被绑定过,绑定失败 !",
						Toast.LENGTH_SHORT).show();
			} else if (userResult.getStatus() == 2){
				Toast.makeText(listener.parent.activity.context, "您已经绑定过该分享,绑定失败",
						Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(listener.parent.activity.context, "绑定失败", Toast.LENGTH_SHORT)
				.show();
			}
		}
	}
}
