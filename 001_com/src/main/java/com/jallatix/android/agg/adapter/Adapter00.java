/*
 * Runs one ad request through the JallaTix SDK for an AdSageLayout, and the layout's size decides
 * between a poster and an inline banner: full-screen and interstitial sizes get a poster, all
 * other sizes get a banner. handle builds the SDK object and starts the base timeout. The SDK then
 * calls back through the IJallaTixAdViewListener methods, which report success, failure or a click
 * to the Adapter0 base. For banners, those callbacks also post the view into or out of the layout
 * on its handler. A poster is not shown when it arrives: onJallaTixAdViewShow marks the layout
 * ready, and showFullAd shows it later.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;

import com.jallatix.android.IJallaTixAdViewListener;
import com.jallatix.android.JallaTixAdBanner;
import com.jallatix.android.JallaTixAdPoster;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;

/**
 * Binds one JallaTix ad to an AdSageLayout; full-screen and interstitial sizes use a poster that
 * is shown on demand, every other size uses a banner view placed in the layout.
 */
public class Adapter00 extends Adapter0 implements IJallaTixAdViewListener{

	/**
	 * Set only by handle for full-screen and interstitial sizes. It stays null for banner sizes,
	 * and showFullAd and destroyView test it before use.
	 */
	private JallaTixAdPoster fullScreenPoster = null;
	
	/**
	 * Keeps trackOnClickAd to at most one call per adapter instance, however many click callbacks
	 * the SDK delivers.
	 */
	private  boolean clickTracked = false;
	
	public Adapter00(AdSageLayout layout, AdSageAggRation ration,
			String appId) {
		super(layout, ration, appId);
	}

	/**
	 * Destroys whichever single object it was built with; instances are posted to the layout's
	 * handler so the destruction runs on that handler's thread.
	 */
	class JallatixDestroyTask implements Runnable
	{
		private JallaTixAdBanner banner = null;
		private JallaTixAdPoster poster = null;
		public JallatixDestroyTask(JallaTixAdBanner banner)
		{
			this.banner = banner;
		}
		
		public JallatixDestroyTask(JallaTixAdPoster poster)
		{
			this.poster = poster;
		}
		
		@Override
		public void run() {
			if(banner != null)
			{
				banner.destoryAdView();
				// Clearing the reference makes a second run of the same task do nothing.
				banner = null;
			}
			else if(poster != null)
			{
				poster.destoryAdView();
				poster = null;
			}
		}
	}
	
	@Override
	public void cancelHandle() {
		AdSageLayout layout = layoutRef.get();
		if (layout != null
				&& layout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen
                && layout.getAdSageSize() != AdSageSize.AdSageSize_Interstitial) {
			layout.getHandler().post(
					new AdSageLayout.RemoveViewRunnable(layout, adView));
		}
	}
	
	@Override
	public void handle() {

		// The layout is dereferenced without a null check, so handle needs the layout to still be
		// alive.
		AdSageLayout layout = layoutRef.get();
		Activity activity = (Activity) layout.getActivityReference().get();
        AdSageSize adSize = layout.getAdSageSize();
        
		if (adSize == AdSageSize.AdSageSize_FullScreen) {
			fullScreenPoster = new JallaTixAdPoster(activity, 5, ration.key, null, null);
			if(fullScreenPoster != null){
                fullScreenPoster.setJallaTixAdViewListener(this);
                fullScreenPoster.startRequestAd();
                AdSageAggLog.i("(jallatix)开始请求mobiSage全屏/插屏广告handle");
                // A non-positive requestTime falls back to 3 and is written back into ration, so
                // later requests with the same ration reuse it; e.g. 0 becomes a timeout of 3.
                if (ration.requestTime <= 0) {
                    ration.requestTime = 3;
                }
                startTimeout(ration.requestTime);
            }
		} else if(adSize == AdSageSize.AdSageSize_Interstitial){
            fullScreenPoster = new JallaTixAdPoster(activity, 3, ration.key, null, null);
            if(fullScreenPoster != null){
                fullScreenPoster.setJallaTixAdViewListener(this);
                fullScreenPoster.startRequestAd();
                AdSageAggLog.i("(jallatix)开始请求mobiSage全屏/插屏广告handle");
                if (ration.requestTime <= 0) {
                    ration.requestTime = 3;
                }
                startTimeout(ration.requestTime);
            }
        } else {
			// JallaTix banner size codes
			int adSizeInt = 0;
			boolean autoSize = false;
			// Sizes not listed here leave adSizeInt at 0 and autoSize false, so they reach the
			// sized constructor with 0.
			switch (adSize) {
			case AdSageSize_Auto:
				autoSize = true;
				break;
			case AdSageSize_320X50:
				adSizeInt = 38;
				break;
			case AdSageSize_468X60:
				adSizeInt = 41;
				break;
			case AdSageSize_640X100:
				adSizeInt = 48;
				break;
			case AdSageSize_728X90:
				adSizeInt = 42;
				break;
			case AdSageSize_480X75:
				adSizeInt = 46;
				break;
			case AdSageSize_300X250:			
				adSizeInt = 40;
				break;
			}
			// Auto size uses the constructor that takes no size code.
			if(autoSize){
				adView= new JallaTixAdBanner(activity, ration.key, null, null);
			}else{
				adView = new JallaTixAdBanner(activity, adSizeInt, ration.key,
	                            null, null);
			}
			((JallaTixAdBanner)adView).setAdRefreshInterval(0);
			((JallaTixAdBanner)adView).setAnimeType(1);
			((JallaTixAdBanner)adView).setJallaTixAdViewListener(this);

			// Banners use a fixed timeout of 20 instead of ration.requestTime.
			startTimeout(20);
		}
	}

