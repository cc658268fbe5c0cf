/*
 * Click listener for the refresh button that delegates to the static
 * PrepaidMyActivity.reloadWithoutCache, passing its activity.
 */
package com.allavel.krtvapp;

import android.view.View;

// 点击刷新按钮监听事件
final class RefreshClickListener3 implements View.OnClickListener {
	final PrepaidMyActivity activity;

	RefreshClickListener3(
			PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrepaidMyActivity.reloadWithoutCache(activity);
	}
}
