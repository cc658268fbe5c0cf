package com.allavel.common.activity;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen.
 */
public final class LogoutBackClickAction implements View.OnClickListener {
	final Activity activity;

	public LogoutBackClickAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
