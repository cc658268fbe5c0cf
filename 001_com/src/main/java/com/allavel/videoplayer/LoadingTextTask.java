/*
 * Sets the resource-name label to a loading notice, and does nothing when that label is not in the
 * current layout.
 */
package com.allavel.videoplayer;

import android.widget.TextView;

import com.allavel.R;

final class LoadingTextTask implements Runnable {
	private final KanbaVideoPlayerActivity activity;

	LoadingTextTask(KanbaVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		TextView t = (TextView) this.activity
				.findViewById(R.id.request_resourcename);
		if (t != null)
			t.setText("加载中... ");
	}
}
