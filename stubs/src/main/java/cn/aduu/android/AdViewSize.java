/* Stand-in for the Aduu ad SDK (not served by any registry): it shows no ad and reports failure. */
package cn.aduu.android;

public enum AdViewSize {
	SIZE_320X50
}
