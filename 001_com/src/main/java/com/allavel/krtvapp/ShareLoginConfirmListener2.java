/*
 * Handles the OK button of the credentials dialog for share type 3. It reads the user name and
 * password from the dialog view and rejects blank input with a toast. Otherwise it runs
 * BindShareTask under a loading dialog, with the success and error callbacks tied to this
 * listener.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.task.LoadingDialog;

final class ShareLoginConfirmListener2 implements DialogInterface.OnClickListener {
	final View dialogView;
	final ShareTargetListener owner;

	ShareLoginConfirmListener2(final ShareTargetListener owner,
			final View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	public final void onClick(final DialogInterface dialog,
			final int which) {
		// 首先释放绑定缓存
		PrepaidMyActivity.user.setUsersharetype(3);

		final String thirdpartyuser_name = ((EditText) dialogView
				.findViewById(com.allavel.R.id.share_username_edit)).getText().toString();
		final String password = ((EditText) dialogView
				.findViewById(com.allavel.R.id.share_password_edit)).getText().toString();

		// 检查用户名密码是否为空
		if (thirdpartyuser_name == null
				|| thirdpartyuser_name.trim().length() == 0 || password == null
				|| password.trim().length() == 0) {
			Toast.makeText(
					owner.owner.activity.activity,
					owner.owner.activity.getString(com.allavel.R.string.str_login_failed_msg), Toast.LENGTH_SHORT)
					.show();
		} else {
			final LoadingDialog dialog2 = new LoadingDialog(owner.owner.activity.activity);
			dialog2.setMessage("绑定中,请稍等...");
			dialog2.setTask(new BindShareTask(this, thirdpartyuser_name, password));
			dialog2.setSuccessCallback(new BindShareSuccessCallback(this));
			dialog2.setErrorCallback(new BindShareErrorCallback(this));
			dialog2.show();
		}
	}
}
