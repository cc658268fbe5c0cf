/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.plugininterfaces;

import android.os.Bundle;

/** The plug-in's part of an activity of the SDK: the activity calls it at each step. */
public interface ActivityDelegate {
	void onBeforeCreate(Bundle savedInstanceState);

	void onAfterCreate(Bundle savedInstanceState);

	void onResume();

	void onStop();

	void onDestroy();

	void onBackPressed();
}
