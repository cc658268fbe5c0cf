package com.ixrilix.android.ads.listener;

import java.io.Serializable;

/**
 * Serializable hooks for the start, stop, resume, pause and destroy steps of a view's lifecycle.
 */
public interface ViewLifecycleListener extends Serializable {

	void onStart();

	void onStop();

	void onResume();

	void onPause();

	void onDestroy();

}
