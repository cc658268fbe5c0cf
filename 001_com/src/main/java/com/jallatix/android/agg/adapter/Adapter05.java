/*
 * Connects a banner SDK to the aggregator. handle() turns the layout's size into a pixel width and
 * height, builds the SDK's AdView with the ration key, and starts a 20 timeout. The SDK callbacks
 * report through handleReceiveAd or handleFailure. Full-screen requests create no view and are
 * handed to the layout through addRollOverTask.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;

import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;
import com.vpon.adon.android.AdListener;
import com.vpon.adon.android.AdOnPlatform;
import com.vpon.adon.android.AdView;

public class Adapter05 extends Adapter0 implements AdListener {

	public Adapter05(AdSageLayout adsageLayout, AdSageAggRation ration, String actualAdViewClassName) {
		super(adsageLayout, ration, actualAdViewClassName);
	}
	/**
	 * Set by handle(). A size that matches no branch keeps the previous request's values, which
	 * are 0 on the first request.
	 */
	private int adWidth;
	private int adHeight;
	
	@Override
	public void handle() {
		AdSageLayout adsageLayout = layoutRef.get();
		Activity activity = (Activity) adsageLayout.getActivityReference().get();
	    AdSageSize adsageSize = adsageLayout.getAdSageSize();

	    if(adsageSize == AdSageSize.AdSageSize_FullScreen) {
	    	adsageLayout.addRollOverTask();
	    }
	    
	    else {
	        AdSageAggLog.d("vpon view生成 ;@handle");
	        
	        if (adsageSize == AdSageSize.AdSageSize_Auto) {
	        	// Auto picks the size by width band; for example, maxWidth 600 gives 480x72. A
	        	// width below 320 matches no band.
	        	if (maxWidth >= 320 && maxWidth < 480) {
	        		adWidth = 320;
	        		adHeight = 48;
	        	}
	        	else if (maxWidth >= 480 && maxWidth < 720) {
	        		adWidth = 480;
	        		adHeight = 72;
	        	}
	        	else if (maxWidth >= 720) {
	        		adWidth = 720;
	        		adHeight = 108;
	        	}
	        }
	        else if (adsageSize == AdSageSize.AdSageSize_320X50) {
	        	adWidth = 320;
	        	adHeight = 48;
	        }
	        else if (adsageSize == AdSageSize.AdSageSize_480X75) {
	        	adWidth = 480;
	        	adHeight = 72;
	        }
	        else if (adsageSize == AdSageSize.AdSageSize_728X90) {
	        	adWidth = 720;
	        	adHeight = 108;
	        }
	        
	        AdSageAggLog.d("Vpon request adWidth = " + adWidth + ", adHeight = " + adHeight, "handle");

	        adView = new AdView(activity, adWidth, adHeight);
	        ((AdView)adView).setAdListener(this);
	        ((AdView)adView).setLicenseKey(ration.key, AdOnPlatform.CN, false);
	        
	        AdSageAggLog.i("Vpon SDK 版本:" + ((AdView)adView).getVersion(), "handle");
	        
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
			ret = true;
			break;

		case AdSageSize_480X75:
			ret = true;
			break;
			
		case AdSageSize_728X90:
			ret = true;
			break;

		}
		
		return ret;
	}

	@Override
	final protected void destroyView() {
		if (adView != null) {
			((AdView)adView).setAdListener(null);
		}
	}

	/**
	 * SDK failure callback, forwarded to the base class's failure handling.
	 */
	public void onFailedToRecevieAd(AdView adView) {
		AdSageAggLog.d("Vpon获取失败 @[onFailedToRecevieAd]");
		handleFailure();
	}

	/**
	 * SDK success callback, forwarded to handleReceiveAd.
	 */
	public void onRecevieAd(AdView adView) {
		AdSageAggLog.d("Vpon获取成功 @[onRecevieAd]");
		handleReceiveAd();
	}

	/**
	 * Left empty because this adapter never loads a full-screen ad.
	 */
	@Override
	public void showFullAd() {
		
	}
}
