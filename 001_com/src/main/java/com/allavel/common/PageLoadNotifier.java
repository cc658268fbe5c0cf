package com.allavel.common;

import android.content.Context;

/**
 * Notes a loaded list page in the log.
 */
public final class PageLoadNotifier {

	public static void notifyLoaded(Context context) {
		Logger.debug(context.getClass().getSimpleName(), "page loaded");
	}
}
