/*
 * Toggles phone binding from UserActivity. If a phone is bound, it shows a confirm dialog whose
 * buttons use ConfirmUnbindListener and CancelUnbindListener; otherwise it opens BindSmsActivity
 * so the user can bind one.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.user.sms.BindSmsActivity;

final class BindSmsClickListener implements View.OnClickListener {

	BindSmsClickListener(UserActivity useractivity, UserService usermanager) {
		activity = useractivity;
		userManager = usermanager;
	}

	public final void onClick(View view) {
		// A phone counts as bound only when getUserphone is non-null and not the string "0".
		if (userManager.getUserphone()!= null && !"0".equals(userManager.getUserphone())) {
			(new android.app.AlertDialog.Builder(activity.activity)).setTitle("手机解除绑定")
					.setMessage("你确定要解除该手机号绑定吗？")
					.setPositiveButton("确定",new ConfirmUnbindListener(this))
					.setNegativeButton("取消", new CancelUnbindListener(this))
					.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, BindSmsActivity.class);
			activity.startActivity(intent);
		
		}
	}
	
	final UserActivity activity;

	private final UserService userManager;

}
