/*
 * Connects an SDK that fills its banner view through a separate FtadManager and reports results
 * through a listener registered globally on FtadSdk, not on the view. For any size except
 * full-screen, handle initialises the SDK config and tags the banner with creationTime as its ad
 * identifier. It then registers this listener, starts a manager with the ration key, and starts
 * the timeout. Full-screen layouts get only a roll-over task. Because the listener is global, each
 * id-bearing callback except the empty ones compares the ad id with creationTime and ignores other
 * banners. Success is reported when the ad is shown, not when it is received.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;

import com.fractalist.sdk.FractalistSdk;
import com.fractalist.sdk.ad.FtadSdk;
import com.fractalist.sdk.ad.FtadStatusListener;
import com.fractalist.sdk.ad.data.FtadReceiveState;
import com.fractalist.sdk.ad.data.FtadShowState;
import com.fractalist.sdk.ad.manager.FtadManager;
import com.fractalist.sdk.ad.view.FtadBannerView;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;

public class Adapter19 extends Adapter0 implements FtadStatusListener {

	/**
	 * Set once a receive failure has been reported, so that a later show failure for the same ad
	 * does not call handleFailure again.
	 */
	private boolean receiveFailed = false;

	public Adapter19(AdSageLayout layout, AdSageAggRation ration,
			String trackUrl) {
		super(layout, ration, trackUrl);
	}

	@Override
	protected void handle() throws Exception {

		final AdSageLayout adSageLayout = layoutRef.get();
		Activity activity = (Activity) adSageLayout.getActivityReference().get();

		AdSageSize adSageSize = adSageLayout.getAdSageSize();
		if (adSageSize == AdSageSize.AdSageSize_FullScreen) {
			adSageLayout.addRollOverTask();
		} else {

			FractalistSdk.initSdkConfig(activity, false);
			FtadSdk.initSdkConfig(activity);
			adView = new FtadBannerView(activity);
			((FtadBannerView) adView).setShowCloseButton(false);
			((FtadBannerView) adView).setAdIdentify(creationTime + "");
			
			// The listener is registered on the SDK as a whole, so destroyView must remove it to
			// stop callbacks to this instance.
			FtadSdk.addFtadStatusListener(this);
			FtadManager ftadManager = new FtadManager(activity);
			ftadManager.setPublisherId(ration.key);
			ftadManager.setDownloadInterval(0);// 设置轮询间隔
			ftadManager.addFtadNeeder(((FtadBannerView) adView));
			ftadManager.start();

			startTimeout(20);
		}

	}

	/**
	 * Each fixed size matches one exact maxWidth. For example, maxWidth 540 makes only Auto and
	 * 540X84 true, and 720 matches 728X90. With maxWidth 800 every size returns false, because
	 * Auto excludes 800 and no fixed size uses it.
	 */
	@Override
	public boolean hasViewSize(AdSageSize adSageSize) {
		boolean isExist = false;
		switch (adSageSize) {
		case AdSageSize_Auto:
			if (maxWidth != 800) {
				isExist = true;
			}
			break;
		case AdSageSize_320X50:
			if (maxWidth == 320) {
				isExist = true;
			}
			break;
		case AdSageSize_480X75:
			if (maxWidth == 480) {
				isExist = true;
			}
			break;
		case AdSageSize_728X90:
			if (maxWidth == 720) {
				isExist = true;
			}
			break;
		case AdSageSize_540X84:
			if (maxWidth == 540) {
				isExist = true;
			}
			break;
		default:
			break;
		}
		return isExist;
	}

	@Override
	protected final void destroyView() {
		
		// Unregistering comes before the release, so no status callback reaches this adapter
		// during teardown.
		FtadSdk.removeFtadStatusListener(this);
		
		final AdSageLayout adSageLayout = layoutRef.get();
		if(adSageLayout!=null){
			Activity activity = (Activity) adSageLayout.getActivityReference().get();
			if(activity != null){
				// The SDK release is queued on the layout's handler, and only when both the layout
				// and its activity are still reachable.
				adSageLayout.getHandler().post(new AdMarketReleaseSdkTask(activity));
			}
		}
	}
	
	/**
	 * Keeps the activity so that FractalistSdk.releaseSdkConfig can run later on the handler.
	 */
	class AdMarketReleaseSdkTask implements Runnable{
		private Activity activity = null;
	    public AdMarketReleaseSdkTask(Activity activity){
	    	this.activity = activity;
	    }
		@Override
		public void run() {
			if(activity!=null){
				FractalistSdk.releaseSdkConfig(activity);
			}

		}
    }

	@Override
	public void showFullAd() {
	}

	/**
	 * This is left empty because success is signalled from onShowAdSuccess, once the ad is
	 * actually displayed.
	 */
	@Override
	public void onReceiveAdSuccess(String adId) {
	}

	@Override
	public void onReceiveAdFailad(String adId, FtadReceiveState state) {
		// String.valueOf(creationTime) gives the same text as the creationTime + "" identifier set
		// in handle. For example, an adapter with creationTime 42 accepts only the id "42".
		if (adId!=null && adId.equals(String.valueOf(creationTime))) {
			receiveFailed = true;
			AdSageAggLog.d("飞云获取失败[" + adId + "]...", "onReceiveAdFailad");
			handleFailure();
		}
	}

	@Override
	public void onShowAdSuccess(String adId) {
		if(adId != null && adId.equals(String.valueOf(creationTime))) {
			AdSageAggLog.d("飞云获取并展示成功 @createInstanceTimestamp = [" + adId + "]..." + creationTime, "onShowAdSuccess");
			// 展示成功时页面处理,父类方法处理收敛，所有adapter必须调用handleReceiveAd();
			super.handleReceiveAd();
		}
	}

	@Override
	public void onShowAdFailed(String adId, FtadShowState state) {
		if (adId!=null && adId.equals(String.valueOf(creationTime))) {
			if (!receiveFailed) {
				AdSageAggLog.d("飞云展示失败[" + adId + "]...", "onShowAdFailed");
				handleFailure();
			}
		}
	}

	@Override
	public void onClick(String adId) {
		if (adId!=null && adId.equals(String.valueOf(creationTime))) {

			AdSageLayout adSageLayout = layoutRef.get();
			if (adSageLayout == null) {
				return;
			}
			Activity activity = (Activity) adSageLayout.getActivityReference().get();
			if (activity == null) {
				return;
			}
			
			// fullScreenReady serves here as a click flag. The first matching click sends
			// trackOnClickAd and sets the flag, and later clicks are only logged.
			if (!fullScreenReady) {
				AdSageAggLog.d("发送track：飞云广告被点击：在飞云Adapter中处理[" + adId + "]...", "onClick");
				trackOnClickAd();
				fullScreenReady = true;
			} else {
				AdSageAggLog.d("飞云广告被点击：在飞云Adapter中处理：去重，不发送track[" + adId + "]...", "onClick");
			}

		}

	}

	@Override
	public void onAdFullScreenShow(String adId) {

	}

	@Override
	public void onAdFullScreenClose(String adId) {
	}

	@Override
	public void onAdClosed(String adId) {

	}

}
