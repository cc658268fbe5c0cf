/*
 * Restarts the search: it clears the list, sends message 1 so the handler shows the loading text,
 * then calls reload.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.view.View;

final class RefreshSearchListener implements View.OnClickListener {
	final SearchActivity activity;

	RefreshSearchListener(final SearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.adapter.clear();
		final Message msg = Message.obtain(activity.handler);
		msg.what = 1;
		msg.sendToTarget();

		activity.reload();
	}
}
