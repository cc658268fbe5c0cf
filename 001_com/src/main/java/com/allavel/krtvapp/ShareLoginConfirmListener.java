/*
 * Positive-button handler of the credential dialog. It reads the username and password fields and,
 * when both are non-blank, runs KaixinLoginTask behind a LoadingDialog whose callbacks report the
 * binding result.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.task.LoadingDialog;

// 开心网登录监听事件
final class ShareLoginConfirmListener implements DialogInterface.OnClickListener {
	final ShareTypeListener shareListener;
	final View dialogView;

	ShareLoginConfirmListener(
			ShareTypeListener shareListener, View dialogView) {
		this.shareListener = shareListener;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开心网登录,参数为分享类型
		PrepaidActivity.user.setUsersharetype(3);

		// The user's share type has already been set to 3 here, even if the input turns out to be
		// blank.
		EditText userNameEditText = (EditText) dialogView
				.findViewById(R.id.share_username_edit);
		final String username = userNameEditText.getText().toString();

		EditText passwordEditText = (EditText) dialogView
				.findViewById(R.id.share_password_edit);
		final String password = passwordEditText.getText().toString();

		// Whitespace-only input counts as empty and produces the login-failed toast instead of a
		// request.
		if (username != null && username.trim().length() != 0 && password != null
				&& password.trim().length() != 0) {
			LoadingDialog loadingDailog = new LoadingDialog(
					shareListener.host.activity.activity);
			loadingDailog.setMessage("绑定中,请稍等...");
			// The task and both callbacks receive this listener, through which they reach the host
			// activity; all three are attached before execute().
			loadingDailog.setTask(new KaixinLoginTask(this, username, password));
			loadingDailog.setSuccessCallback(new BindResultCallback3(this));
			loadingDailog.setErrorCallback(new BindErrorCallback3(this));
			loadingDailog.execute();
		} else {
			Toast.makeText(this.shareListener.host.activity.activity,
					this.shareListener.host.activity.getString(R.string.str_login_failed_msg),
					Toast.LENGTH_SHORT).show();
		}
	}
}
