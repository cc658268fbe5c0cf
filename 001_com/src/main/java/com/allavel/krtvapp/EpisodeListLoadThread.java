package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.ItemList;
import com.allavel.common.Logger;

/**
 * Loads one page of the episode list for EpisodeAssetActivity, with direction -1 to append or 1 to
 * prepend.
 */
final class EpisodeListLoadThread extends Thread {
	final EpisodeAssetActivity activity;
	final int direction;

	EpisodeListLoadThread(EpisodeAssetActivity activity, int direction) {
		this.activity = activity;
		this.direction = direction;
	}

	public final void run() {
		// Pages hold 20 items, so page 3 gives start=40.
		int i = 20 * (activity.currentPage - 1);
		// listUrl must contain "start=" before "&rows".
		String str = activity.listUrl.substring(activity.listUrl.indexOf("start="), activity.listUrl.indexOf("&rows"));
		activity.listUrl = activity.listUrl.replace(str, "start=" + i);
		Logger.info("===============", "listUrl=" + activity.listUrl);
		ItemList ITEMS = activity.parseXml(activity.listUrl);

		// On failure, message 0 is always sent, even from a thread that has been replaced.
		if (ITEMS == null) {
			Message localMessage = Message.obtain(this.activity.dataHandler);
			localMessage.what = 0;
			// Restores currentPage. After a jump it comes from the launch intent, with a default
			// of 0. Otherwise the step is undone, so -1 gives back the page added in forward
			// paging. The position and keys the click moved or cleared come back from the launch
			// intent too, so the next click starts from the shown episode.
			if (this.activity.assetKeys == null)
				this.activity.currentPage = this.activity.getIntent().getIntExtra("currPage", 0);
			else {
				if (direction == -1)
					this.activity.currentPage = (-1 + this.activity.currentPage);
				else if (this.direction == 1)
					this.activity.currentPage = (1 + this.activity.currentPage);
			}
			this.activity.position = this.activity.getIntent().getIntExtra("position", 0);
			this.activity.assetKeys = this.activity.getIntent().getStringArrayExtra("assetKeys");
			localMessage.sendToTarget();
			return;
		}

		// only the most recently started load delivers its result
		if (activity.dataThreadId == getId()) {
			Message localMessage = Message.obtain(this.activity.dataHandler);
			localMessage.what = this.direction;
			localMessage.obj = ITEMS;
			localMessage.sendToTarget();
		}
	}
}
