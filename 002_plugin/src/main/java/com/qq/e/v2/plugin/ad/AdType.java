package com.qq.e.v2.plugin.ad;

public enum AdType {
	INTERSTITIAL, APP_WALL
}
