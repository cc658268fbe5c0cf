/*
 * Maps the vertical seek bar to page numbers. While it is dragged, it updates currentPage and the
 * page indicator. On release it loads that page. Page changes are skipped while a load is running,
 * but the bar's hide after 3000 ms is always scheduled on release.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.VerticalSeekBar;

final class PageSeekBarListener implements VerticalSeekBar.OnSeekBarChangeListener {

	PageSeekBarListener( AssetListActivity activity) {
		this.activity = activity;
	}

	final AssetListActivity activity;

	@Override
	public void onStartTrackingTouch() {
		if (!activity.loadingMore) {
			TextView pages = (TextView) activity.findViewById(R.id.txtPage);
			if (pages.getVisibility() == View.GONE)
				pages.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress) {
		// progress 不能等于总页数
		if (progress == activity.totalPages)
			progress = activity.totalPages - 1;

		seekBar.setProgress(progress);
		if (!activity.loadingMore) {
			// The bar counts from the bottom. With 10 pages, progress 0 is page 10, and the
			// clamped maximum 9 is page 1.
			activity.currentPage = activity.totalPages - progress;
			Message.obtain(activity.statusHandler).sendToTarget();
		}

		// 当用户连续滑动时,也要让滑块显示
		if (seekBar.getVisibility() == View.GONE
				&& activity.totalPages > activity.loadThreshold)
			seekBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopTrackingTouch() {
		if (!activity.loadingMore) {
			activity.loadPage(0);
		}
		// 放手后,延迟消失滚动条
		activity.seekBarHandler.scheduleSeekBarShift(3000);
	}

}
