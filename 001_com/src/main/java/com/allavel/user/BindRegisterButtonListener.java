/*
 * Validates the three fields of the bind-and-register form. When they pass and the terms box is
 * checked, it runs BindRegisterTask behind a LoadingDialog with success and network-error
 * handlers. Each failed check shows one toast or dialog and stops.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.LoadingDialog;

final class BindRegisterButtonListener implements View.OnClickListener {
	
	BindRegisterButtonListener(final UserRegBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AutoCompleteTextView usernameEdit = (AutoCompleteTextView) activity
				.findViewById(R.id.username_edit_txt);
		EditText passwordEdit = (EditText) activity
				.findViewById(R.id.password_edit_txt);
		EditText passwordAgainEdit = (EditText) activity
				.findViewById(R.id.password_edit_again_txt);
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String passwordAgain = passwordAgainEdit.getText().toString();

		// Checks run in this order: any blank field (whitespace only counts as blank), then a
		// password mismatch after trimming, then the terms flag. So "abc " and "abc" count as
		// matching.
		if (null == username || username.trim().length() == 0
				|| null == password || password.trim().length() == 0
				|| null == passwordAgain
				|| passwordAgain.trim().length() == 0) {
			Toast.makeText(activity.activity, activity.getString(R.string.str_reg_alert), Toast.LENGTH_SHORT)
					.show();
		} else if (!password.trim().equals(passwordAgain.trim())) {
			Toast.makeText(activity.activity, activity.getString(R.string.str_pwd_repeat_error),
					Toast.LENGTH_SHORT).show();
		} else {
			if (!activity.termsAccepted) { 
				activity.showDialog(2);
			} else {
				LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
				loadingDialog.setMessage("注册中,请稍等...");
				// The task and the success handler both get the username and password untrimmed,
				// as typed.
				loadingDialog.setTask(new BindRegisterTask(this,username,password));
				loadingDialog.setSuccessCallback(new BindRegisterSuccessHandler(this,username,password));
				loadingDialog.setErrorCallback(new BindRegisterNetworkErrorHandler(this));
				loadingDialog.start();
			}
		}
	}
	
	final UserRegBindActivity activity;

}
