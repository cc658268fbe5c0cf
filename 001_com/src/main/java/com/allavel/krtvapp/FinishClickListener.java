/*
 * Click handler that closes the given NewDownAssetActivity by calling finish.
 */
package com.allavel.krtvapp;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final NewDownAssetActivity activity;

	FinishClickListener(NewDownAssetActivity activity) {
		this.activity = activity;
	};

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
