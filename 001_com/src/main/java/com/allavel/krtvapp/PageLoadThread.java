/*
 * Background loader for one page of the asset list. It builds the query URL from the activity's
 * filters and moves the page window by direction: -1 previous, 1 next, 0 new list. It then fetches
 * items and reports to mainHandler, with what set to the direction and the items as obj, or with
 * what 2 on failure after undoing the window move. firstPage and lastScrollState mark the loaded
 * range, and only the thread whose id equals dataThreadId delivers items.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Message;

import java.net.URLEncoder;

import com.allavel.common.ConfigData;
import com.allavel.common.DateFormatter;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.PageLoadNotifier;
import com.allavel.common.StringUtils2;
import com.allavel.common.SystemConfigLoader;

final class PageLoadThread extends Thread {


	final int direction;

	PageLoadThread(AssetListActivity activity ,int direction) {
		this.activity = activity;
		this.direction = direction;

	}

	final AssetListActivity activity;

	public void run() {
		String url = activity.baseUrl;

		if (activity.visibleItemCount > 0) {
			// For asset type "12", the visibleItemCount value becomes a lastmodifytimestamp range
			// from its -01-01 to its -12-31 date. Other types get a plain year filter.
			if (!"12".equals(activity.assetType)){

				url = url + "&fq=" + "year%3A" + activity.visibleItemCount;
			}else {
				url = url
						+ "&fq="
						+ URLEncoder
								.encode("lastmodifytimestamp:["
										+ DateFormatter.parse(
												activity.visibleItemCount + "-01-01").getTime()
										+ " TO "
										+ DateFormatter
												.parse(
														activity.visibleItemCount
																+ "-12-31").getTime()
										+ "]");
			}
		}
		if (activity.totalItemCount > 0)
			url = url + "&fq=" + "origintype%3A" + activity.totalItemCount;
		if("好评".equals(activity.searchKeyword)) {
			url = url+"&fq=vote%3A[0.8+TO+*]";
		}
		// 本地分类查询
		if (!("分类".equals(activity.searchKeyword)) && !"".equals(activity.searchKeyword.trim()) 
				&& !"好评".equals(activity.searchKeyword))
			url = StringUtils2.replace(url, "q=*%3A*", "q=category%3A" + StringUtils2.encode("(" + activity.searchKeyword + ")", "UTF-8"));

		activity.loadingMore = true;
		activity.seekBarDragging = false;
		if (direction == -1) {
			activity.firstPage--;
			activity.currentPage = activity.firstPage;
		} else if (direction == 1) {
			activity.lastScrollState++;
			activity.currentPage = activity.lastScrollState;
		} else if (direction == 0) { // new list

			Logger.log(AssetListActivity.TAG, "currPage="+activity.currentPage+",Prepage="+activity.firstPage+",NextPage="+activity.lastScrollState);

			// A new-list request for a page already inside firstPage..lastScrollState is answered
			// with what 0 and no items, without fetching.
			if (!(activity.currentPage < activity.firstPage || activity.currentPage > activity.lastScrollState)) {
				Message ret2 = Message.obtain(activity.mainHandler);

				ret2.what = direction;
				ret2.sendToTarget();

				return;
			}
        }

		if (activity.pageSize == 0) {
			activity.pageSize = Integer.parseInt(activity
					.getString(R.string.pageSize));
		}

		// The start offset is (currentPage - 1) * pageSize. For example, page 3 with a pageSize of
		// 20 gives start=40.
		url = url.replace("start=0", "start=" + (activity.currentPage - 1)
				* activity.pageSize);

		Logger.log("===============", "parseUrl=" + url);

		if (activity.settings == null)
			activity.settings = SystemConfigLoader
					.getInstance(activity.getApplication());
		if (activity.settings == null) {
			Message ret = Message.obtain(activity.mainHandler);
			ret.what = 2;
			// Undoes the earlier window step so that a retry asks for the same page again.
			if (direction == -1) {
				activity.firstPage++;
				activity.currentPage = activity.firstPage;
			} else if (direction == 1) {
				activity.lastScrollState--;
				activity.currentPage = activity.lastScrollState;
			}
			ret.sendToTarget();
			return;

		}
		ConfigData siteConfig = activity.settings
				.getConfig();
		if (siteConfig != null)
			url = url + "&" + siteConfig.getQueryString(activity.getApplication());
		else
			Logger.log(AssetListActivity.TAG, "SiteConfigs is null");

		activity.listUrl = url;
		ItemList items = activity.fetchAssetList(url);

		if (items == null) {
			Message ret = Message.obtain(activity.mainHandler);
			ret.what = 2;
			if (direction == -1) {
				activity.firstPage++;
				activity.currentPage = activity.firstPage;
			} else if (direction == 1) {
				activity.lastScrollState--;
				activity.currentPage = activity.lastScrollState;
			}
			ret.sendToTarget();
		} else {
			// Items fetched by a thread that is no longer the one recorded in dataThreadId are
			// dropped, and no message is sent.
			if (activity.dataThreadId == getId()) {

				PageLoadNotifier.notifyLoaded((Context) activity.activity);
				Message ret = Message.obtain(activity.mainHandler);
				ret.what = direction;
				ret.obj = items;
				ret.sendToTarget();
			}
		}

	}
}
