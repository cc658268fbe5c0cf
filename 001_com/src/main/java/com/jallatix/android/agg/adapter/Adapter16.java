/*
 * Connects a second banner SDK to the aggregation layout. There is no full-screen branch here:
 * handle always builds the SDK's AdView from the ration key and sets this adapter as its listener.
 * It then posts the view through the layout's handler with the default push type and starts a
 * timeout of 20. The SDK reports its result through the single onReceiveAdStatus callback, which
 * leads either to handleReceiveAd or to view removal plus handleFailure.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;
import android.util.Log;

import com.allyes.a3.sdk.base.AdListener;
import com.allyes.a3.sdk.base.StatusCode;
import com.allyes.a3.sdk.widget.AdView;
import com.google.ads.AdSize;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageLayout.RemoveViewRunnable;
import com.jallatix.android.agg.view.AdSageLayout.ViewAdRunnable;
import com.jallatix.android.agg.view.AdSageSize;

public class Adapter16 extends Adapter0 implements AdListener {

	String logTag = "AdSageAdapterAllyes";

	public Adapter16(AdSageLayout layout, AdSageAggRation ration,
			String trackUrl) {
		super(layout, ration, trackUrl);
		Log.e(logTag, "AdSageAdapterAllyes");
	}

	@Override
	protected void handle() throws Exception {

		Log.e(logTag, "handle");

		AdSageLayout adSageLayout = layoutRef.get();
		Activity activity = (Activity) adSageLayout.getActivityReference().get();

		AdSageSize adSageSize = adSageLayout.getAdSageSize();
		AdSize adSize = AdSize.SMART_BANNER;
		adView = new AdView(activity, ration.key);
		((AdView)adView).setAdListener(this);
		adSageLayout.getHandler().post(new ViewAdRunnable(adSageLayout, adView));
		startTimeout(20);
	}

	/**
	 * The answer depends on the inherited maxWidth and density values. For example, maxWidth 480
	 * with density 1 makes Auto, 320X50 and 480X75 true but 640X100 false. A maxWidth of 800 turns
	 * Auto false.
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
			if (density == 1) {
				isExist = true;
			}
			break;
		case AdSageSize_480X75:
			if (maxWidth == 480 || maxWidth == 540) {
				isExist = true;
			}
			break;
		case AdSageSize_640X100:
			if (density == 2) {
				isExist = true;
			}
			break;
		default:
			break;
		}
		return isExist;
	}

	/**
	 * The listener is cleared first so that late status callbacks do not reach this adapter. The
	 * layout may already be gone, which ends the method early.
	 */
	@Override
	protected final void destroyView() {
		Log.e(logTag, "willDestroy");
		if (adView != null) {
			((AdView) adView).setAdListener(null);
		}

		final AdSageLayout adSageLayout = layoutRef.get();
		if (adSageLayout == null) {
			return;
		}
		if (adView != null) {
			adSageLayout.getHandler().post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	}

	@Override
	public void showFullAd() {
	}

	@Override
	public void onReceiveAdStatus(AdView adview, StatusCode statusCode) {
		// Every status code other than SUCCESS is handled as a failure.
		if (statusCode == StatusCode.SUCCESS) {
			AdSageAggLog.d("AllYes广告获取成功..", "onReceiveAdSuccess()");
			handleReceiveAd();
		} else {
			AdSageAggLog.d("AllYes广告获取失败..", "onReceiveFailed()");
			
			if (requestPending) {
				final AdSageLayout adSageLayout = layoutRef.get();
				// Both the layout and the view are checked, because either may be missing by the
				// time the callback fires.
				if (adSageLayout != null && adView != null) {
					adSageLayout.getHandler().post(
							new RemoveViewRunnable(adSageLayout, adView));
				}

			}

			handleFailure();
		}
		
	}

	@Override
	public void onClick(String message) {

	}
	@Override
	public void onDismissScreen() {

	}
}
