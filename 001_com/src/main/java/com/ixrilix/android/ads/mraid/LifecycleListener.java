package com.ixrilix.android.ads.mraid;

import android.app.Activity;

/**
 * Lifecycle of an ad view or of its landing page.
 */
public interface LifecycleListener {
	void onLoad();

	void onAttach(Activity activity);

	void onShow();

	void onHide();

	void onDestroy();

	void onPause();

	void onResume();
}