	@Override
	public boolean hasViewSize(AdSageSize size) {
		boolean hasSize = false;
		switch (size) {
		case AdSageSize_Auto:
		case AdSageSize_Interstitial:
		case AdSageSize_FullScreen:
		case AdSageSize_320X50:
			hasSize = true;
			break;
		case AdSageSize_480X75:
			hasSize = maxWidth != 320;
			break;
		case AdSageSize_640X100:
			hasSize = (maxWidth == 640 || maxWidth == 720 || maxWidth == 800);
			break;
        case AdSageSize_728X90:
            hasSize = (maxWidth != 320 && maxWidth != 480 && maxWidth != 540);
            break;
		case AdSageSize_300X250:
			hasSize = true;
			break;
		case AdSageSize_468X60:
			hasSize = (maxWidth != 320);
			break;
		}
		return hasSize;
	}

	@Override
	protected final void destroyView()
	{
		//卸载广告资源
		if(adView != null){
			((JallaTixAdBanner)adView).setJallaTixAdViewListener(null);
			((JallaTixAdBanner)adView).destoryAdView();
		}
		
		AdSageLayout layout = (AdSageLayout) layoutRef.get();
		// With the layout gone there is no handler to post to, so only the direct banner
		// destruction above runs.
		if(layout != null){
            if(layout.getAdSageSize() == AdSageSize.AdSageSize_FullScreen ||
                layout.getAdSageSize() == AdSageSize.AdSageSize_Interstitial){
                if(fullScreenPoster != null)
                {
                    fullScreenPoster.setJallaTixAdViewListener(null);
                    layout.getHandler().post(
                            new JallatixDestroyTask(fullScreenPoster));
                    fullScreenPoster.destoryAdView();
                }
            } else {
                ((JallaTixAdBanner)adView).setJallaTixAdViewListener(null);
                layout.getHandler().post(
                        new JallatixDestroyTask((JallaTixAdBanner)adView));
            }
		}
	}
	

	//IJallaTixAdViewListener
	@Override
	public void onJallaTixAdViewClick(Object adView) {
		AdSageLayout layout = (AdSageLayout) layoutRef.get();
		if (layout != null) {
			Activity activity = (Activity) layout.getActivityReference().get();
			if (activity != null) {
				if(!clickTracked){
					trackOnClickAd();
					clickTracked = true;
				}
			}
		}
	}

	@Override
	public void onJallaTixAdViewClose(Object adView) {
		AdSageLayout layout = layoutRef.get();
		if(layout != null){
			// Closing a poster asks the layout to rotate to its next full-screen ad.
			layout.rotateFullAd();
		}
		AdSageSize size = AdSageSize.AdSageSize_FullScreen;
		// Reads the layout size only while the layout is still available.
		if(layout != null && layout.getAdSageSize() != size){
			size = layout.getAdSageSize();
		}
	}

	@Override
	public void onJallaTixAdViewError(Object ad) {
		AdSageLayout layout = (AdSageLayout) layoutRef.get();
		// Reads the size before the null check; a cleared layout yields no size.
		AdSageSize size = layout != null ? layout.getAdSageSize() : null;
		AdSageAggLog.d("(jallatix)广告获取失败", "onJallaTixAdViewError");
		// Only a banner request that is still pending gets its view removed and a failure
		// reported; poster failures skip this step.
		if (requestPending && layout != null
				&& layout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen
                && layout.getAdSageSize() != AdSageSize.AdSageSize_Interstitial) {
			layout.getHandler().post(
					new AdSageLayout.RemoveViewRunnable(layout, adView));
			handleFailure();
		}
		// Banners and a cleared layout (size null) also go through onTimeout, while posters do
		// not.
		if (size != AdSageSize.AdSageSize_Interstitial
				&& size != AdSageSize.AdSageSize_FullScreen) {
			onTimeout();
		}
	}

	@Override
	public void onJallaTixAdViewHide(Object adView) {
	}

	@Override
	public void onJallaTixAdViewShow(Object ad) {
		AdSageLayout layout = layoutRef.get();
		// Posters are only marked ready and announced here. Banners are posted behind the current
		// view, and success is reported even when the layout is gone.
		if(layout != null && (layout.getAdSageSize() == AdSageSize.AdSageSize_FullScreen || layout.getAdSageSize() == AdSageSize.AdSageSize_Interstitial)){
			layout.setIsReadyedFullScreenAd(true);
			handleFullAdReceived();
			notifyFullScreenReady();
		}else{
			if(layout != null && adView != null){
				layout.getHandler().post(new AdSageLayout.ViewAdRunnable(layout, adView,
		                 AdSageLayout.ViewAdRunnable.PushSubViewType.PushSubViewTypeBehind));
			}
			handleReceiveAd();
		}
	}

	@Override
	public void showFullAd() {
		AdSageLayout layout = layoutRef.get();
		// The poster is shown at most once, only after onJallaTixAdViewShow marked it ready.
		if(layout != null && isFirstShowFullScreenAd && fullScreenPoster != null){
			if(layout.getIsReadyedFullScreenAd()){
				fullScreenPoster.show();
				isFirstShowFullScreenAd = false;
				super.trackAggimpression4FullScreenAd();
			}
		}
	}

}
