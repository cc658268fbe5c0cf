/*
 * Connects a banner SDK built on JuAdView and JuAdInit. There is no full-screen branch: handle
 * always initialises JuAdInit with the activity, creates the view from the ration key, sets this
 * listener, and requests an ad. It then pushes the view as a normal subview through the layout's
 * handler and starts a timeout of 20. Callbacks turn success into handleReceiveAd, failure into
 * view removal plus handleFailure, and only the first click into trackOnClickAd. destroyView
 * detaches the listener and queues JuAdInit.destroy on the handler.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;
import android.util.Log;

import com.huawei.hiad.core.IJuAdListener;
import com.huawei.hiad.core.JuAdInit;
import com.huawei.hiad.core.JuAdView;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageLayout.RemoveViewRunnable;
import com.jallatix.android.agg.view.AdSageLayout.ViewAdRunnable;
import com.jallatix.android.agg.view.AdSageSize;

public class Adapter27 extends Adapter0 implements IJuAdListener {

	String logTag = "AdSageAdapterJuAd";
	public Adapter27(AdSageLayout layout, AdSageAggRation ration,
			String trackUrl) {
		super(layout, ration, trackUrl);
		Log.e(logTag, "AdSageAdapterJuAd");
	}

	@Override
	protected void handle() throws Exception {
		Log.e(logTag, "handle");

		AdSageLayout adSageLayout = layoutRef.get();
		Activity activity = (Activity) adSageLayout.getActivityReference().get();

		AdSageSize adSageSize = adSageLayout.getAdSageSize();

		JuAdInit.init(activity);
		adView = new JuAdView(activity, ration.key);
		((JuAdView)adView).setJuAdListener(this);
		((JuAdView)adView).requestAd();
		
		adSageLayout.getHandler().post(new ViewAdRunnable(adSageLayout, adView, ViewAdRunnable.PushSubViewType.PushSubViewTypeNormal));
		
		startTimeout(20);
	}

	/**
	 * Five sizes return true regardless of width or density: Auto, 320X50, 468X60, 728X90 and
	 * 300X250. Every other size returns false.
	 */
	@Override
	public boolean hasViewSize(AdSageSize adSageSize) {
		boolean isExist = false;
		switch (adSageSize) {
		case AdSageSize_Auto:
		case AdSageSize_320X50:
		case AdSageSize_468X60:
		case AdSageSize_728X90:
		case AdSageSize_300X250:			
			isExist = true;
			break;
		default:
			break;
		}
		return isExist;
	}

	/**
	 * The listener is cleared before teardown. JuAdInit.destroy is queued only when a layout is
	 * reachable and a view was created.
	 */
	@Override
	protected final void destroyView() {
		Log.e(logTag, "willDestroy");
		if (adView != null) {
			((JuAdView)adView).setJuAdListener(null);
		}
		
		final AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout == null) {
			return;
		}
		if (adView != null) {
			adSageLayout.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					JuAdInit.destroy();
				}
			});
		}				
	}

	@Override
	public void showFullAd() {
	}


	@Override
	public void onAdClosed() {
		AdSageAggLog.d("华为广告关闭..", "onAdClosed()");
	}


	@Override
	public void onAdClicked() {		
		AdSageAggLog.d("华为广告被点击..", "onAdClicked");
		
		// Click tracking needs a live layout and activity. If either reference has been cleared,
		// the click is ignored.
		AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout == null) {
			return;
		}
		Activity activity = (Activity) adSageLayout.getActivityReference().get();
		if (activity == null) {
			return;
		}

		// fullScreenReady acts as a one-time flag here: only the first click sends a track, and
		// repeat clicks are just logged.
		if (!fullScreenReady) {

			AdSageAggLog.d("广告被点击：发送track;@juda接口", "");
			trackOnClickAd();
			fullScreenReady = true;
		} else {
			AdSageAggLog.d("广告被点击：去重，不发送track;@Juda接口", "onJallaTixAdViewClick");
		}
	
	}

	@Override
	public void onReceiveAdSuccess() {
		AdSageAggLog.d("华为广告获取成功..", "onReceiveAdSuccess()");
		handleReceiveAd();
		
	}

	@Override
	public void onReceiveFailed() {
		AdSageAggLog.d("华为广获取失败..", "onReceiveFailed()");
		
		// The view is removed only while requestPending is set and a layout and view exist, but
		// handleFailure always runs.
		if (requestPending) {
			final AdSageLayout adSageLayout = layoutRef.get();
			if (adSageLayout != null && adView != null) {
				adSageLayout.getHandler().post(
						new RemoveViewRunnable(adSageLayout, adView));
			}

		}
		
		handleFailure();
	}

}
