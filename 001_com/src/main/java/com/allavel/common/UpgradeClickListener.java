/*
 * Upgrade-button handler for the market update dialog built in UpdateMessageHandler. It ignores
 * the stored handler and opens the download dialog for its AppInfo through
 * UpdateUtil.showDownloadDialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.allavel.ksfamily.AppInfo;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final UpdateMessageHandler handler;
	final AppInfo info;
	
	UpgradeClickListener(final UpdateMessageHandler handler, final AppInfo info) {
		this.handler = handler;
		this.info = info;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		UpdateUtil.showDownloadDialog(info);
	}
}
