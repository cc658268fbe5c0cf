/*
 * Reads the share username and password from the dialog's own view. When both are non-blank, it
 * stores them on UserLoginActivity and calls attemptLogin with the activity's current shareType.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;

final class ShareBindDialogListener implements DialogInterface.OnClickListener{
	
	ShareBindDialogListener(final UserLoginActivity activity, final View view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The fields are found in the view passed to the constructor, not in the activity's
		// content.
		EditText nameEdit = (EditText) view.findViewById(R.id.share_username_edit);
		EditText pwdEdit = (EditText) view.findViewById(R.id.share_password_edit);
		
		String username = nameEdit.getText().toString();
		String password = pwdEdit.getText().toString();
		
		if (null == username || username.trim().length() == 0
				|| null == password || password.trim().length() == 0) {
			// Whitespace-only input counts as blank and stops here with a toast.
			Toast.makeText(activity.activity, activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.username = username;
			activity.password = password;
			UserLoginActivity.attemptLogin(activity, activity.shareType, username, password);
		}
	}
	
	final UserLoginActivity activity;
	final View view;

	
}
