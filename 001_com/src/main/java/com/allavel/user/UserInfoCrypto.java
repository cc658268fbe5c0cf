package com.allavel.user;

import android.util.Base64;

/**
 * The codec for the bodies the user and message services send and get: Base64 of the UTF-8 text.
 * Both directions answer null for text they cannot handle.
 */
public final class UserInfoCrypto {

	public static String encrypt(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String text) {
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
