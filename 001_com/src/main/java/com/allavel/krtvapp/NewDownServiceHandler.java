/*
 * Main-thread handler for the download screen. Every message first shows the centre tab buttons
 * and hides the title. Message 0 refills the list from active tasks and 1 only redraws. Message 2
 * rebuilds the finished tab with one row per group. Message 3 toasts msg.obj, 4 shows the tips
 * banner from the static registry, and 5 toasts a network problem string. The senders are the tab
 * listeners, ListRefreshThread, DownloadTaskCallback and TipsFetchThread2.
 */
package com.allavel.krtvapp;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class NewDownServiceHandler extends Handler {
	final NewDownServiceActivity activity;
	
	NewDownServiceHandler(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		NewDownServiceActivity.TaskListAdapter adapter = (NewDownServiceActivity.TaskListAdapter) activity.getListAdapter(); 
		LinearLayout centerview = (LinearLayout) activity.findViewById(R.id.newdown_center_tab_buttons);
		centerview.setVisibility(View.VISIBLE);
		TextView title = (TextView) activity.findViewById(R.id.newdown_title);
		title.setVisibility(View.GONE);
		switch (msg.what){
			case 0:{
		    	// The adapter is cleared before the null check, so a missing service leaves an
		    	// empty list.
		    	adapter.clear();
				if (activity.downloadService == null) {
	    			Logger.log(NewDownServiceActivity.TAG, "downloadService is null in handleMessage");
		    		return;
				}				
		    	activity.items.clear();
		    	ArrayList<VideoDownloadTask> activeTasks = activity.downloadService.getActiveTasks();
		    	if (activeTasks != null && activeTasks.size() > 0) {
		    		activity.items.addAll(activeTasks);
		    	}

	    		// With no active tasks the screen shows a zero-count label and hides the edit
	    		// column. It also resets the button text and currentTab to "list", so edit mode
	    		// cannot persist on an empty list.
	    		if (activity.items.size() == 0) {
	    			activity.taskCountLabel.setVisibility(View.VISIBLE);
	    			activity.taskCountLabel.setText("共0个下载任务");
	    			activity.columnLayout.setVisibility(View.GONE);
	    			activity.editButton.setText("编辑");
	    			activity.currentTab = "list";
	    			return;
	    		}
	    		
	    		activity.taskCountLabel.setVisibility(View.GONE);

				for (int i = 0, size = activity.items.size(); i < size; i++) {
					VideoDownloadTask task = activity.items.get(i);
					if (task != null)
						adapter.add(task);
				}

				((BaseAdapter) activity.getListAdapter())
						.notifyDataSetChanged();
				break;
			}
			case 1:
				((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
				break;
			// All four collections are cleared before the service check, so a missing service
			// leaves them all empty.
			case 2: {
		    	activity.items.clear();
	    		adapter.clear();
	    		activity.groupedItems.clear();
	    		activity.allTasks.clear();
	    		
				if (activity.downloadService == null) {
	    			Logger.log(NewDownServiceActivity.TAG, "downloadService is null in handleMessage");
					return;
				}
				
	    		ArrayList<ArrayList<VideoDownloadTask>> groupedTasks = activity.downloadService.groupFinishedTasks();
	    		
	    		if (groupedTasks == null || groupedTasks.size() == 0) {
	    			activity.taskCountLabel.setVisibility(View.VISIBLE);
	    			activity.taskCountLabel.setText("共0个视频");
	    			activity.columnLayout.setVisibility(View.GONE);
	    			activity.editButton.setText("编辑");
	    			activity.currentTab = "list";
	    			return;
	    		}
	    		activity.groupedItems.addAll(groupedTasks);
	    		// Each group is sorted by TaskOrderComparator, and its first element stands for
	    		// the whole group. For example, groups of 3 and 2 tasks give 2 rows. Reading index
	    		// 0 requires every group to hold at least one task.
	    		for (int i = 0, size = groupedTasks.size(); i < size; i++) {
	    			ArrayList<VideoDownloadTask> list = groupedTasks.get(i);
	    			Logger.log(NewDownServiceActivity.TAG, "***before***list.get(0)=="+list.get(0).getAssetName());
	    			Collections.sort(list, activity.new TaskOrderComparator());
	    			Logger.log(NewDownServiceActivity.TAG, "***after***list.get(0)=="+list.get(0).getAssetName());
	    			VideoDownloadTask sampleTask = list.get(0);
	    			activity.items.add(sampleTask);
	    		}

	    		activity.taskCountLabel.setVisibility(View.GONE);
	    		// The group representatives are then ordered by TaskIdComparator, and that order
	    		// becomes the display order.
	    		Collections.sort(activity.items, activity.new TaskIdComparator());
	    		
				for (int i = 0, size = activity.items.size(); i < size; i++) {
					VideoDownloadTask task = activity.items.get(i);					
					if (task != null)
						adapter.add(task);
				}

				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
				break;
			}
			case 3:{
	    	    Toast.makeText(activity.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	    	    break;
			}
			case 4: {
	    		// The registry is filled by TipsFetchThread2, which sends this message only when
	    		// the registry is non-null and non-empty.
	    		if (NewDownServiceActivity.registry != null && NewDownServiceActivity.registry.size() > 0) {
		    		if (activity.warningLabel != null) {
		    		activity.warningLabel.setVisibility(View.VISIBLE);
		    		final String tips = NewDownServiceActivity.registry.get("tips").toString();
		    		final String url = NewDownServiceActivity.registry.get("url").toString();
		    		activity.warningLabel.setText(tips);
		    		activity.warningLabel.setTextColor(0xFF5C5CFF);
		    		activity.warningLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		            MobclickAgent.onEvent(activity, "tips_show",url);
		    		// A click on the banner records the event and opens the url page through
		    		// ServiceTipsClickListener.
		    		activity.warningLabel.setOnClickListener(new ServiceTipsClickListener(this,url));
		    		}
	    		}
				break;
			}
			// TipsFetchThread2 sends this when the tips could not be loaded.
			case 5: {
				Toast.makeText(activity.context, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
