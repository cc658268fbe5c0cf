/* Stand-in for the Aduu ad SDK (not served by any registry): it shows no ad and reports failure. */
package cn.aduu.android;

public interface AdListener {
	void onReceiveSuccess();

	void onReceiveFail(int errorCode);

	void onAdSwitch();

	void onPresentScreen();

	void onDismissScreen();
}
