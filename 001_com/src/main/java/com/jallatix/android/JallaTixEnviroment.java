package com.jallatix.android;

/**
 * Settings of the SDK build.
 */
final class JallaTixEnviroment {
	/** Whether requests to the config server leave out its Host header. */
	static boolean skipHostHeader = false;

	/** Refresh setting to seconds: 0 is no refresh (7200), n is n times 15 s. */
	static int toIntervalSeconds(Integer interval) {
		return interval == null || interval.intValue() <= 0 ? 7200 : interval.intValue() * 15;
	}
}
