/*
 * Click listener that closes the PrepaidMyActivity it holds by calling finish().
 */
package com.allavel.krtvapp;

import android.view.View;

//关闭当前界面
final class FinishClickListener2 implements View.OnClickListener {
	final PrepaidMyActivity activity;

	FinishClickListener2(PrepaidMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
