/*
 * Drives paging for the asset list from scroll events. onScroll sets a next-page or previous-page
 * flag when the list reaches its bottom or top. When a touch scroll starts, onScrollStateChanged
 * acts on those flags by calling loadPage, unless a load is already running. It also shows the
 * vertical seek bar for long lists and clears the seek-bar dragging flag once scrolling goes idle.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.AbsListView;

import com.allavel.common.Logger;

final class AssetListScrollListener implements
		AbsListView.OnScrollListener {
	/**
	 * 将要加载下一页
	 */
	private boolean loadNextPending;
	/**
	 * 将要加载前一页
	 */
	private boolean loadPrevPending;

	final AssetListActivity activity;

	AssetListScrollListener(AssetListActivity activity) {
		this.activity = activity;
		loadNextPending = false;
		loadPrevPending = false;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// With no items yet, both flags keep their previous values.
		if (totalItemCount > 0) {
			// The previous page is flagged only at the very top, while earlier pages are unloaded
			// (firstPage above 1) and the seek bar is not being dragged.
			if (firstVisibleItem == 0 && !activity.seekBarDragging
					&& activity.firstPage > 1) {

				loadPrevPending = true;

			} else if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& activity.currentPage < activity.totalPages) {
				// The bottom counts as reached when the last visible index meets the total. For
				// example, first 10 plus 5 visible is at least 15 items. The flag is set only
				// while pages remain.
				loadNextPending = true;
			} else {

				loadNextPending = false;
				loadPrevPending = false;
			}
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			Logger.log(AssetListActivity.TAG, "start scroll");
			activity.seekBarDragging = false;
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) { // 触屏滑动时
			Logger.log(AssetListActivity.TAG, "touch scroll");

			if (activity.verticalSeekBar.getVisibility() == View.GONE
					&& activity.totalPages > activity.loadThreshold) {

				activity.verticalSeekBar.setVisibility(View.VISIBLE);
			}

			if (activity.sortedByDate
					&& view.getFirstVisiblePosition() == 0
					&& activity.firstPage > 1) {
				loadPrevPending = true;
			}
			// The next page wins when both flags are set. loadingMore keeps a second load from
			// starting while one is running.
			if (loadNextPending && !activity.loadingMore)
				activity.loadPage(1);
			else if (loadPrevPending && !activity.loadingMore)
				activity.loadPage(-1);

		} else if (scrollState == SCROLL_STATE_FLING) { // 滑动抛物线时
			Logger.log(AssetListActivity.TAG, "stop scroll");
		}

	}
}
