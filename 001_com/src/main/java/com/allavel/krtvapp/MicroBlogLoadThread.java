/*
 * Background thread that loads one page of the microblog feed and hands it to the activity's
 * handler. It gets the config loader on first use, fills the {start} offset of the feed URL,
 * parses the page and posts code 0 to append, 1 to replace or 2 on failure. Only the thread whose
 * id matches activity.dataThreadId posts a page, so an older load that finishes late is dropped.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.ConfigData;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.SystemConfigLoader;

import java.util.ArrayList;

final class MicroBlogLoadThread extends Thread {
	final MicroBlogActivity activity;
	final boolean refresh;
	MicroBlogLoadThread(MicroBlogActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public final void run() {
		String backgrouUrl = UrlConstants.weiboSpiderUrl;
		if (activity.configLoader == null) {
			activity.configLoader = SystemConfigLoader.getInstance(activity.getApplication());
			if (activity.configLoader == null) {
				// Without a config loader no request is made; code 2 makes the handler show the
				// network-problem toast.
				Message msg = Message.obtain(activity.handler);
				msg.what = 2;
				msg.sendToTarget();
				return;
			}
		}
		ConfigData configData = activity.configLoader.getConfig();
		if (configData != null && configData.getItems() != null && configData.getItems().size() > 0) {
			String resource = "";
			for (int i = 0; i < configData.getItems().size(); i++) {
				ConfigData.SiteConfig item = (ConfigData.SiteConfig) configData.getItems().get(i);
				if (i == 0) {
					resource += item.getCode();
				} else {
					resource += "," + item.getCode();
				}
			}
		}
				
		int currentCount = activity.getListAdapter().getCount();
							
		// The offset is 0 on refresh or for an empty list, otherwise the current row count; with
		// 20 rows shown and no refresh, start becomes 20.
		if (currentCount == 0 || refresh) {
			backgrouUrl = StringUtils2.replace(backgrouUrl, "{start}", String.valueOf(0));
		} else {
			backgrouUrl = StringUtils2.replace(backgrouUrl, "{start}", String.valueOf(currentCount));
		}
		MicroBlogList microBlogList = MicroBlogActivity.parseWeiboList(backgrouUrl);
		if (microBlogList != null) {
			ArrayList microBlogResults = microBlogList.getItems();
			Logger.debug(MicroBlogActivity.TAG, "microBlogResults size: " + microBlogResults.size() + " currentCount: " + currentCount);
			// A page is posted if it has items, or if the shown count differs from the server's
			// total, even when the page is empty.
			if (microBlogResults.size() != 0 || currentCount != microBlogList.getTotalCount()) {
				if (activity.dataThreadId == this.getId()) {
					Message msg = Message.obtain(activity.handler);
					if (refresh) {
						msg.what = 1;
					} else {
						msg.what = 0;
					}
					msg.obj = microBlogList;
					msg.sendToTarget();
				}
			}
		} else {
			// A null parse result counts as a network failure.
			Message msg = Message.obtain(activity.handler);
			msg.what = 2;
			msg.sendToTarget();
		}
	}
}
