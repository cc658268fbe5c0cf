/*
 * Validates the registration form. If every check passes, it runs RegisterTask under a
 * LoadingDialog with RegisterSuccessHandler and RegisterNetworkErrorHandler. Each failing check
 * shows one toast or dialog and stops.
 */
package com.allavel.user;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.LoadingDialog;

final class RegisterButtonListener implements View.OnClickListener {
	
	RegisterButtonListener(final UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AutoCompleteTextView usernameEdit = (AutoCompleteTextView) activity.findViewById(R.id.username_edit_txt);
		EditText passwordEdit = (EditText) activity.findViewById(R.id.password_edit_txt);
		EditText passwordAgainEdit = (EditText) activity.findViewById(R.id.password_edit_again_txt);
		final String username = usernameEdit.getText().toString();
		final String password = passwordEdit.getText().toString();
		final String passwordAgain = passwordAgainEdit.getText().toString();
		Log.v(activity.logTag, "" + activity.termsAccepted);
		// The terms flag is checked before any field, unlike the bind form, which checks it last.
		// Then come blank fields, then UsernameValidator, then the trimmed password match, so "pw"
		// and " pw " pass.
		if (!activity.termsAccepted) {
			activity.showDialog(2);
		} else if (null == username || username.trim().length() == 0 || null == password
				|| password.trim().length() == 0  || null == passwordAgain
						|| passwordAgain.trim().length() == 0) {
			Toast.makeText(activity.activity, activity.getString(R.string.str_reg_alert), Toast.LENGTH_SHORT)
					.show();
		} else if (!UsernameValidator.isValid(username)) {
			Toast.makeText(activity.activity, activity.getString(R.string.registerError), Toast.LENGTH_SHORT)
			.show();
		} else if (!password.trim().equals(passwordAgain.trim())) {
			Toast.makeText(activity.activity, activity.getString(R.string.str_pwd_repeat_error), Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
			loadingDialog.setMessage("注册中,请稍等...");
			// The task gets the untrimmed strings.
			loadingDialog.setTask(new RegisterTask(this,username,password));
			// The argument order is password then username, matching the RegisterSuccessHandler
			// constructor.
			loadingDialog.setSuccessCallback(new RegisterSuccessHandler(this,password,username));
			loadingDialog.setErrorCallback(new RegisterNetworkErrorHandler(this));
			loadingDialog.start();
		}
	}
	
	final UserRegActivity activity;

}
