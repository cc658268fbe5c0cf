package com.jallatix.android;

import android.app.Activity;

/**
 * The banner ad view, refreshed on its interval.
 */
public class JallaTixAdBanner extends JallaTixAdRefreshView {
	public JallaTixAdBanner(Activity activity, String publisherID, String adID, String adGroupID) {
		super(activity, publisherID, adID, adGroupID);
	}
}
