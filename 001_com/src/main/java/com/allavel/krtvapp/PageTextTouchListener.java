/*
 * Hides the page-number indicator when the finger lifts, if it is showing. Returns false so the
 * touched view still processes the event.
 */
package com.allavel.krtvapp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class PageTextTouchListener implements View.OnTouchListener {
	final AssetListActivity activity;

	PageTextTouchListener( AssetListActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// The indicator is looked up again on each event, and a missing view is tolerated.
		TextView pages = (TextView) activity.findViewById(R.id.txtPage);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 当屏幕检测到第一个触点按下之后就会触发到这个事件。
			break;
		case MotionEvent.ACTION_UP:// 当屏幕上唯一的触点松开时就会触发这个事件。
			if (pages != null && pages.getVisibility() == View.VISIBLE) {
				pages.setVisibility(View.GONE);
			}
			break;
		}

		return false;
	}
}
