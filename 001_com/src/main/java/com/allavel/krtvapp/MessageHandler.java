/*
 * Handles UI messages for the per-asset screen, using state kept on the activity. Message 0 shows
 * msg.obj as a toast, and message 2 shows the tips banner from the session cache. Message 1
 * rebuilds the list from the finished tasks whose entity asset id equals the screen's assetId,
 * then may auto-advance playback to the next item. The state involved is assetGroups, the list
 * adapter, position, savedState and the static pending flag.
 */
package com.allavel.krtvapp;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class MessageHandler extends Handler {
	final NewDownAssetActivity activity;
	
	MessageHandler(NewDownAssetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        NewDownAssetActivity.AssetListAdapter adapter = (NewDownAssetActivity.AssetListAdapter) activity.getListAdapter();
        switch (msg.what) {
            case 0:
	    	    Toast.makeText(activity.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
	    	    break;
            case 2:{
    	    	// Both "tips" and "url" are read from the cache, so a non-empty cache is expected
    	    	// to hold both keys.
    	    	if(activity.sessionCache!=null&&activity.sessionCache.size()>0){
    	    		if(activity.warningView!=null){
	    	    		activity.warningView.setVisibility(View.VISIBLE);
	    	    		final String tips = activity.sessionCache.get("tips").toString();
	    	    		final String url = activity.sessionCache.get("url").toString();
	    	    		activity.warningView.setText(tips);
	    	    		activity.warningView.setTextColor(0xFF5C5CFF);
	    	    		activity.warningView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    	            MobclickAgent.onEvent(activity, "tips_show",url);
	    	    		// A click on the banner records an analytics event and opens the url page
	    	    		// through TipsClickListener.
	    	    		activity.warningView.setOnClickListener(new TipsClickListener(this,url));
    	    		}
    	    	}        	
            	break;
            }
            case 1: {
    	    	// Without a bound service nothing is cleared, so the list keeps its previous rows.
    	    	if (activity.downloadService == null) {
	    			Logger.log(NewDownAssetActivity.TAG, "downloadService is null in handleMessage");
	    			return;
	            }
	    		
	    		// Clearing happens before the fetch, so a null or empty group list leaves the
	    		// screen empty.
	    		adapter.clear();
	    		activity.assetGroups.clear();
	    		ArrayList<ArrayList<VideoDownloadTask>> groupedTasks = activity.downloadService.groupFinishedTasks();
	    		
	    		if (groupedTasks == null || groupedTasks.size() == 0)
	    			return;	    		
	    		
	    		activity.assetGroups.addAll(groupedTasks);
	    		ArrayList<VideoDownloadTask> tasks = new ArrayList<VideoDownloadTask>();
	    		    			    		 
	    		if (activity.assetGroups != null && activity.assetGroups.size() > 0) {
	    			ArrayList<VideoDownloadTask> list = new ArrayList<VideoDownloadTask>();			
	    			// All groups are flattened into one list and then filtered by asset id. For
	    			// example, groups [[a1,a2],[b1]] with the screen's assetId equal to a's id
	    			// give [a1,a2].
	    			for (int i = 0, size = activity.assetGroups.size(); i < size; i++)
	    				list.addAll(activity.assetGroups.get(i));
	    				
	    			for (int i = 0, size = list.size(); i < size; i++) {
	    				VideoDownloadTask task = list.get(i);
	    				if (task.getEntity().getAssetId() == activity.assetId) {
	    					tasks.add(task);
	    				}
	    			}
	    		}
	    		    			    		 
	    		// The title is set once per pending action. It uses the first matching task's
	    		// asset name, or its video name when the asset name is null.
	    		if (tasks.size() > 0 && activity.hasPendingAction) {
	    			VideoDownloadTask sampleTask = tasks.get(0);
	    			String assetName = sampleTask.getAssetName() != null ? sampleTask.getAssetName() : sampleTask.getVideoName();
	    			activity.titleView.setText(assetName);
	    			activity.hasPendingAction = false;
	    		} else if (tasks.size() == 0) {
	    			activity.taskCountView.setVisibility(View.VISIBLE);
	    			activity.taskCountView.setText("\u51710\u4e2a\u4efb\u52a1");
	    		}
	    		activity.taskCountView.setVisibility(View.GONE);
	    		    		
	    		// AssetComparator fixes the play order. Sorting before adding makes adapter
	    		// positions follow that order, which the auto-advance below relies on.
	    		Collections.sort(tasks, activity.new AssetComparator()); 
	    		for (int i = 0, size = tasks.size(); i < size; i++) {
	    			VideoDownloadTask task = tasks.get(i);
	    			Logger.log(NewDownAssetActivity.TAG, "task.getVideoName==="+task.getVideoName());
	    			if (task != null)
	    				adapter.add(task);
	    		}
	    						
	    		((BaseAdapter)activity.getListAdapter()).notifyDataSetChanged();
	    		      
    	    	// arg1 carries the player's return action. Only the value 1 keeps the pending
    	    	// state alive when the static flag is off.
    	    	int playerReturnAction = msg.arg1;
    	    	// Auto-advance moves the saved position p to p+1. For example, saved position 2 in
    	    	// a list of 4 rows selects and plays row 3. Saved position 3 reaches the count of
    	    	// 4, so position becomes -1, the flag is cleared and the break leaves the switch.
    	    	if (NewDownAssetActivity.pendingEmpty) {
	    			if (activity.savedState != null && activity.savedState.getInt("position") >= 0) {
						int newPos = activity.savedState.getInt("position") + 1;
						if (newPos == activity.getListAdapter().getCount()) {
							activity.position = -1;
							NewDownAssetActivity.clearPendingEmpty();
							break;
						}
						activity.position = newPos;
	    				activity.getListView().setSelection(activity.position);
	    				VideoDownloadTask task = (VideoDownloadTask)activity.getListAdapter().getItem(activity.position);
	    				if (task != null)
	    					activity.playAsset(task);
	    			}
	    		} else {
	    			if (playerReturnAction != 1) {
	    				activity.position = -1;
	    				NewDownAssetActivity.clearPendingEmpty();
	    			}
	    		}
	    		break;
            }
        }
	    	    
	    // Runs after every case, including the early breaks, but not after the early returns.
	    super.handleMessage(msg);
	}
}
