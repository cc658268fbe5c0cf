package com.jallatix.android;

/**
 * Ad sizes in pixels: 0 banner 320x50, 1 468x60, 2 728x90, 3 interstitial 300x250, 5 full
 * screen.
 */
final class JallaTixAdSize {
	private static final int[][] SIZES = { { 320, 50 }, { 468, 60 }, { 728, 90 }, { 300, 250 } };

	static int width(int adSizeType) {
		if (adSizeType == 5) {
			return JallaTixDeviceInfo.screenWidth;
		}
		return Math.round(SIZES[adSizeType < SIZES.length ? adSizeType : 0][0] * JallaTixDeviceInfo.densityDpi / 160f);
	}

	static int height(int adSizeType) {
		if (adSizeType == 5) {
			return JallaTixDeviceInfo.screenHeight;
		}
		return Math.round(SIZES[adSizeType < SIZES.length ? adSizeType : 0][1] * JallaTixDeviceInfo.densityDpi / 160f);
	}
}
