/*
 * Positive-button handler of the share-account binding dialog. It reads the username and password
 * from the dialog view and shows a toast if either is blank. Otherwise it runs BindTask inside a
 * LoadingDialog, with BindResultCallback and BindErrorCallback attached to handle the outcome.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.task.LoadingDialog;

final class BindDialogClickListener implements DialogInterface.OnClickListener {

	final ShareDialogListener parent;
	final View view;
	
	BindDialogClickListener(ShareDialogListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		
		// Runs before validation, so the shared user manager keeps share type 3 even after a
		// rejected attempt. That is the same type BindTask binds.
		GatherViewPagerActivity.userManager.setUsersharetype(3);
		
		String userName = ((EditText) view.findViewById(R.id.share_username_edit)).getText().toString();
		String password = ((EditText) view.findViewById(R.id.share_password_edit)).getText().toString();
		// Because of trim(), input made only of spaces counts as empty.
		if (userName == null || userName.trim().length() == 0 || password == null || password.trim().length() == 0) {
			Toast.makeText(parent.activity.context, parent.activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT).show();
		} else {

			LoadingDialog loadingDialog = new LoadingDialog(parent.activity.context);
			
			loadingDialog.setMessage("绑定中,请稍等...");						
			// The task does the network work, and the dialog then routes its result to the success
			// or error callback.
			loadingDialog.setTask(new BindTask(this, userName, password));
			loadingDialog.setSuccessCallback(new BindResultCallback(this));
			loadingDialog.setErrorCallback(new BindErrorCallback(this));		
			loadingDialog.start();

		}
	}

}
