/*
 * Main-thread handler for the download list screen. Message 1 only redraws the list. Message 0
 * shows the tips header, then rebuilds the list from the download service's active tasks. After
 * the switch, the task-count warning is refreshed for every message except a 0 that finds no
 * service.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

final class DownloadListHandler extends Handler {
	final DownloadServiceActivity activity;
	
	DownloadListHandler(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
        	break;
        case 0:
			if (DownloadServiceActivity.tipsText != null
					&& DownloadServiceActivity.tipsText.trim().length() > 0) {
				activity.headerView.setText(Html
						.fromHtml(DownloadServiceActivity.tipsText));
				activity.headerView.setOnClickListener(activity.instructionClickListener);
			}
			
        	// Returning here also skips the warning refresh and the super.handleMessage call
        	// below.
        	if(activity.downloadService == null){
        		Logger.log(DownloadServiceActivity.TAG, "downloadService is null in handleMessage");
        		return;
        	}
        	
			activity.downloadTasks.clear();
    		// The footer is removed before the list is rebuilt. It is then added back at most
    		// once, and only when no task is active.
    		activity.getListView().removeFooterView(activity.footerView);
    		
			ArrayList<VideoDownloadTask> infos = activity.downloadService.getActiveTasks();
			activity.downloadTasks.addAll(infos);
			if(activity.downloadTasks.size() == 0) {
				activity.getListView().addFooterView(activity.footerView);
				activity.footerView.setText(activity.getString(R.string.no_downloadtask));
			}
			
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
			break;
        default:
        	break;

        }
		DownloadServiceActivity.updateTaskCountWarning(activity);
		super.handleMessage(msg);
	}
}
