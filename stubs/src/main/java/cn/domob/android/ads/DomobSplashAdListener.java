/* Stand-in for the Domob ad SDK (not served by any registry): it shows no ad and reports "no fill". */
package cn.domob.android.ads;

public interface DomobSplashAdListener {
	void onSplashPresent();

	void onSplashDismiss();

	void onSplashLoadFailed();
}
