/*
 * Handles the two-item menu for a device row. Item 0 stores that device's machine code as the
 * default and finishes the activity. Item 1 runs UnbindMachineTask inside a LoadingDialog, with
 * UnbindCompleteCallback and BindErrorHandler as callbacks.
 */
package com.allavel.CloudShare;

import android.content.DialogInterface;

import com.allavel.R;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.LoadingDialog;

final class MachineItemClickListener implements
		android.content.DialogInterface.OnClickListener {

	final CloudShareManagerActivity activity;
	final DeviceRecord machine;

	MachineItemClickListener(CloudShareManagerActivity cloudShareManagerActivity,
			DeviceRecord m) {
		activity = cloudShareManagerActivity;
		machine = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// This is the same machine code that unbindMachine compares with the stored default
			// when a device is deleted.
			PreferenceSettings.putDefaultString(
					activity.activityContext,
					activity.getString(R.string.setting_cloudshare_machinecode_key),
					machine.getMachineCode());
			activity.finish();
			break;
		case 1:
			LoadingDialog unBindManchineLoading = new LoadingDialog(
					activity.activityContext);
			unBindManchineLoading
					.setTask(new UnbindMachineTask(this));

			unBindManchineLoading
					.setCompleteCallback(new UnbindCompleteCallback(this));

			unBindManchineLoading
					.setErrorCallback(new BindErrorHandler(this));
			unBindManchineLoading.start();
			break;

		default:
			break;
		}

	}
}
