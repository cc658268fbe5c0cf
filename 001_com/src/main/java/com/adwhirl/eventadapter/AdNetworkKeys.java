package com.adwhirl.eventadapter;

/**
 * The ids this app has with the ad networks, by network and app package. The tree holds no
 * registered ids, so each one is made of the package, the network and the kind of id; the
 * stand-in networks and the stand-in config server accept any id.
 */
public final class AdNetworkKeys {

	/** The app's id at the AdWhirl config server. */
	public static String getAdWhirlId(String packageName) {
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}

	/** The network's app id. */
	public static String getExtraKey(Enum<?> network, String packageName) {
		return key(network, packageName, "app");
	}

	/** The banner position id. */
	public static String getNetworkKey(Enum<?> network, String packageName) {
		return key(network, packageName, "banner");
	}

	/** The interstitial (pause ad) position id. */
	public static String getVodKey(Enum<?> network, String packageName) {
		return key(network, packageName, "vod");
	}

	/** The publisher id of the full-screen ad. */
	public static String getSlotId(Enum<?> network, String packageName) {
		return key(network, packageName, "slot");
	}

	/** The position id of the full-screen ad. */
	public static String getPlacementKey(Enum<?> network, String packageName) {
		return key(network, packageName, "placement");
	}

	private static String key(Enum<?> network, String packageName, String kind) {
		return getAdWhirlId(packageName) + "_" + network.name() + "_" + kind;
	}
}
