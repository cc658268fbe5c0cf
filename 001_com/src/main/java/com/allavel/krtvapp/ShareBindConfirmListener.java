/*
 * OK handler of the share-account login dialog: reads username and password from the dialog view
 * and, if both are non-blank, starts a LoadingDialog that runs KaixinBindRequest and routes its
 * outcome to BindResultCallback2 or BindErrorCallback2.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.common.task.LoadingDialog;

final class ShareBindConfirmListener implements DialogInterface.OnClickListener {
	final View view;
	final ShareTypeClickListener parent;
	
	ShareBindConfirmListener(ShareTypeClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String username = ((EditText) view.findViewById(com.allavel.R.id.share_username_edit)).getText().toString();
		String password = ((EditText) view.findViewById(com.allavel.R.id.share_password_edit)).getText().toString();
		// Blank means empty after trim; either blank field only shows the login-failed toast and
		// starts no request.
		if ( username == null || username.trim().length() == 0
				|| password == null || password.trim().length() == 0) {
			Toast.makeText(parent.activity.context,
					parent.activity.getString(com.allavel.R.string.str_login_failed_msg), Toast.LENGTH_SHORT).show();
		}else{
			LoadingDialog loadingDialog = new LoadingDialog(parent.activity.context);
			// The waiting message reads "binding, please wait".
			loadingDialog.setMessage("绑定中,请稍等...");
	        loadingDialog.setTask(new KaixinBindRequest(this,username,password));
	        loadingDialog.setSuccessCallback(new BindResultCallback2(this));
	        loadingDialog.setErrorCallback(new BindErrorCallback2(this));
	        loadingDialog.start();
		}
	}
}
