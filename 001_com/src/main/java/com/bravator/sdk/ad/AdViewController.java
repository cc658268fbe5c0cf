/*
 * Builds and drives the ad container, which holds three AdSlot views: two display slots and a
 * hidden one-pixel slot that runs the client page. initWebViews must come first, because it
 * creates the slots and every helper object. Until it runs, requestAd, sendPendingTrackings,
 * setAdSlotAccountKey and both visibility checks would dereference null fields. The helpers are
 * registered on the slots as JavaScript interfaces, so page script reaches native code through
 * them. requestAd then picks which client page the hidden slot loads. isViewVisible and
 * isViewCovered measure the placed ad against limits read from the animation helper.
 */
package com.bravator.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bravator.sdk.AdAnimationBridge;
import com.bravator.sdk.AdSlot;
import com.bravator.sdk.WQAdView;
import com.bravator.sdk.helper.AdRequestInfo;
import com.bravator.sdk.helper.FailUrlStore;
import com.bravator.sdk.helper.HttpBridge;
import com.bravator.sdk.helper.KeyValueStore;
import com.bravator.sdk.helper.TrackingInfoController;
import com.bravator.sdk.helper.ZipFileCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdViewController {
	/**
	 * Null until initWebViews runs. Index 2 is the hidden slot that loads the client page, and
	 * indexes 0 and 1 are the display slots that are each built with a reference to index 2.
	 */
	private AdSlot webViews[] = null;
	private WQAdView adView;
	private Context context;
	private WindowManager windowManager;
	private DisplayMetrics displayMetrics;

	/**
	 * Shared by all three slots under one interface name, and also the source of the cut and cover
	 * limits used by the visibility checks.
	 */
	private AdAnimationBridge animationController;
	private ZipFileCache sdCardController;
	private HttpBridge httpController;
	/**
	 * Package-private, like resendInfoController below, so other classes in this package can reach
	 * them; both stay null until initWebViews.
	 */
	TrackingInfoController trackingInfoController;
	private AdRequestInfo requestInfoController;
	FailUrlStore resendInfoController;
	private KeyValueStore keyValueController;

	/**
	 * Reads the display metrics once at construction, but isViewVisible re-reads them on every
	 * call, so a rotation after construction is still measured correctly there.
	 */
	public AdViewController(WQAdView adView) {
		context = adView.getContext();
		this.adView = adView;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * Adds a close or logo button to viewGroup and returns the button so the caller can attach its
	 * own click listener. Touches anywhere on the padded wrapper are forwarded to the button.
	 */
	public static Button createLogoButton(final Context context,
			boolean isCloseButton, final ViewGroup viewGroup) {
		final WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		// pick the button picture, then its size by screen size
		String imageName = isCloseButton ? "bravator_close.png"
				: "bravator_logo.png";
		// The shorter screen side decides the size, so the result is the same in portrait and
		// landscape; for example, a 320x480 screen gives 320.
		int size = (displayMetrics.widthPixels < displayMetrics.heightPixels) ? displayMetrics.widthPixels
				: displayMetrics.heightPixels;
		int buttonSize = 0;
		int logoHeight = 0;
		int logoWidth = 0;
		// Both conditions must hold for the small set: a shorter side of 320 gives a 25px button
		// and a 61x18 mark, while a shorter side of 321 gives 37px and 91x27.
		if (displayMetrics.density <= 160.0 && size <= 320) {
			buttonSize = 25;
			logoHeight = 18;
			logoWidth = 61;
		} else {
			buttonSize = 37;
			logoHeight = 27;
			logoWidth = 91;
		}

		// relativelayout used as a viewGroup to hold logo button
		RelativeLayout wrapper = new RelativeLayout(context);
		RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapper.setLayoutParams(wrapperParams);

		final Button button = new Button(context);
		button.setBackgroundDrawable(new BitmapDrawable(SdkUtils
				.loadAssetBitmap(context, imageName)));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(buttonSize,
				buttonSize);
		button.setLayoutParams(params);

		// The mark sits in its own wrapper, so the slide-out below can hide the mark and leave the
		// button in place.
		final RelativeLayout logoWrapper = new RelativeLayout(context);
		RelativeLayout.LayoutParams logoWrapperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, buttonSize);
		logoWrapper.setLayoutParams(logoWrapperParams);
		logoWrapper.setVerticalGravity(Gravity.CENTER);

		Button logo = new Button(context);
		logo.setBackgroundDrawable(new BitmapDrawable(SdkUtils.loadAssetBitmap(
				context, "bravator_mark.png")));
		ViewGroup.LayoutParams logoParams = new ViewGroup.LayoutParams(
				logoWidth, logoHeight);
		logo.setLayoutParams(logoParams);
		logoWrapper.addView(logo);
		// The left padding is the button width less 4, so the mark starts just right of the button
		// and overlaps it by 4px.
		logoWrapper.setPadding(buttonSize - 4, 0, 0, 0);

		wrapper.addView(logoWrapper);
		wrapper.addView(button);
		wrapper.setPadding(8, 8, 8, 8);
		viewGroup.addView(wrapper);

		// The wrapper adds 8px of padding on every side, and routing its clicks to the button
		// makes that padding part of the touch area.
		wrapper.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				button.performClick();
			}
		});

		//animation to make logo button hide
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				logoWrapper.setVisibility(View.GONE);
			}
		});
		// The mark waits 1s, then slides left by its own width over 2.5s. When the slide ends, its
		// wrapper is set to GONE so it stops taking layout space.
		ta.setStartOffset(1000);
		ta.setDuration(2500);
		ta.setFillAfter(true);
		logo.startAnimation(ta);

		return button;

	}

	/**
	 * Clears only the two display slots and leaves the hidden client slot loaded. The null check
	 * covers a call made before initWebViews.
	 */
	public final void hide() {
		if (webViews != null) {
			webViews[0].clearView();
			webViews[1].clearView();
		}
		System.gc();
		adView.setVisibility(View.GONE);
	}

	/**
	 * Logs the SDK and network details, then passes the keys to the request and tracking helpers
	 * before any page loads, so the page can read them. The page always goes into the hidden slot.
	 */
	public final void requestAd(String localHtmlUrl, String appKey,
			String appId, String SDKType, String SDKVersion) {
		Map<String, String> infoMap = new HashMap<String, String>();
		infoMap.put("WQSDK", "3.2.0, 20140610");
		infoMap.put("platform", SDKType + ", " + SDKVersion);
		infoMap.put("NetworkType", requestInfoController.getConnectionType());
		infoMap.put("isNetworkActive",
				requestInfoController.isNetworkActive() + "");
		JSONObject infoJson = new JSONObject(infoMap);

		Log.i("BravaTor", "Start requesting ad.\r\n" + infoJson.toString());

		requestInfoController.setAdSlotAccountKey(appKey, appId);
		requestInfoController.setSdkSrc(SDKType, SDKVersion);
		trackingInfoController.setAdSlotAccountKey(appKey, appId);

		// A caller-supplied URL wins whenever URLUtil accepts it. Otherwise a stored URL is used
		// if it has not expired.
		if (URLUtil.isValidUrl(localHtmlUrl))
			webViews[2].loadUrl(localHtmlUrl);
		else {
			String nextClientHtmlUrl = keyValueController.getNextClientHtmlUrl();
			String nextClientHtmlExpireTime = keyValueController.getNextClientHtmlExpireTime();

			// Either stored value being empty selects the fallback page. An expiry one hour ahead
			// of now gives a difference of 3,600,000 ≥ 0, so the stored URL loads; an expiry in
			// the past gives a negative difference and loads the backup page. A date that fails to
			// parse makes the difference 0, which selects the stored URL.
			if (nextClientHtmlUrl.equals("") || nextClientHtmlExpireTime.equals(""))
				webViews[2].loadUrl(SdkUtils.fallbackClientUrl);
			else if (SdkUtils.getDateDiffMillis(0,
					SdkUtils.getCurrentTimeString(0), nextClientHtmlExpireTime) >= 0)
				webViews[2].loadUrl(nextClientHtmlUrl);
			else
				webViews[2].loadUrl(SdkUtils.backupClientUrl);
		}
	}

	/**
	 * Requires context to be an Activity, since the content view's top, used as the upper bound,
	 * is found through it; any other Context throws ClassCastException. Also requires a prior
	 * measure pass.
	 */
	public final boolean isViewVisible(View view) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		int viewWidth = view.getMeasuredWidth();
		int viewHeight = view.getMeasuredHeight();

		// get position relative to statusbar
		int statusBarHeight = ((Activity) context)
				.findViewById(android.R.id.content).getTop();

		int[] viewLocation = new int[2];
		view.getLocationInWindow(viewLocation);
		int startX = viewLocation[0];
		int startY = viewLocation[1];

		// Index 0 is the allowed horizontal overhang and index 1 the vertical overhang, in pixels.
		int[] cutLimit = animationController.getCutLimit();

		// For example, on a 480px-wide screen with cutLimit[0] = 20, a 100px view at x = -10
		// passes: -10 ≥ -20 and 90 ≤ 500. At x = -30 it fails.
		boolean isVisible = false;
		boolean isVisibilityOK = view.getVisibility() == View.VISIBLE;

		// "+-" means allowed cut-off range
		boolean isXLocationOK = (startX >= 0 - cutLimit[0])
				&& (startX + viewWidth <= screenWidth + cutLimit[0]);
		boolean isYLocationOK = (startY >= statusBarHeight - cutLimit[1])
				&& (startY + viewHeight <= screenHeight + cutLimit[1]);

		if (isVisibilityOK && isXLocationOK && isYLocationOK)
			isVisible = true;

		return isVisible;
	}

	/**
	 * Rebuilds everything: existing children are removed and fresh slots and helpers replace
	 * earlier ones, so calling it again discards the previous ad state.
	 */
	@SuppressWarnings("deprecation")
	public final AdSlot[] initWebViews(String account, String slot) {

		adView.removeAllViews();

		// The hidden slot is created first because the two display slots are constructed with it.
		webViews = new AdSlot[3];
		webViews[2] = new AdSlot(context);
		webViews[0] = new AdSlot(context, webViews[2]);
		webViews[1] = new AdSlot(context, webViews[2]);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The hidden slot gets a 1x1 area and INVISIBLE rather than GONE, which keeps it attached
		// and laid out so its page can run.
		RelativeLayout.LayoutParams cacheParams = new RelativeLayout.LayoutParams(
				1, 1);
		adView.addView(webViews[0], adParams);
		adView.addView(webViews[1], adParams);
		adView.addView(webViews[2], cacheParams);

		webViews[0].setVisibility(View.GONE);
		webViews[1].setVisibility(View.GONE);
		webViews[2].setVisibility(View.INVISIBLE);

		// The helper objects share the hidden slot, so they can act on the client page.
		requestInfoController = new AdRequestInfo(context, webViews[2]);
		resendInfoController = new FailUrlStore(context);
		keyValueController = new KeyValueStore(webViews[2], context);
		animationController = new AdAnimationBridge(webViews, adView);
		sdCardController = new ZipFileCache(webViews[2], context);
		httpController = new HttpBridge(context, webViews[2]);
		trackingInfoController = new TrackingInfoController(context,
				webViews[2], account, slot);

		// The hidden slot gets all seven bridges, including storage, HTTP and resend, which the
		// display slots never receive.
		webViews[2].addJavascriptInterface(requestInfoController,
				"WQRequestInfoControllerBridge");
		webViews[2].addJavascriptInterface(resendInfoController,
				"WQResendInfoControllerBridge");
		webViews[2].addJavascriptInterface(keyValueController,
				"WQKeyValueControllerBridge");
		webViews[2].addJavascriptInterface(animationController,
				"WQAnimationControllerBridge");
		webViews[2].addJavascriptInterface(sdCardController,
				"WQSDCardControllerBridge");
		webViews[2].addJavascriptInterface(httpController,
				"WQHttpControllerBridge");
		webViews[2].addJavascriptInterface(trackingInfoController,
				"WQTrackingInfoControllerBridge");

		// The display slots share the same four helper instances as the hidden slot, so state set
		// from one page is seen by the others.
		webViews[0].addJavascriptInterface(animationController,
				"WQAnimationControllerBridge");
		webViews[1].addJavascriptInterface(animationController,
				"WQAnimationControllerBridge");
		webViews[0].addJavascriptInterface(sdCardController,
				"WQSDCardControllerBridge");
		webViews[1].addJavascriptInterface(sdCardController,
				"WQSDCardControllerBridge");
		webViews[0].addJavascriptInterface(requestInfoController,
				"WQRequestInfoControllerBridge");
		webViews[1].addJavascriptInterface(requestInfoController,
				"WQRequestInfoControllerBridge");
		webViews[0].addJavascriptInterface(trackingInfoController,
				"WQTrackingInfoControllerBridge");
		webViews[1].addJavascriptInterface(trackingInfoController,
				"WQTrackingInfoControllerBridge");

		return webViews;

	}

	/**
	 * Does nothing while the network is reported inactive. Otherwise the work runs on a new thread
	 * so the caller is not blocked by network I/O.
	 */
	public final void sendPendingTrackings() {
		if (requestInfoController.isNetworkActive()) {
			Thread thrd = new Thread() {
				@Override
				public final void run() {
					// The resend runs only after sendTrackings returns normally. Any exception
					// skips the rest and is swallowed, so nothing reaches the caller.
					try {
						trackingInfoController.sendTrackings();
						resendInfoController.resendFailInfos();
					} catch (Exception e) {
					}
				}
			};
			thrd.start();
		}

	}

	/**
	 * Must follow initWebViews. Only the request and tracking helpers get the new keys.
	 */
	public final void setAdSlotAccountKey(String account, String slot) {
		requestInfoController.setAdSlotAccountKey(account, slot);
		trackingInfoController.setAdSlotAccountKey(account, slot);
	}

	/**
	 * Returns true when the view counts as hidden or covered. Its own alpha, clipping, the
	 * visibility of each ancestor, and overlap by later siblings all count.
	 */
	@SuppressWarnings("deprecation")
	public final boolean isViewCovered(View view) {

		int[] coverLimit = animationController.getCoverLimit();
		int[] cutLimit = animationController.getCutLimit();
		boolean isAlphaOK = false;

		// View.getAlpha exists only from API 11, so below that alpha is never treated as reducing
		// visibility.
		int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		if (sdkVersion >= 11)
			isAlphaOK = (view.getAlpha() < 1) ? true : false;

		Rect visibleRect = new Rect();
		// getGlobalVisibleRect returns false when no part of the view is on screen, which counts
		// as covered.
		boolean isRectOK = view.getGlobalVisibleRect(visibleRect);

		// the part cut off may not exceed the cut limit on either axis
		boolean isXRangeOK = (view.getMeasuredWidth() - (visibleRect.right - visibleRect.left)) <= cutLimit[0];
		boolean isYRangeOK = (view.getMeasuredHeight() - (visibleRect.bottom - visibleRect.top)) <= cutLimit[1];

		// The view must be fully opaque, partly on screen, and clipped by no more than the cut
		// limit on each axis before any ancestor is examined.
		boolean isVisibilityOK = isAlphaOK || !isRectOK || !isXRangeOK
				|| !isYRangeOK ? false : true;

		View child = view;
		if (isVisibilityOK) {
			// Walks up one parent per iteration, so every ancestor's visibility and alpha is
			// checked. The walk ends at the first parent that is not a ViewGroup.
			while (child.getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) child.getParent();

				isAlphaOK = false;
				if (sdkVersion >= 11)
					isAlphaOK = (parent.getAlpha() < 1) ? true : false;

				isVisibilityOK = ((parent.getVisibility() != View.VISIBLE) || isAlphaOK) ? false
						: true;
				if (!isVisibilityOK)
					break;

				// Only these layouts let children overlap, so only there are siblings drawn later,
				// at higher indexes, tested as covers.
				if (parent instanceof RelativeLayout
						|| parent instanceof FrameLayout
						|| parent instanceof AbsoluteLayout) {
					int siblingIndex = parent.indexOfChild(child);
					for (int i = siblingIndex + 1; i < parent.getChildCount(); i++) {
						// Rect.intersect overwrites viewRect with the overlap, so the view's
						// rectangle is fetched again for each sibling.
						Rect viewRect = new Rect();
						view.getGlobalVisibleRect(viewRect);
						View sibling = parent.getChildAt(i);

						Rect siblingRect = new Rect();
						sibling.getGlobalVisibleRect(siblingRect);
						// A sibling covers the view when its overlap is wider than coverLimit[0]
						// and taller than coverLimit[1]. With limits {10,10}, a 20x5 overlap does
						// not count.
						boolean isVisible = false;
						if (viewRect.intersect(siblingRect))
							if ((viewRect.right - viewRect.left > coverLimit[0])
									&& (viewRect.bottom - viewRect.top > coverLimit[1]))
								isVisible = true;

						// Hidden siblings never cover, however much they overlap.
						isVisibilityOK = sibling.getVisibility() != View.VISIBLE
								|| !isVisible ? true : false;
						if (!isVisibilityOK)
							break;
					}
					if (!isVisibilityOK)
						break;
				}
				child = parent;
			}
		}

		// isVisibilityOK is still true only if every check passed, so the result is true for a
		// hidden or covered view.
		return !isVisibilityOK;
	}

}
