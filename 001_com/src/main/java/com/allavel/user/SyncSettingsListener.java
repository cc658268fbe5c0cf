/*
 * Positive button of the sync choice dialog. It turns the chosen keys into one string and sends it
 * through a LoadingDialog running SyncTask, with SyncResultCallback and SyncErrorCallback handling
 * the outcome.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.common.task.LoadingDialog;

import java.util.Iterator;

final class SyncSettingsListener implements DialogInterface.OnClickListener {

	SyncSettingsListener(UserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Iterator iter = activity.syncChoices.keySet().iterator();
		String syncaction = "";
        while(iter.hasNext()){
        	// Every key is followed by a comma, in the map's iteration order; for example, keys
        	// "1" and "3" give "1,3,", and no choices give an empty string.
        	syncaction += (String)iter.next() + ",";
        }
        
		LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
        
		loadingDialog.setMessage("同步设置中,请稍等...");
		loadingDialog.putParam("syncaction", syncaction);
		loadingDialog.setTask(new SyncTask(this));
        loadingDialog.setSuccessCallback(new SyncResultCallback(this));
        loadingDialog.setErrorCallback(new SyncErrorCallback(this));
     
        loadingDialog.execute();
	}
	
	final UserActivity activity;

}
