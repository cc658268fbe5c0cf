/*
 * Handles the confirm button of the share-account login dialog: it reads the username and password
 * fields from the dialog's view and either warns about empty input or starts the share login for
 * the activity's current share type.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;

final class ShareLoginDialogListener implements
		DialogInterface.OnClickListener {

	final NewUserLoginActivity activity;
	final View view;

	ShareLoginDialogListener(NewUserLoginActivity newUserLoginActivity,
			View view) {
		this.activity = newUserLoginActivity;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EditText usernameEdit = (EditText) view.findViewById(R.id.share_username_edit);
		EditText passwordEdit = (EditText) view.findViewById(R.id.share_password_edit);

		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Whitespace-only input counts as empty; the password is checked here, but only the
		// username is passed on to shareLogin.
		if ((null == username) || (username.trim().length() == 0)
				|| (null == password) || (password.trim().length() == 0)) {
			Toast.makeText(activity.hostActivity,
					activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT)
					.show();
		} else {
			NewUserLoginActivity.shareLogin(this.activity, this.activity.userShareType, username);
		}
	}
}
