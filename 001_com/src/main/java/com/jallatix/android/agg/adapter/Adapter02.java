/*
 * Runs one ad request through the Domob SDK for an AdSageLayout, and the layout's size picks
 * interstitial, full-screen, splash or inline banner. handle builds the SDK object, registers this
 * adapter as its listener and starts a timeout for all cases except splash. The four listener
 * interfaces then route success, failure, clicks and dismissals into the Adapter0 base. Splash
 * objects live on the layout's rtSplashAd or splashAd fields rather than on the adapter.
 * Interstitial and full-screen ads only mark the layout ready on load, and showFullAd displays
 * them later. All click callbacks share the base fullScreenReady flag, so a click is tracked once.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;
import android.content.Context;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.DomobInterstitialAd;
import cn.domob.android.ads.DomobInterstitialAdListener;
import cn.domob.android.ads.DomobRTSplashAd;
import cn.domob.android.ads.DomobRTSplashAdListener;
import cn.domob.android.ads.DomobSplashAd;
import cn.domob.android.ads.DomobSplashAdListener;

import com.google.analytics.tracking.android.Log;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;

public class Adapter02 extends Adapter0 implements DomobAdEventListener,DomobInterstitialAdListener ,DomobRTSplashAdListener ,DomobSplashAdListener {
	
	/**
	 * Created by handle for interstitial and full-screen sizes. showFullAd shows it, and
	 * destroyView clears it for the interstitial size.
	 */
	DomobInterstitialAd  interstitialAd;
	/**
	 * Both context and adSize are captured by handle; destroyView reads adSize to decide what to
	 * release.
	 */
	Context context;
	AdSageSize adSize;
	
	public Adapter02(AdSageLayout layout, AdSageAggRation ration,
			String appId) {
		super(layout, ration, appId);
	}

	@Override
	public void cancelHandle() {
		AdSageLayout layout = layoutRef.get();
		if( layout != null 
				&&  //只需要在第三方SDK中删除不是全屏的情形的廣告就可以了
				layout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen
                && layout.getAdSageSize() != AdSageSize.AdSageSize_Interstitial)
		{
			//则需要使用如下接口去删除一个AdView
			layout.getHandler().post(
					new AdSageLayout.RemoveViewRunnable(layout,
							adView));
		}
	}

	@Override
	public void handle() {
		// The layout is dereferenced without a null check, so handle needs it to still be alive.
		AdSageLayout layout = layoutRef.get();
		Activity activity = (Activity) layout.getActivityReference().get();
		
        AdSageSize adSize = layout.getAdSageSize();
		this.context = activity;
		this.adSize = adSize;

	    if (adSize ==  AdSageSize.AdSageSize_Interstitial )
        {
            // Interstitials are requested with the size string "300x250", and full-screen requests
            // use the SDK's full-screen size constant.
            interstitialAd = new DomobInterstitialAd(activity, ration.key,ration.key2, "300x250");
            if (interstitialAd != null && this.context!=null) {
                
               	 interstitialAd.loadInterstitialAd();
                 AdSageAggLog.d("test", "22222222222222222222222222222222222");
               	 AdSageAggLog.i( "//全/插屏广告", "DomobInterstitialAd全屏广告");
                 interstitialAd.setInterstitialAdListener(this);
                // A non-positive requestTime defaults to 3 and is stored back into ration, so
                // later requests with this ration reuse it.
                if (ration.requestTime <= 0) {
                    ration.requestTime = 3;
                }
                startTimeout(ration.requestTime);
            }
        }
        else if (adSize ==  AdSageSize.AdSageSize_FullScreen)
        {
            interstitialAd = new DomobInterstitialAd(activity, ration.key, ration.key2, interstitialAd.INTERSITIAL_SIZE_FULL_SCREEN);
        	if (interstitialAd != null && this.context!=null) {
        		 interstitialAd.loadInterstitialAd();
        		 AdSageAggLog.i( "//全/插屏广告", "DomobInterstitialAd全屏广告");
        		 interstitialAd.setInterstitialAdListener(this);
                if (ration.requestTime <= 0) {
                    ration.requestTime = 3;
                }
                startTimeout(ration.requestTime);
            }
        }
        else  if (adSize == AdSageSize.AdSageSize_SplashScreen){
        	// The splash mode configured on the layout wins; without one, full-screen mode is
        	// used.
        	DomobSplashAd.DomobSplashMode splashMode = null;
        	if(layout.getDomobSplashMode() != null){
        	    splashMode = layout.getDomobSplashMode();
        	}else{
        	    splashMode = DomobSplashAd.DomobSplashMode.DomobSplashModeFullScreen;
        	}
        	// A real-time splash is started at once. A plain splash is started only if
        	// isSplashAdReady is already true at creation; otherwise notifySplashNoReady reports
        	// it. Neither splash path starts a timeout.
        	if(layout.isDomobIsRtSplash()){
            	layout.rtSplashAd = new DomobRTSplashAd(activity, ration.key, ration.key2, splashMode);
            	if(layout.rtSplashAd!=null)
            	{
                	layout.rtSplashAd.setRTSplashAdListener(this);
                	layout.rtSplashAd.splash(activity,layout);
            	}
        	}
        	else{
        	    layout.splashAd = new DomobSplashAd(activity, ration.key, ration.key2, splashMode);
        	    if(layout.splashAd != null && layout.splashAd.isSplashAdReady()){
        	        layout.splashAd.setSplashAdListener(this);
        	        layout.splashAd.splash(activity,layout);
        	    }else{
        	        notifySplashNoReady();
        	    }
        	}
     }
        else
        {
            String adSizeStr =""; 
    		// Maps the layout size to a Domob size string. For Auto, maxWidth 480 gives "320x50",
    		// while 800 and also anything below 320 (e.g. 240) give "728x90". 640X100 and 480X75
    		// both request "320x50".
    		switch (adSize) {
    		case AdSageSize_Auto:
    		{
    			if(maxWidth >= 320 && maxWidth <= 728){
    				adSizeStr = "320x50";
    			}else{
    				adSizeStr = "728x90";
    			}
    		}
    			break;
    		case AdSageSize_300X250:
    			adSizeStr = "300x250";
    			break;
    		case AdSageSize_320X50:
    			adSizeStr = "320x50";
    			break;
    		case AdSageSize_640X100:
    			adSizeStr = "320x50";
    			break;
    		case AdSageSize_480X75:
    			adSizeStr = "320x50";
    			break;
            case AdSageSize_728X90:
                adSizeStr = "728x90";
                break;
    		case AdSageSize_Interstitial:
    			break;
    		case AdSageSize_FullScreen:
    			break;
    		}
    		
    		adView = new DomobAdView(activity, this.ration.key, this.ration.key2, adSizeStr, false);// 定义一个Domob Android广告
    		((DomobAdView) adView).setAdEventListener(this);
    		layout.getHandler().post(new AdSageLayout.ViewAdRunnable(layout, adView,
    				AdSageLayout.ViewAdRunnable.PushSubViewType.PushSubViewTypeBehind));// 在容器中添加这个Domob广告视图
    		// Banners wait a fixed 20 rather than ration.requestTime.
    		startTimeout(20);
        }
	}

	@Override
	public boolean hasViewSize(AdSageSize size) {
		boolean hasSize = false;
		switch (size) {
		case AdSageSize_Auto:
			hasSize = true;
			break;
		case AdSageSize_300X250:
			hasSize = (maxWidth == 320 || maxWidth == 800 );
			break;
		case AdSageSize_320X50:
			hasSize = (density == 1);
			break;
		case AdSageSize_640X100:
			hasSize = (maxWidth == 720 && density == 2);
			break;
		case AdSageSize_480X75:
			hasSize = (maxWidth != 320 && density != 2);
			break;
        case AdSageSize_728X90:
            hasSize = (maxWidth > 720 && density == 1);
            break;
		case AdSageSize_Interstitial:
			hasSize = true;
			break;
		case AdSageSize_FullScreen:
			hasSize = true;
			break;
		case AdSageSize_SplashScreen:
			hasSize = true;
			break;
		}
		return hasSize;
	}

	@Override
	protected final void destroyView() {
		//卸载广告资源
		if(adSize == AdSageSize.AdSageSize_Interstitial){
			if(interstitialAd != null){
				interstitialAd.setInterstitialAdListener(null);
				interstitialAd = null;
			}
			if(this.context != null){
				this.context = null;
			}
		}else if(adView != null){
			((DomobAdView) adView).setAdEventListener(null);
		}
	}
	
	
	
	//DomobAdEventListener
	public void onDomobAdClicked(DomobAdView adView) {
		AdSageLayout layout = layoutRef.get();
		if( layout != null)
		{
			Activity activity = (Activity) layout.getActivityReference().get();
			
			if( activity != null)
			{
				// Without braces only trackOnClickAd is conditional, but the flag ends up true
				// either way.
				if(fullScreenReady == false)
				trackOnClickAd();
				fullScreenReady = true;
			}
		}
	}

	@Override
	public Context onDomobAdRequiresCurrentContext() {
		return null;
	}
	
	@Override
	public void onDomobAdFailed(DomobAdView adView,DomobAdManager.ErrorCode errorCode) {
		AdSageAggLog.d("Domob获取失败", "onFailedToReceiveFreshAd");
		// A banner failure goes straight to the base failure handling; no view is removed here.
		this.handleFailure();
	}
	
	@Override
	public void onDomobAdOverlayDismissed(DomobAdView arg0) {
		this.notifyDismissScreen();
	}

	@Override
	public void onDomobAdOverlayPresented(DomobAdView arg0) {
		this.notifyPresentScreen();
	}

	@Override
	public void onDomobAdReturned(DomobAdView adView) {
		AdSageAggLog.d("Domob获取成功", "onReceivedFreshAd");
		super.handleReceiveAd();
	}
	
	@Override
	public void onDomobLeaveApplication(DomobAdView arg0) {
	}
	

	
	
	//domob  interstitialAdLinstener
	@Override
	public void onInterstitialAdClicked(DomobInterstitialAd arg0) {
		AdSageLayout layout = layoutRef.get();
		if( layout != null)
		{
			Activity activity = (Activity) layout.getActivityReference().get();
			
			if( activity != null)
			{
				if(fullScreenReady == false)
				trackOnClickAd();
				fullScreenReady = true;
			}
		}
	}

	@Override
	public void onInterstitialAdDismiss() {
		AdSageLayout layout = layoutRef.get();
		if(layout != null){
			// Dismissing an interstitial rotates the layout to its next full-screen ad.
			layout.rotateFullAd();
		}
	}

	@Override
	public void onInterstitialAdFailed(
			cn.domob.android.ads.DomobAdManager.ErrorCode errorCode) {
		// An interstitial failure is reported through onTimeout, not handleFailure.
		this.onTimeout();
	}

	@Override
	public void onInterstitialAdLeaveApplication() {
		AdSageLayout layout = layoutRef.get();
		if( layout != null)
		{
			Activity activity = (Activity) layout.getActivityReference().get();
			
			if( activity != null)
			{
				if(fullScreenReady == false)
				trackOnClickAd();
				fullScreenReady = true;
			}
		}
	}

	@Override
	public void onInterstitialAdPresent() {
		
	}

	@Override
	public void onInterstitialAdReady() {
		AdSageLayout layout = layoutRef.get();
		// Nothing is marked once the layout has been released.
		if (layout != null) {
			layout.setIsReadyedFullScreenAd(true);
		}
		super.handleFullAdReceived();
		notifyFullScreenReady();
	}

	@Override
	public void onLandingPageClose() {
	}

	@Override
	public void onLandingPageOpen() {
		
		AdSageLayout layout = layoutRef.get();
		if( layout != null)
		{
			Activity activity = (Activity) layout.getActivityReference().get();
			
			if( activity != null)
			{
				if(fullScreenReady == false)
				{
					trackOnClickAd();
					fullScreenReady = true;
				}
				else
				{
					AdSageAggLog.d("广告被点击：去重，不发送track;接口","Click" );
				}
				
			}
		}
	}

	@Override
	public void onRTSplashDismiss() {
		notifySplashDismissScreen();
	}

	@Override
	public void onRTSplashLoadFailed() {
		// A splash failure first notifies the layout, then takes the timeout path.
		notifySplashLoadFailed();
		onTimeout();
	}
       
	@Override
	public void onRTSplashPresent() {
			// The real-time splash records its impression with trackAggimpression4FullScreenAd.
			handleFullAdReceived();
			trackAggimpression4FullScreenAd();
	}
	
	@Override
	public void onSplashDismiss() {
		notifySplashDismissScreen();
	}

	@Override
	public void onSplashLoadFailed() {
		notifySplashLoadFailed();
		onTimeout();
	}

	@Override
	public void onSplashPresent() {
		handleFullAdReceived();
        // The plain splash records its impression with trackAggimpression4FullAd, not the
        // full-screen variant used above.
        trackAggimpression4FullAd();
	}

	//showFullAd
	@Override
	public void showFullAd() {
		AdSageLayout layout = layoutRef.get();
        // Shows only when the layout is marked ready, the SDK reports the interstitial ready and
        // the activity has window focus. Otherwise nothing happens and isFirstShowFullScreenAd
        // keeps its value.
        if(layout != null && layout.getIsReadyedFullScreenAd()){				
          	Activity activity = (Activity) layout.getActivityReference().get();
          	try
          	{
            	if(interstitialAd!=null&&interstitialAd.isInterstitialAdReady())
            	{
            		AdSageAggLog.i("//全屏广告", "DomobInterstitialAd请求成功");
            		if(activity!=null && activity.hasWindowFocus()){
            			interstitialAd.showInterstitialAd(activity);
            			isFirstShowFullScreenAd = false;
            			super.trackAggimpression4FullScreenAd();
            		}
            	}
          	}
          	catch(Error e){
          		AdSageAggLog.e("domobOOM","Error");
          		Log.e(e.toString());
          	}
		  }			
		
	}


}
