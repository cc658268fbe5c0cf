/*
 * Works with any Activity: each click calls finish() on the activity given at construction.
 */
package com.allavel.user;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen without changing any state.
 */
final class CloseActivityClickListener implements View.OnClickListener {
	
	CloseActivityClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	final Activity activity;

}
