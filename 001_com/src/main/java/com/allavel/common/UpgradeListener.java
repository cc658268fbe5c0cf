/*
 * Confirm-button handler for UpdateUtil.showUpdateDialog that opens the download dialog for the
 * AppInfo it was built with.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.allavel.ksfamily.AppInfo;

final class UpgradeListener implements DialogInterface.OnClickListener {
	final AppInfo info;
	UpgradeListener(AppInfo info) {
		this.info = info;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		UpdateUtil.showDownloadDialog(info);
	}
}
