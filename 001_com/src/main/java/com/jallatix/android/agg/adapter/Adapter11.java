/*
 * Connects a banner ad SDK to the aggregation layout. For any size except full-screen, handle
 * builds the SDK's AdView, sets this adapter as its listener, configures it from the ration key,
 * and requests an ad. It then posts the view to the layout's handler as a hidden subview and
 * starts a timeout of 20. Full-screen layouts get only a roll-over task. SDK callbacks map load
 * success to handleReceiveAd, load failure to view removal plus handleFailure, and click and
 * mini-site close to present and dismiss-screen notifications.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;

import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageLayout.RemoveViewRunnable;
import com.jallatix.android.agg.view.AdSageLayout.ViewAdRunnable;
import com.jallatix.android.agg.view.AdSageLayout.ViewAdRunnable.PushSubViewType;
import com.jallatix.android.agg.view.AdSageSize;
import com.wiyun.ad.AdView;

public class Adapter11 extends Adapter0 implements AdView.AdListener {
	public Adapter11(AdSageLayout layout, AdSageAggRation ration,
			String trackUrl) {
		super(layout, ration, trackUrl);
	}

	/**
	 * The layout reference may already be cleared, in which case there is nothing to remove.
	 * Full-screen is skipped because handle never creates a view in that mode.
	 */
	@Override
	public void cancelHandle() {
		final AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout == null) {
			return;
		}
		if (adSageLayout.getAdSageSize() != AdSageSize.AdSageSize_FullScreen) {
			adSageLayout.getHandler().post(
					new RemoveViewRunnable(adSageLayout, adView));
		}

	}

	@Override
	protected void handle() throws Exception {
		AdSageLayout adSageLayout = layoutRef.get();
		Activity activity = (Activity) adSageLayout.getActivityReference().get();

		AdSageSize adSageSize = adSageLayout.getAdSageSize();
		if (adSageSize == AdSageSize.AdSageSize_FullScreen) {
			adSageLayout.addRollOverTask();
		} else {
			adView = new AdView(activity);

			((AdView) adView).setListener(this);

			((AdView) adView).setResId(ration.key);
			((AdView) adView).setTestMode(false);
			((AdView) adView).setRefreshInterval(0);
			((AdView) adView).requestAd();

			// The view is attached through the layout's handler, not directly from this method,
			// and is pushed with the hidden type.
			adSageLayout.getHandler().post(
					new ViewAdRunnable(adSageLayout, adView,
							PushSubViewType.PushSubViewTypeHidden));

			startTimeout(20);
		}

	}

	/**
	 * Detaching the listener stops later SDK callbacks from reaching an adapter that has been
	 * destroyed.
	 */
	@Override
	protected final void destroyView() {
		if (adView != null) {
			((AdView) adView).setListener(null);
		}
	}

	@Override
	public void showFullAd() {
	}

	/**
	 * Only AdSageSize_Auto returns true. AdSageSize_320X50 reaches the same break as every other
	 * size, so it returns false.
	 */
	@Override
	public boolean hasViewSize(AdSageSize adSageSize) {
		boolean isExist = false;
		switch (adSageSize) {
		case AdSageSize_Auto:
			isExist = true;// 增加自适应尺寸
		case AdSageSize_320X50:
		default:
			break;
		}
		return isExist;
	}

	@Override
	public void onAdClicked() {
		notifyPresentScreen();
	}

	@Override
	public void onMiniSiteClosed() {
		notifyDismissScreen();
	}

	@Override
	public void onExitButtonClicked() {
	}

	@Override
	public void onAppDownloadFailed() {
	}

	@Override
	public void onAppDownloaded() {
	}
	
	@Override
	public void onAdLoadFailed() {
		AdSageAggLog.d("WiAd获取失败", "onAdLoadFailed'");
		// The view is removed only while requestPending is set, but handleFailure runs in either
		// case.
		if (requestPending) {
			final AdSageLayout adSageLayout = layoutRef.get();
			if (adSageLayout != null) {
				adSageLayout.getHandler()
						.post(new RemoveViewRunnable(adSageLayout, adView));
			}
		}
		
		handleFailure();
	}

	@Override
	public void onAdLoaded() {
		AdSageAggLog.d("WiAd获取成功", "onAdLoaded'");
		handleReceiveAd();
	}

}
