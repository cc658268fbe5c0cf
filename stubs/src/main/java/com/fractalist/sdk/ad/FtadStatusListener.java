/* Stand-in for the Fractalist (adMarket) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.fractalist.sdk.ad;

import com.fractalist.sdk.ad.data.FtadReceiveState;
import com.fractalist.sdk.ad.data.FtadShowState;

public interface FtadStatusListener {
	void onReceiveAdSuccess(String adId);

	void onReceiveAdFailad(String adId, FtadReceiveState state);

	void onShowAdSuccess(String adId);

	void onShowAdFailed(String adId, FtadShowState state);

	void onClick(String adId);

	void onAdFullScreenShow(String adId);

	void onAdFullScreenClose(String adId);

	void onAdClosed(String adId);
}
