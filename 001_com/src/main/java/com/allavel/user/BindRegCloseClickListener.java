/*
 * Closes the bind-and-register screen on click by calling finish() on the stored activity.
 */
package com.allavel.user;

import android.view.View;

final class BindRegCloseClickListener implements View.OnClickListener {
	
	BindRegCloseClickListener(final UserRegBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	final UserRegBindActivity activity;

}
