/*
 * Closes the prepaid screen by finishing its activity when the close view is clicked.
 */
package com.allavel.krtvapp;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {
	final PrepaidActivity activity;

	CloseClickListener3(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
