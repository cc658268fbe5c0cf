/* Stand-in for the Allyes A3 ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.allyes.a3.sdk.base;

public enum StatusCode {
	SUCCESS, NO_AD
}
