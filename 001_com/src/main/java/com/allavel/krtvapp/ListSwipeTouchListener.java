/*
 * Tracks the vertical swipe direction on the asset list and keeps the seek bar disabled while the
 * finger moves. When the finger lifts, it schedules re-enabling the bar and hiding it.
 */
package com.allavel.krtvapp;

import android.view.MotionEvent;
import android.view.View;

final class ListSwipeTouchListener implements View.OnTouchListener {
	final AssetListActivity activity;

	ListSwipeTouchListener(AssetListActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 当屏幕检测到第一个触点按下之后就会触发到这个事件。
			activity.scrollSpeed = event.getY();
			break;
		case MotionEvent.ACTION_MOVE: // 一个或一个以上的触点在屏幕上移动时触发

			// sortedByDate becomes true when the finger is below where it went down. For example,
			// down at y 200 and now at 260 gives 60, which is above 0.
			activity.sortedByDate = (event.getY() - activity.scrollSpeed) > 0 ? true
					: false;

			if (activity.verticalSeekBar.isEnabled())
				activity.verticalSeekBar.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:// 当屏幕上唯一的触点松开时就会触发这个事件。
			activity.sortedByDate = (event.getY() - activity.scrollSpeed) > 0 ? true
					: false;

			// 放手后,延迟消失滚动条
			activity.seekBarHandler.scheduleSeekBarShift(3000);
			activity.seekBarHandler.scheduleSeekBarEnable();
			break;
		}

		// Returning false lets the list handle the same touch and keep scrolling.
		return false;
	}

}
