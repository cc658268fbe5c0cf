/*
 * Reads the login form and copies the typed username and password into the activity. When both are
 * non-blank, it starts LoginCallTask under a LoadingDialog with LoginSuccessHandler and
 * LoginNetworkErrorHandler.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.LoadingDialog;

final class LoginButtonListener implements View.OnClickListener {
	
	LoginButtonListener(final UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AutoCompleteTextView usernameEdit = (AutoCompleteTextView) activity.findViewById(R.id.username_edit_txt);
		EditText passwordEdit = (EditText) activity.findViewById(R.id.password_edit_txt);
		final String username = usernameEdit.getText().toString();
		final String password = passwordEdit.getText().toString();
		// The credentials are stored on the activity before they are checked, so even blank input
		// overwrites the previous values.
		activity.username = username;
		activity.password = password;
		// A whitespace-only field counts as blank and shows the login-failed toast.
		if (null == username || username.trim().length() == 0 || null == password
				|| password.trim().length() == 0) {
			Toast.makeText(activity.activity, activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
			loadingDialog.setMessage("登录中,请稍等...");
			// Unlike the check above, the task gets the untrimmed strings.
			loadingDialog.setTask(new LoginCallTask(this,username,password));
			loadingDialog.setSuccessCallback(new LoginSuccessHandler(this));
			loadingDialog.setErrorCallback(new LoginNetworkErrorHandler(this));
			loadingDialog.start();
		}
	} 
	
	final UserLoginActivity activity;

}
