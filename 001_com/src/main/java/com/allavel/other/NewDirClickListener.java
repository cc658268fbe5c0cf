/*
 * Dialog button listener that creates a new directory from the text typed into input. Blank or
 * whitespace-only text does nothing. Otherwise a LoadingDialog on the directory dialog's context
 * shows a progress message and runs NewDirTask. NewDirSuccessCallback and NewDirErrorCallback
 * handle the outcome, and each of the three is built with this listener.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allavel.common.task.LoadingDialog;

final class NewDirClickListener implements DialogInterface.OnClickListener {
	final PreferenceSettingActivity.DirListDialog owner;
	final EditText input;

	NewDirClickListener(PreferenceSettingActivity.DirListDialog paramDirListDialog, EditText paramEditText) {
		this.owner = paramDirListDialog;
		this.input = paramEditText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if ((this.input.getText().toString() != null)
				&& (this.input.getText().toString().trim().length() != 0)) {
			LoadingDialog localLoadingDialog = new LoadingDialog(owner._context);
			localLoadingDialog.setMessage("正在新建...");
			localLoadingDialog.setTask(new NewDirTask(this));
			localLoadingDialog.setSuccessCallback(new NewDirSuccessCallback(this));
			localLoadingDialog.setErrorCallback(new NewDirErrorCallback(this));
			localLoadingDialog.execute();
		}
	}
}
