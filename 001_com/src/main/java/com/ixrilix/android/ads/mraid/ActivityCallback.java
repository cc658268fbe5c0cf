package com.ixrilix.android.ads.mraid;

import android.app.Activity;

/**
 * Told when the activity showing an ad starts and stops.
 */
public interface ActivityCallback {
	void onActivityStart(Activity activity);

	void onActivityStop(Activity activity);
}
