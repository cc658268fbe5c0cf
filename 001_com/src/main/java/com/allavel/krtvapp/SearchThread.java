/*
 * Fetches one page of search results off the main thread and stores them in the adapter, then
 * posts message 0 so SearchHandler refreshes the list.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.AssetInfo;
import com.allavel.common.ConfigData;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;

final class SearchThread extends Thread {
	final SearchActivity activity;

	SearchThread(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		String s4 = activity.searchUrl;
		if (activity.paginate) {
			// With 20 items already shown, "start=0" becomes "start=20", so the next page follows
			// on.
			s4 = s4.replace("start=0", "start=" + activity.adapter.getCount());
		}
		final ConfigData s5 = activity.configProvider.getConfig();
		if (s5 != null) {
			s4 = s4 + "&" + s5.getQueryString(activity.getApplication());
		} else {
			Logger.log(activity.logTag, "SiteConfigs is null");
		}

		final ItemList list = activity.fetchList(s4);
		if (activity.filterEmpty && list.size() > 0) {
			// The loop walks backward so removals don't shift items not yet checked. It stops
			// above index 0, so the first item always stays.
			for (int i = list.size() - 1; i > 0; i--) {
				if (((AssetInfo) list.getItems().get(i)).getIdx() == 0) {
					list.removeAt(i);
				}
			}
		}
		activity.adapter.setItems(list);

		final Message msg = Message.obtain(activity.handler);
		msg.what = 0;
		msg.sendToTarget();
	}
}
