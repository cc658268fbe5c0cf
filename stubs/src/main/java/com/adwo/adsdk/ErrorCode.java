/* Stand-in for the Adwo ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.adwo.adsdk;

public class ErrorCode {
	static final int NO_AD = 1;

	private final int code;

	ErrorCode(int code) {
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
