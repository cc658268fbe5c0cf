/*
 * Wraps the ad view for interstitial ads: init checks permissions and, on success, creates a
 * ZipAdController to which loading, readiness, showing and stopping are delegated. The expected
 * order is init, then loadInterstitialAd, then isInterstitialAdReady before showInterstitialAd.
 * Events from the base view reach the public WQInterstitialAdListener through an inner
 * AdStateListener.
 */
package com.bravator.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 插屏类.
 */
public class WQInterstitialAdView extends WQAdView {

	private ZipAdController controller;
	private WQAdMode adMode = WQAdMode.EMBEDDED;
	private String appId, slotId;
	private boolean adRequested = false;

	/**
	 * 构造函数
	 *
	 * @param context
	 *            应用程序上下文
	 */
	public WQInterstitialAdView(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            应用程序上下文
	 */
	public WQInterstitialAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            应用程序上下文
	 * @param defStyle
	 *            默认样式
	 */
	public WQInterstitialAdView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WQInterstitialAdView(Context context, WQAdMode adMode) {
		super(context);

		this.adMode = adMode;
	}

	/**
	 * Does nothing; callers receive events only through setInterstitialAdListener.
	 */
	@Override
	@Deprecated
	public void setAdEventListener(WQAdEventListener listener) {
		// 插屏Ad不允许使用此方法
	}

	@Override
	public void closeAdView() {
		super.closeAdView();
	}

	/**
	 * 初始化内容
	 *
	 * @param appId
	 *            广告应用ID
	 * @param pid
	 *            广告位ID
	 * @return 初始化是否成功
	 */
	@Override
	public boolean init(String appId, String pid) {
		this.appId = appId;
		slotId = pid;

		boolean result = checkPermissionsAndInit(this.appId, this.slotId);
		// The controller exists only after a successful check, so the methods below rely on init
		// having returned true.
		if (result) {
			controller = new ZipAdController(getContext(), this, 1, this.adMode,
					appId, pid);
		}
		return result;
	}

	/**
	 * 插屏广告是否可收看，用来判断下次showInterstitialAd()是否可以显示广告
	 * @return	if true,广告就绪， else false
	 */
	public boolean isInterstitialAdReady() {
		// Records that readiness was checked, which showAdView uses when choosing its log message.
		adRequested = true;
		return controller.isZipAdReady();
	}

	public void loadInterstitialAd() {
		controller.loadAd();
	}

	public void showInterstitialAd() {
		showAdView();
	}

	@Override
	public void showAdView() {
		// Shows only when the controller reports ready; otherwise it logs, and the flag is reset
		// in both cases.
		if (isInterstitialAdReady()) {
			super.showAdView();
			controller.showAd();
		} else {
			if (adRequested) {
				Log.e("AdSdk","Interstitial AD is not ready yet.");
			} else {
				Log.e("AdSdk","Interstitial AD is not ready yet. Please call "
								+ "\"isInterstitialAdReady()\" first to check.");
			}
		}

		// 重置请求标记
		adRequested = false;
	}

	public void stopLoadingInterstitialAd() {
		controller.disableDownload();
	}

	public void pauseVideo() {
		pauseVideo2();
	}

	public void continueVideo() {
		resumeVideo();
	}

	WQInterstitialAdListener listener;

	public void setInterstitialAdListener(WQInterstitialAdListener listener) {
		this.listener = listener;
		// Registers the inner forwarder with the base class; each forwarded event is dropped while
		// listener is null.
		super.setAdEventCallback(this.innerListener);
	}

	private AdStateListener innerListener = new AdStateListener() {
		@Override
		public void onAdRequestLoaded(boolean result) {
			if (listener != null) {
				listener.onInterstitialAdRequestLoaded(result);
			}
		}

		@Override
		public void onAdFailed() {
			if (listener != null) {
				listener.onInterstitialAdFailed();
			}
		}

		@Override
		public void onAdDismiss() {
			if (listener != null) {
				listener.onInterstitialAdDismiss();
			}
		}

		@Override
		public void onAdPresent() {
			if (listener != null) {
				listener.onInterstitialAdPresent();
			}
		}
	};
}
