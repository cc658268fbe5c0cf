package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

/**
 * what=1 only redraws rows; what=0 rebuilds the task list from the service.
 */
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
			// A notice is set only when noticeHtml is non-blank.
			if (DownloadServiceActivity.noticeHtml != null
					&& DownloadServiceActivity.noticeHtml.trim().length() > 0) {
				activity.noticeText.setText(Html
						.fromHtml(DownloadServiceActivity.noticeHtml));
				activity.noticeText.setOnClickListener(activity.noticeClickListener);
			}
			
        	// Returning here also skips the refreshTaskList call below.
        	if(activity.downloadService == null){
        		Logger.log(DownloadServiceActivity.TAG, "downloadService is null in handleMessage");
        		return;
        	}
        	
			activity.taskList.clear();
    		// The footer is removed before the list rebuild so it is added at most once.
    		activity.getListView().removeFooterView(activity.footerText);
    		
			ArrayList<VideoDownloadTask> infos = activity.downloadService.getTasks();
			activity.taskList.addAll(infos);
			// An empty task list shows the "no download task" footer instead.
			if(activity.taskList.size() == 0) {
				activity.getListView().addFooterView(activity.footerText);
				activity.footerText.setText(activity.getString(R.string.no_downloadtask));
			}
			
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
			break;
        default:
        	break;

        }
		// Runs after every message type, including unknown ones.
		DownloadServiceActivity.refreshTaskList(activity);
		super.handleMessage(msg);
	}
}
