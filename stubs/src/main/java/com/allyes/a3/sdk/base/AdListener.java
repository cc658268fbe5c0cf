/* Stand-in for the Allyes A3 ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.allyes.a3.sdk.base;

import com.allyes.a3.sdk.widget.AdView;

public interface AdListener {
	void onReceiveAdStatus(AdView adView, StatusCode statusCode);

	void onClick(String message);

	void onDismissScreen();
}
