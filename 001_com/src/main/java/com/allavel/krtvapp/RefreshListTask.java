/*
 * Background thread that loads the next page of episodes. It offsets the list URL by the rows the
 * list view already shows, fetches the page through fetchXml and posts the resulting ItemList to
 * uiHandler.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.widget.HeaderViewListAdapter;

import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.SystemConfigLoader;

final class RefreshListTask extends Thread {
	private GatherViewPagerActivity activity;
	RefreshListTask(GatherViewPagerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		String parseRUrl = activity.listUrl;
		// If no config loader can be obtained, the thread ends without posting any message, so the
		// handler hears nothing.
		if (activity.configLoader == null) {
			activity.configLoader = SystemConfigLoader.getInstance(activity.getApplication());
			if (activity.configLoader == null) {
				return;
			}
		}
		// The adapter count minus 2 is taken as the offset, e.g. 22 rows give start=20. The
		// literal "start=0" in listUrl is replaced only when that offset is positive.
		int start = ((HeaderViewListAdapter) activity.episodeListView
				.getAdapter()).getCount() - 2;
		if(start>0)
		{
			parseRUrl=parseRUrl.replace("start=0", "start="+start);
		}
		Logger.log("GatherViewPagerActivity", "parseUrl=====" + parseRUrl+"   "+System.currentTimeMillis());
		ItemList list  = activity.fetchXml(parseRUrl);
		Message msg = Message.obtain(activity.uiHandler);
		// A null list or a total count of 0 is treated as a failure (what=3); otherwise what=11
		// carries the list.
		if (list == null || list.getTotalCount() == 0) {
			msg.what = 3;
		} else {
			msg.what = 11;
			msg.obj = list;
		}
		msg.sendToTarget();
	}
}
