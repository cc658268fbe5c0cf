/*
 * Touch listener for episode buttons that logs the button's text on every touch event. It casts
 * the view to Button. Returning false lets normal click handling go ahead.
 */
package com.allavel.krtvapp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.allavel.common.Logger;

final class TouchLogListener implements View.OnTouchListener {
		
		final GatherViewPagerActivity.AssetIdxLabelAdapter adapter;
		
		TouchLogListener(GatherViewPagerActivity.AssetIdxLabelAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			Button tempButton = (Button) v;
			Logger.debug("GatherViewPagerActivity", tempButton.getText()
					.toString());
			return false;
		}
	}
