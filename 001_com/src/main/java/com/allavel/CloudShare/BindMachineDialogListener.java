package com.allavel.CloudShare;

import android.content.DialogInterface;

import com.allavel.common.task.LoadingDialog;

/**
 * Bind button of the "add device" dialog: binds the machine code typed in inputText.
 */
final class BindMachineDialogListener implements DialogInterface.OnClickListener {
	final CloudShareManagerActivity activity;
	final android.widget.EditText inputText;

	BindMachineDialogListener(CloudShareManagerActivity cloudShareManagerActivity,
			android.widget.EditText editText) {
		activity = cloudShareManagerActivity;
		inputText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LoadingDialog bindMachineLoading = new LoadingDialog(activity.activityContext);
		bindMachineLoading.setMessage("正在绑定云设备...");
		bindMachineLoading.setTask(new BindMachineTask(this));
		bindMachineLoading.setCompleteCallback(new BindCompleteCallback(this));
		bindMachineLoading.setErrorCallback(new BindTimeoutHandler(this));
		bindMachineLoading.start();
	}
}
