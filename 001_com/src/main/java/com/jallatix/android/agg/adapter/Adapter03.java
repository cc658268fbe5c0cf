/*
 * Connects one ad SDK to the aggregator layout. handle() reads the layout's requested size:
 * full-screen and interstitial sizes go through the SDK's AdDisplayer, and any other size builds a
 * banner view that is posted hidden into the layout. Every request starts a timeout. The SDK
 * callbacks report back through handleReceiveAd, handleFailure or handleFullAdReceived. For
 * full-screen ads, onLoadAdComplete sets the layout's ready flag, and showFullAd displays nothing
 * until that flag is set. layout2 and displayer are filled in by handle() and read later by the
 * callbacks and by runnables on the main thread.
 */
package com.jallatix.android.agg.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.AdListener;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;
import com.adwo.adsdk.FullScreenAdListener;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.view.AdSageLayout;
import com.jallatix.android.agg.view.AdSageSize;

public class Adapter03 extends Adapter0 implements AdListener,
		FullScreenAdListener {

	/**
	 * Layout captured in handle(). Until handle() has run, showFullAd and cancelHandle see null
	 * here and do nothing.
	 */
	AdSageLayout layout2;

	/**
	 * Displayer for full-screen and interstitial requests. It stays null until one of those sizes
	 * is handled, and the main-thread runnables check for that.
	 */
	AdDisplayer displayer;

	public Adapter03(AdSageLayout adsageLayout, AdSageAggRation ration,
			String actualAdViewClassName) {
		super(adsageLayout, ration, actualAdViewClassName);
	}

	@Override
	public void handle() {

		layout2 = (AdSageLayout) layoutRef.get();

		Activity activity = (Activity) layout2.getActivityReference().get();

		layout2.getAdSageSize();

		// Dismiss any full-screen ad left over from an earlier request
		releaseFullAdResource();

		if (layout2.getAdSageSize() == AdSageSize.AdSageSize_FullScreen) {
			// Any exception from the SDK is only logged. When it is thrown before startTimeout,
			// this request starts no timeout.
			try {
				displayer = AdDisplayer.getInstance(activity);
				displayer.initParems(ration.key, true, this);
				displayer.setDesireAdForm((byte) 0);
				displayer.setDesireAdType((byte) 2);
				displayer.requestFullScreenAd();

				// A non-positive request time falls back to 3, so a requestTime of 0 starts a
				// timeout of 3.
				if (ration.requestTime <= 0) {
					ration.requestTime = 3;
				}
				startTimeout(ration.requestTime);
			} catch (Exception e) {
				AdSageAggLog.d("AdwoInteriorError=============");
			}

		} else if (layout2.getAdSageSize() == AdSageSize.AdSageSize_Interstitial) {
			try {
				displayer = AdDisplayer.getInstance(activity);
				displayer.initParems(ration.key, true, this);
				displayer.setDesireAdForm((byte) 0);
				// Same sequence as the full-screen branch; only the desired ad type byte differs
				// (1 here, 2 there).
				displayer.setDesireAdType((byte) 1);
				displayer.requestFullScreenAd();
				AdSageAggLog.d("test", "333333333333333333333333333333333");

				if (ration.requestTime <= 0) {
					ration.requestTime = 3;
				}
				startTimeout(ration.requestTime);
			} catch (Exception e) {
				AdSageAggLog.d("AdwoInteriorError=============");
			}
		} else {

			String publishider = ration.key;
			// A ration.testMode of 1 passes false for this flag, and any other value passes true.
			adView = new AdwoAdView((Activity) activity, publishider,
					ration.testMode == 1 ? false : true,
					0);
			((AdwoAdView) adView).setListener(this);
			// The view is added on the layout handler's thread, in the hidden push mode.
			layout2
					.getHandler()
					.post(new AdSageLayout.ViewAdRunnable(layout2,
							adView,
							AdSageLayout.ViewAdRunnable.PushSubViewType.PushSubViewTypeHidden));

			// Banners use a fixed timeout of 20 and ignore ration.requestTime.
			startTimeout(20);
		}
	}

	@Override
	public void onAdDismiss() {
		AdSageLayout adLayout = layoutRef.get();
		if (adLayout != null) {
			adLayout.rotateFullAd();
		}
	}

	@Override
	public void onFailedToReceiveAd(AdwoAdView adView, ErrorCode errorCode) {
		AdSageAggLog.d("Adwo获取失败", "onFailedToReceiveAd"
				+ errorCode.getErrorCode());
		AdSageLayout adsageLayout = layoutRef.get();
		if (adsageLayout != null) {
			adsageLayout.getHandler().post(
					new AdSageLayout.RemoveViewRunnable(adsageLayout,
							this.adView));
		}
		releaseFullAdResource();
		handleFailure();
	}

	@Override
	public void onFailedToReceiveAd(ErrorCode errorCode) {
		try {
			if (errorCode.getErrorCode() == 36) {
				onTimeout();

				AdSageAggLog.d("adwo", "onFailedToReceiveAd");
			}
		} catch (Exception e) {
			AdSageAggLog.d("AdwoInteriorError=============");
		}
		Log.i("adwo", "ErrorCode" + errorCode);
		releaseFullAdResource();
	}

	@Override
	public void onLoadAdComplete() {
		AdSageLayout adLayout = layoutRef.get();
		if (adLayout != null) {
			adLayout.setIsReadyedFullScreenAd(true);
		}
		handleFullAdReceived();
		notifyFullScreenReady();
	}

	@Override
	public void onReceiveAd() {
		try {
			displayer.preLoadFullScreenAd();
		} catch (Exception e) {
			AdSageAggLog.d("AdwoInteriorError=============");
		}
	}

	@Override
	public void onReceiveAd(AdwoAdView arg0) {
		AdSageAggLog.d("Adwo获取成功", "onReceiveAd");
		handleReceiveAd();
	}

	@Override
	public boolean hasViewSize(AdSageSize adSageSize) {
		boolean ret = false;
		switch (adSageSize) {
		case AdSageSize_Auto:
			if (maxWidth == 320 || maxWidth == 480 || maxWidth == 540
					|| maxWidth == 720) {
				ret = true;
			}
			break;
		case AdSageSize_320X50:
			if (density == 1) {
				ret = true;
			}
			break;
		case AdSageSize_480X75:
			if (maxWidth == 480 || maxWidth == 540) {
				ret = true;
			}
			break;
		case AdSageSize_640X100:
			if (maxWidth == 720 && density == 2) {
				ret = true;
			}
			break;

		case AdSageSize_FullScreen:
			ret = true;
			break;

		case AdSageSize_Interstitial:
			ret = true;
			break;
		}
		return ret;
	}

	@Override
	protected final void destroyView() {
		if (adView != null) {
			((AdwoAdView) adView).setListener(null);
		}
	}

	/**
	 * The dismiss runs on the main looper, and displayer is read when the runnable runs, not when
	 * it is posted.
	 */
	public void releaseFullAdResource() {

		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {

			@Override
			public void run() {

				if (displayer != null) {
					displayer.dismissDisplayer();
				}

			}
		});

	}

	@Override
	public void showFullAd() {
		if ((layout2 != null) && layout2.getIsReadyedFullScreenAd()) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (displayer != null && layout2 != null) {
						displayer.displayFullScreenAd(layout2);
					}
				}
			});
			isFirstShowFullScreenAd = false;

			trackAggimpression4FullScreenAd();
		}
	}

	@Override
	public void cancelHandle() {
		if (layout2 != null
				&& layout2.getAdSageSize() != AdSageSize.AdSageSize_FullScreen) {
			layout2.getHandler().post(
					new AdSageLayout.RemoveViewRunnable(layout2, adView));
		}
	}
}
