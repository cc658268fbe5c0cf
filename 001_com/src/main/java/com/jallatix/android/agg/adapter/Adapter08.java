/*
 * Connects a banner SDK to the aggregator. For non-full-screen sizes, handle() picks an SDK
 * AdSize, creates the AdView, loads a request carrying a test flag and an "sdk" extra, and starts
 * a 20 timeout. Full-screen sizes go to the layout through addRollOverTask. The callbacks forward
 * receive, failure, present-screen and dismiss-screen events to the base class. destroyView
 * detaches the listener and posts the view's destroy call to the layout handler.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;

import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;
import com.suizong.mobile.ads.Ad;
import com.suizong.mobile.ads.AdError;
import com.suizong.mobile.ads.AdListener;
import com.suizong.mobile.ads.AdRequest;
import com.suizong.mobile.ads.AdSize;
import com.suizong.mobile.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class Adapter08 extends Adapter0 implements AdListener {

	public Adapter08(AdSageLayout adsageLayout, AdSageAggRation ration, String actualAdViewClassName) {
		super(adsageLayout, ration, actualAdViewClassName);
	}

	@Override
	protected void handle() throws Exception {
		AdSageLayout adsageLayout = layoutRef.get();
		Activity activity = (Activity) adsageLayout.getActivityReference().get();
	    AdSageSize adsageSize = adsageLayout.getAdSageSize();

	    if(adsageSize == AdSageSize.AdSageSize_FullScreen) {
	    	adsageLayout.addRollOverTask();
	    }
	    else {
	    	// BANNER is the default, so every size except 300X250 (PAD_RECT) requests a banner,
	    	// including sizes without a case.
	    	AdSize adNetSize = AdSize.BANNER;
	    	switch (adsageSize) {
			case AdSageSize_Auto:
				{
					if (maxWidth == 720) {
						adNetSize = AdSize.BANNER;
					}
					else {
						adNetSize = AdSize.BANNER;
					}
				}
				
				break;

			case AdSageSize_320X50:
				adNetSize = AdSize.BANNER;
				break;

			case AdSageSize_468X60:
				adNetSize = AdSize.BANNER;
				break;
				
			case AdSageSize_300X250:
				adNetSize = AdSize.PAD_RECT;
				break;

			case AdSageSize_728X90:
				adNetSize = AdSize.BANNER;
				break;
			case AdSageSize_540X84:
				adNetSize = AdSize.BANNER;
			}
	        
	        // A ration.testMode of 1 sends false to setTesting, and any other value sends true.
	        boolean testMode = ration.testMode == 1?false:true;
	        adView = new AdView(activity, adNetSize, ration.key);
	        ((AdView)adView).setAdListener(this);
	        
	        AdRequest adRequest = new AdRequest();
	        adRequest.setTesting(testMode);
	        // The extra tags each request with the aggregator's version string.
	        Map<String, String> map = new HashMap<String, String>();
            map.put("sdk", "adSageAgg_L-2.2.4");
	        adRequest.setExtras(map);
	        
	        ((AdView)adView).loadAd(adRequest);
	        
	        startTimeout(20);
	    }
	}

	@Override
	public boolean hasViewSize(AdSageSize adSageSize) {
		boolean ret = false;
		switch (adSageSize) {
		case AdSageSize_Auto:
			if (maxWidth != 800)
				ret = true;
			break;

		case AdSageSize_320X50:
			if (maxWidth == 320 )
				ret = true;
			break;

		case AdSageSize_468X60:
			if (maxWidth != 720 &&  maxWidth != 800 && maxWidth != 540 && maxWidth != 320)
				ret = true;
			break;
			
		case AdSageSize_300X250:
			if (maxWidth == 320 )
				ret = true;
			break;

		case AdSageSize_540X84:
			if (maxWidth == 540 )
				ret = true;
			break;
			
		case AdSageSize_728X90:
			if (maxWidth == 720 )
				ret = true;
			break;
		}
		
		return ret;
	}

	@Override
	final protected void destroyView() {
		if (adView == null) {
			return;
		}
		((AdView)adView).setAdListener(null);
		
		AdSageLayout adsageLayout = layoutRef.get();
		if(adsageLayout != null) {
			// The destroy call is posted to the layout's handler after the listener has been
			// detached, so the destroyed view calls back no further.
			adsageLayout.getHandler().post(new MobPlateDestroyTask((AdView)adView));
		}
	}
	
	/**
	 * Holds the view until run() destroys it and then drops the reference.
	 */
	class MobPlateDestroyTask implements Runnable {
		private AdView view = null;
		MobPlateDestroyTask(AdView view) {
			this.view = view;
		}
		
		@Override
		public void run() {
			view.destroy();
			view = null;
		}
	}

	public void onDismissScreen(Ad arg0) {
		notifyDismissScreen();
	}

	/**
	 * Failure is reported first; the view is then removed unless the layout is full-screen, since
	 * full-screen adds no view.
	 */
	public void onFailedToReceiveAd(Ad arg0, AdError arg1) {
		AdSageAggLog.d("随踪(MobPlate)1.3:获取失败 @onFailedToReceiveAd");
		handleFailure();
		
		AdSageLayout adsageLayout = layoutRef.get();
		if(adsageLayout != null) {
            if(adsageLayout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen) {
                adsageLayout.getHandler().post(new AdSageLayout.RemoveViewRunnable(adsageLayout, adView));
            }
		}
	}

	/**
	 * No action needed when the user leaves the app.
	 */
	public void onLeaveApplication(Ad arg0) {
		
	}

	public void onPresentScreen(Ad arg0) {
		notifyPresentScreen();
	}

	public void onReceiveAd(Ad arg0, long timeToRefresh) {
		AdSageAggLog.d("随踪(MobPlate)1.3:获取成功 @onReceiveAd");
        handleReceiveAd();
	}

	/**
	 * Left empty because this adapter never loads a full-screen ad.
	 */
	@Override
	public void showFullAd() {
		
	}
}
