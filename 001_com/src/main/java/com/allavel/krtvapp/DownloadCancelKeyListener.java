/*
 * Key handler that makes Back on the download dialog act like the cancel button: it sets the flag
 * for loadingThreadId to false, logs it and cancels the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.allavel.common.Logger;

final class DownloadCancelKeyListener implements DialogInterface.OnKeyListener {

	final GatherViewPagerActivity activity;
	
	DownloadCancelKeyListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		  // The key action is not checked, so this runs for both the key-down and the key-up event
		  // of Back.
		  if(keyCode==KeyEvent.KEYCODE_BACK){ 
			  activity.downloadFlags.put(activity.loadingThreadId, false);
			  Logger.info("GatherViewPagerActivity","downloadThreadID = "+
					  activity.loadingThreadId);
		      dialog.cancel();
		  }
		// Returning false leaves the event unconsumed, so the dialog's default key handling still
		// runs.
		return false;
	}

}
