/*
 * Creates a com.qq.e splash ad over the activity's current content and routes its events through
 * GdtListener to callback. The app ID and position ID are looked up by package name in
 * AdNetworkKeys. The jumped flag is shared with GdtListener so that at most one final result, what
 * 1 or what 2, is reported.
 */
package com.adwhirl.fullad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.qq.e.splash.SplashAd;

public final class GdtFullAd implements FullScreenAdAdapter
{
	Activity activity = null;
	Handler.Callback callback = null;
	boolean jumped = false;
	SplashAd splashAd = null;
	
	public GdtFullAd(Activity activity, Handler.Callback callback) {
		this.activity = activity;
		this.callback = callback;
		
		String appId = AdNetworkKeys.getSlotId(GmAdWhirlEventHandler.AdNetwork.gdtnew, activity.getPackageName());
	    String posId = AdNetworkKeys.getPlacementKey(GmAdWhirlEventHandler.AdNetwork.gdtnew, activity.getPackageName());
	    
	    Log.d("FullAd===", "gdt id:" + appId + "," + posId);

		FrameLayout frameLayout = new FrameLayout(activity);
	    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    // addContentView layers the container over the existing content instead of replacing it;
	    // the container must exist before SplashAd is built, since it is passed in.
	    activity.addContentView(frameLayout, localLayoutParams);
	    
	    this.splashAd = new SplashAd(activity, frameLayout,
	    		appId, posId, new GdtListener(this));
	}
}
