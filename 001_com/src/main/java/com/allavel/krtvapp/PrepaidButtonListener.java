/*
 * Button handler that opens PrepaidMyActivity with the prepaidUrl set by TipsFetchThread; when the
 * activity is embedded in a parent, the parent serves as the intent's context.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class PrepaidButtonListener implements View.OnClickListener {
	final DownloadServiceActivity activity;

	PrepaidButtonListener(DownloadServiceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		if (this.activity.getParent() != null)
			localIntent.setClass(this.activity.getParent(),
					PrepaidMyActivity.class);
		else
			localIntent.setClass(this.activity, PrepaidMyActivity.class);
		this.activity.startActivity(localIntent.putExtra("url",
				DownloadServiceActivity.prepaidUrl));
	}
}
