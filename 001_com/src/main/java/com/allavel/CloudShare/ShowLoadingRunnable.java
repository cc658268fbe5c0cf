package com.allavel.CloudShare;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the loading text while the device list is fetched.
 */
final class ShowLoadingRunnable implements Runnable {
	final LoadMachinesThread owner;
	final TextView loadingView;

	ShowLoadingRunnable(LoadMachinesThread loadMachinesThread, TextView textView) {
		owner = loadMachinesThread;
		loadingView = textView;
	}

	@Override
	public final void run() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setText(owner.activity.getString(com.allavel.R.string.retrieving));
		}
	}
}
