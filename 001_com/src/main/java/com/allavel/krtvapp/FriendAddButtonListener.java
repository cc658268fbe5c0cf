/*
 * Click handler for the friend button, which uses the button's text as its state. While the text
 * reads add_friend, a logged-in user's click runs SendMessageTask on a LoadingDialog and any other
 * user sees a login prompt. Any other text opens UserMessageDetailActivity for fromUser.
 * SendMessageSuccess changes the text to send_message, which moves the button into that second
 * mode.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;
import com.allavel.user.message.UserMessageDetailActivity;

final class FriendAddButtonListener implements View.OnClickListener {
	final FriendDetailActivity activity;
	final Button button;
	final String fromUser;

	FriendAddButtonListener(FriendDetailActivity activity, Button button, String fromUser) {
		this.activity = activity;
		this.button = button;
		this.fromUser = fromUser;
	}

	public final void onClick(View v) {
		// Compares the displayed text, so this check depends on the add_friend string and the text
		// set by the callbacks matching exactly.
		if (activity.getString(com.allavel.R.string.add_friend).equals(button.getText())) {
			String usercode = UserService.getInstance().getUsername();
			// A null or blank username shows the login dialog instead of sending.
			if (usercode == null || usercode.trim().length() == 0) {
				(new AlertDialog.Builder(activity.context))
						.setTitle(activity
								.getString(com.allavel.R.string.not_login_str))
						.setPositiveButton(com.allavel.R.string.install_ok,
								new FriendAddLoginListener(this))
						.setNegativeButton(com.allavel.R.string.install_cancel,
								new FriendAddCancelListener(this)).create()
						.show();
			} else {
				LoadingDialog loadingDialog = new LoadingDialog(activity.context);
				loadingDialog.setMessage("关注中,请稍等...");
				loadingDialog.addTask(new SendMessageTask(this));
				loadingDialog.addSuccessCallback(new SendMessageSuccess(this));
				loadingDialog.addErrorCallback(new SendMessageError(this));
				loadingDialog.execute();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity.context, UserMessageDetailActivity.class);
			// The receiving activity must read the type and fromUser extras under these exact
			// keys.
			intent.putExtra("type", "0");
			intent.putExtra("fromUser", fromUser);
			activity.startActivity(intent);
		}
	}
}
