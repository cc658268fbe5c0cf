/* Stand-in for the Google AdMob SDK's AdSize (legacy com.google.ads package). */
package com.google.ads;

public enum AdSize {
	SMART_BANNER
}
