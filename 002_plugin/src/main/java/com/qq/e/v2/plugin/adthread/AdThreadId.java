package com.qq.e.v2.plugin.adthread;

/**
 * Ids of ad sessions: one per ad of an app position on a device, made when the ad is made.
 */
public final class AdThreadId {
	public static String generate(String aid, String posId, String did) {
		return aid + "_" + posId + "_" + did + "_" + System.currentTimeMillis();
	}
}
