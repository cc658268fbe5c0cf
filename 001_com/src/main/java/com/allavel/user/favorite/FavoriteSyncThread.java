/*
 * Runs AttentionPrefs.checkUpdates in the background, stores the integer in the shared syncResult
 * and passes it to the listener on this thread; a null listener or any exception is only printed.
 */
package com.allavel.user.favorite;

import android.content.Context;

final class FavoriteSyncThread extends Thread {
	final AttentionPrefs prefs;
	final String packageName;
	final Context context;
	final AttentionPrefs.FavoriteResultListener l;
	
	FavoriteSyncThread(final AttentionPrefs prefs, String packageName, Context context, AttentionPrefs.FavoriteResultListener l) {
		this.prefs = prefs;
		this.packageName = packageName;
		this.context = context;
		this.l = l;
	}

	@Override
	public void run() {
		try {
			prefs.syncResult = prefs.checkUpdates(packageName);
			
			l.onResult(prefs.syncResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
