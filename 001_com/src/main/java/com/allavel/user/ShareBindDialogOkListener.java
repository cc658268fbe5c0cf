/*
 * Follows the same steps as ShareBindDialogListener. It reads the share credentials from the given
 * view and rejects blank or whitespace-only input with a toast. Otherwise it stores them on the
 * activity and calls attemptLogin with the activity's shareType.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;

final class ShareBindDialogOkListener implements DialogInterface.OnClickListener{
	
	ShareBindDialogOkListener(final UserLoginActivity activity, final View view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText nameEdit = (EditText) view.findViewById(R.id.share_username_edit);
		EditText pwdEdit = (EditText) view.findViewById(R.id.share_password_edit);
		
		String username = nameEdit.getText().toString();
		String password = pwdEdit.getText().toString();
		
		if (null == username || username.trim().length() == 0
				|| null == password || password.trim().length() == 0) {
			Toast.makeText(activity.activity, activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT)
					.show();
		} else {
			// The untrimmed values are set on the activity before attemptLogin is called.
			activity.username = username;
			activity.password = password;
			UserLoginActivity.attemptLogin(activity, activity.shareType, username, password);
		}
	}
	
	final UserLoginActivity activity;
	final View view;

	
}
