/*
 * Starts a full-screen Domob real-time splash ad and reports its outcome to callback. It sends
 * what 1 when the ad is dismissed or its 5 second display ends, and what 2 when loading fails. The
 * jumped flag is shared with DomobListener and DomobDismissTask so that only the first of these
 * results is sent. Publisher and placement IDs are looked up by package name in AdNetworkKeys.
 */
package com.adwhirl.fullad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import cn.domob.android.ads.DomobRTSplashAd;
import cn.domob.android.ads.DomobSplashAd;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;

public final class DomobFullAd implements FullScreenAdAdapter
{
	Activity activity = null;
	Handler.Callback callback = null;
	/**
	 * Set once a final result has gone to callback; it guards every later report.
	 */
	boolean jumped = false;
	private boolean loaded = false;
	DomobRTSplashAd splashAd = null;
	
	public DomobFullAd(Activity activity, Handler.Callback callback) {
		this.activity = activity;
		this.callback = callback;
		
		String publisherID = AdNetworkKeys.getSlotId(GmAdWhirlEventHandler.AdNetwork.domob, activity.getPackageName());
		String placementID = AdNetworkKeys.getPlacementKey(GmAdWhirlEventHandler.AdNetwork.domob, activity.getPackageName());
		
		Log.d("FullAd===", "domob id:" + publisherID + "," + placementID);
		splashAd = new DomobRTSplashAd(activity, publisherID, placementID,
		    DomobSplashAd.DomobSplashMode.DomobSplashModeFullScreen);

		// The listener is attached before the delayed splash call, so the ad's events reach
		// DomobListener.
		splashAd.setRTSplashAdListener(new DomobListener(this));
		   
		// The container is added after the constructor returns, 1 ms later on this thread's
		// looper.
		new Handler().postDelayed(new DomobAddViewTask(this), 1L);
	}
}
