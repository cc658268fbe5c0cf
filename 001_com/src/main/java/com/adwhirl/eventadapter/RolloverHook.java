package com.adwhirl.eventadapter;

import android.util.Log;

/**
 * Runs on every rollover of an adapter, before the layout moves on.
 */
final class RolloverHook {
	static void onRollover() {
		Log.d("AdWhirl SDK", "rollover");
	}
}
