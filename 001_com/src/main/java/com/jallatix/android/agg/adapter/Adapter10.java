/*
 * Connects a banner SDK to the aggregator. For non-full-screen sizes, handle() initialises the
 * SDK's AdManager with both ration keys, creates an AdView sized from the layout size, adds it
 * behind the current content and starts a 20 timeout. Full-screen sizes go to the layout through
 * addRollOverTask. On failure the view is removed only while requestPending is true; on success
 * handleReceiveAd is called.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;

import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewLinstener;

public class Adapter10 extends Adapter0 implements AdViewLinstener {

	public Adapter10(AdSageLayout adsageLayout, AdSageAggRation ration, String actualAdViewClassName) {
		super(adsageLayout, ration, actualAdViewClassName);
	}

	@Override
    public void cancelHandle() {
		AdSageLayout adsageLayout = layoutRef.get();
        if (adsageLayout != null) {
            if (adsageLayout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen) {
                adsageLayout.getHandler().post(new AdSageLayout.RemoveViewRunnable(adsageLayout, adView));
            }
        }
    }
	
	@Override
	protected void handle() throws Exception {
		AdSageLayout adsageLayout = layoutRef.get();
		Activity activity = (Activity) adsageLayout.getActivityReference().get();
	    AdSageSize adsageSize = adsageLayout.getAdSageSize();
	    
		if(adsageLayout.getAdSageSize() == AdSageSize.AdSageSize_FullScreen) {
			adsageLayout.addRollOverTask();
	    }
	    else {
        	// The default covers Auto widths that match neither rule below, and any size without a
        	// case.
        	AdSize adNetSize = AdSize.SIZE_320x50;

	    	switch (adsageSize) {
			case AdSageSize_Auto:{
					if (maxWidth == 320 || maxWidth == 480 || maxWidth == 540 || maxWidth == 720) {
						adNetSize = AdSize.SIZE_320x50;
					}
					// A width above 720 at density 1 switches to 728x90. For example, maxWidth 800
					// at density 1 gives 728x90, while 800 at density 2 stays 320x50.
					if (maxWidth > 720 && density == 1 ) {
						adNetSize = AdSize.SIZE_728x90;
					}
				}	
				break;

			case AdSageSize_320X50:
				adNetSize = AdSize.SIZE_320x50;
				break;
				
			case AdSageSize_300X250:
				adNetSize = AdSize.SIZE_300x250;
				break;
				
			case AdSageSize_468X60:
				adNetSize = AdSize.SIZE_468x60;
				break;

			case AdSageSize_728X90:
				adNetSize = AdSize.SIZE_728x90;
				break;
			case AdSageSize_480X75:
				// A request for 480X75 is served as 320x50.
				adNetSize = AdSize.SIZE_320x50;
				break;
			}

	    	int testMode = ration.testMode;
	    	// The AdManager is initialised with both ration keys before the AdView is built.
	    	AdManager.getInstance(activity).init(ration.key, ration.key2, false);
	    	
	        adView = new AdView(activity, adNetSize);
            
	        ((AdView)adView).setAdListener(this);

	        adsageLayout.getHandler()
	            .post(new AdSageLayout.ViewAdRunnable(adsageLayout, adView,
	            		AdSageLayout.ViewAdRunnable.PushSubViewType.PushSubViewTypeBehind));

	        startTimeout(20);
	    }
	}

	@Override
	public boolean hasViewSize(AdSageSize adSageSize) {
		boolean ret = false;
		switch (adSageSize) {
		case AdSageSize_Auto:
			ret = true;
			break;

		case AdSageSize_320X50:
			if (this.density == 1)
				ret = true;
			break;

		case AdSageSize_468X60:
			if (maxWidth == 800)
				ret = true;
			break;
			
		case AdSageSize_300X250:
			if (1 == this.density)
				ret = true;
			break;

		case AdSageSize_480X75:
			if (maxWidth > 320 && density == 1.5)
				ret = true;
			break;
			
		case AdSageSize_728X90:
			if (maxWidth > 720 && this.density == 1)
				ret = true;
		}
		
		return ret;
	}

	@Override
	final protected void destroyView() {
        
	}

	public void onFailedToReceivedAd(AdView adView) {
		// The view is removed only while requestPending is true, but the failure is reported
		// either way.
		AdSageAggLog.d("Youmi获取失败", "onConnectFailed");
		
		if(requestPending == true) {
			AdSageLayout adsageLayout = layoutRef.get();
			if(adsageLayout != null) {
				adsageLayout.getHandler().post(new AdSageLayout.RemoveViewRunnable(adsageLayout, this.adView));
			}
		}

		handleFailure();
	}

	public void onReceivedAd(AdView adView) {
		AdSageAggLog.d("Youmi获取成功", "onAdViewSwitchedAd");
		handleReceiveAd();
	}

	/**
	 * Ad switches need no action here.
	 */
	public void onSwitchedAd(AdView adView) {
		
	}

	/**
	 * Left empty because this adapter never loads a full-screen ad.
	 */
	@Override
	public void showFullAd() {
		
	}
}
