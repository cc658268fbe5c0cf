package com.allavel.gamedownload;

import android.os.Binder;

/**
 * What GameDownloadService gives to the screens that bind it.
 */
public class GameDownloadBinder extends Binder {
	final GameDownloadService service;

	GameDownloadBinder(GameDownloadService service) {
		this.service = service;
	}

	public GameDownloadService getService() {
		return service;
	}
}
