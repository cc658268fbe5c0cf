/* Stand-in for the Fractalist (adMarket) ad SDK (not served by any registry): it shows no ad and reports failure. */
package com.fractalist.sdk.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** An empty banner. */
public class FtadBannerView extends RelativeLayout {
	private String adIdentify;

	public FtadBannerView(Context context) {
		super(context);
	}

	public void setShowCloseButton(boolean show) {
	}

	public void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}

	public String getAdIdentify() {
		return adIdentify;
	}
}
