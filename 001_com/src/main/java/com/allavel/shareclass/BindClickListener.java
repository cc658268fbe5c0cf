/*
 * Handles the OK button of the account-binding dialog. It reads the username and password from the
 * dialog view and, when both are non-blank, runs a BindTask inside a LoadingDialog. Success goes
 * to BindResultHandler and failure goes to BindErrorHandler. The user's share type is set to 3
 * before any check, so it stays changed even when the input is rejected.
 */
package com.allavel.shareclass;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.LoadingDialog;

final class BindClickListener implements DialogInterface.OnClickListener {
	
	BindClickListener(ShareChoiceListener shareChoiceListener,View dialogView) {
		this.parent = shareChoiceListener;
		this.dialogView = dialogView;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.host.user.setUsersharetype(3);	
		String username = ((EditText)dialogView.findViewById(R.id.share_username_edit)).getText().toString();
		String password = ((EditText)dialogView.findViewById(R.id.share_password_edit)).getText().toString();
        // The checks use trim, so whitespace-only input counts as blank and shows the login-failed
        // toast without starting a task.
        if ((username==null)||(username.trim().length()==0)||(password==null)||(password.trim().length()==0)){
            Toast.makeText(parent.host.activity, parent.host.activity.getString(R.string.str_login_failed_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(parent.host.activity);
        loadingDialog.setMessage("绑定中,请稍等...");
        loadingDialog.setTask(new BindTask(this, username, password));
        loadingDialog.setSuccessCallback(new BindResultHandler(this));
        loadingDialog.setErrorCallback(new BindErrorHandler(this));
        loadingDialog.start();
		
	}
	final ShareChoiceListener parent;
	final View dialogView;
	
}
