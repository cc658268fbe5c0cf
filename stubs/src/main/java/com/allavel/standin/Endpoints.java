/*
 * Stand-in server: the endpoints it answers, one registration per path (see StandInServer).
 */
package com.allavel.standin;

class Endpoints {
	static void registerAll() {
		CatalogueEndpoints.register();
		StartEndpoints.register();
		UserEndpoints.register();
		MessageEndpoints.register();
		SearchEndpoints.register();
		EpisodeEndpoints.register();
		SettingsEndpoints.register();
		FeedEndpoints.register();
		PlayerEndpoints.register();
		AdEndpoints.register();
		DownloadEndpoints.register();
		SharingEndpoints.register();
	}
}
