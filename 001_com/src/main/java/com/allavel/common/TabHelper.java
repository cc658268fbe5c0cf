package com.allavel.common;

import android.content.Context;

/**
 * Notes a tab change in the log.
 */
public final class TabHelper {

	public static void handleTabChange(Context context) {
		Logger.debug(context.getClass().getSimpleName(), "tab changed");
	}
}
