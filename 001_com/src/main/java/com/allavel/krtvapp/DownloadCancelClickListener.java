/*
 * Cancel-button handler of the download dialog. It sets the downloadFlags entry for the activity's
 * loadingThreadId to false, logs that id and cancels the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class DownloadCancelClickListener implements DialogInterface.OnClickListener {

	final GatherViewPagerActivity activity;
	
	DownloadCancelClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		  // ApkDownloadThread sets entries in this same map to true under its own thread id, so
		  // this change reaches only a thread whose id equals loadingThreadId.
		  activity.downloadFlags.put(activity.loadingThreadId, false);
		  Logger.info("GatherViewPagerActivity","downloadThreadID = "+
				  activity.loadingThreadId);
	      dialog.cancel();
	}
}
