package com.jallatix.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * An ad view: asks the ad server for an ad of its publisher and shows the page it gets
 * ({"html", "baseurl", "adid", "adgroupid", "token"}), with the page's "ad" bridge.
 */
public class JallaTixAdView extends RelativeLayout {
	static final int MESSAGE_ACTION = 2;

	final Handler callbackHandler = new Handler(Looper.getMainLooper(), new JallaTixAdViewCallback(this));
	WebView adWebView;
	/** -1 while the page holds control and no new ad is requested. */
	int controlState = 0;
	private final int adSize;
	private final String publisherID;
	private final String adID;
	private final String adGroupID;
	private IJallaTixAdViewListener listener;
	private JallaTixSwitchAnime switchAnime;

	public JallaTixAdView(Context context, int adSize, String publisherID, String adID, String adGroupID) {
		super(context);
		this.adSize = adSize;
		this.publisherID = publisherID;
		this.adID = adID;
		this.adGroupID = adGroupID;
		initAdView(context);
	}

	public JallaTixAdView(Context context, String publisherID, String adID, String adGroupID) {
		this(context, 0, publisherID, adID, adGroupID);
	}

	/** From a layout: attribute "adsize"; the publisher is the one of the last view made. */
	public JallaTixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adSize = attrs.getAttributeIntValue(null, "adsize", 0);
		publisherID = JallaTixAppInfo.publisherID;
		adID = null;
		adGroupID = null;
		initAdView(context);
	}

	protected void initAdView(Context context) {
		JallaTixManager.getInstance().initJallaTixManager(context);
		if (publisherID != null) {
			JallaTixAppInfo.publisherID = publisherID;
		}
		adWebView = new JallaTixWebView(context);
		adWebView.setBackgroundColor(Color.TRANSPARENT);
		adWebView.setWebViewClient(new JallaTixAdViewClient(this));
		addView(adWebView, new LayoutParams(LayoutParams.FILL_PARENT, JallaTixAdSize.height(adSize)));
	}

	/** Asks for an ad now. */
	protected void loadAd() {
		JallaTixAction action = new JallaTixAction();
		action.params.putString("PublisherID", publisherID);
		action.params.putInt("AdSize", adSize);
		action.params.putString("AdID", adID);
		action.params.putString("AdGroupID", adGroupID);
		action.callback = new JallaTixAdViewCallback(this);
		JallaTixAdModule.getInstance().pushJallaTixAction(1001, action);
	}

	/** Asks for the next ad unless the page holds control. */
	protected boolean requestAd() {
		if (controlState == -1) {
			return false;
		}
		loadAd();
		return true;
	}

	/** The ad request came back (on the UI thread). */
	protected void handleAction(JallaTixAction action) {
		try {
			JSONObject json = new JSONObject(action.result.getString("ResponseBody"));
			JallaTixJavascriptAgent agent = new JallaTixJavascriptAgent(getContext(), this, listener);
			agent.publisherId = publisherID;
			agent.adId = json.optString("adid", adID);
			agent.adGroupId = json.optString("adgroupid", adGroupID);
			agent.token = json.optString("token");
			adWebView.addJavascriptInterface(agent, "ad");
			adWebView.loadDataWithBaseURL(json.optString("baseurl", null), json.getString("html"), "text/html", "UTF-8", null);
			if (switchAnime != null) {
				adWebView.startAnimation(switchAnime.getSwichInAnime(adSize));
			}
		} catch (Exception e) {
			JallaTixLog.e(getClass(), "no ad: " + e);
			if (listener != null) {
				listener.onJallaTixAdViewError(this);
			}
		}
	}

	/** The ad's page is shown. */
	protected void onAdLoaded() {
		if (listener != null) {
			listener.onJallaTixAdViewShow(this);
		}
	}

	public void destoryAdView() {
		callbackHandler.removeCallbacksAndMessages(null);
		removeAllViews();
		adWebView.destroy();
		if (listener != null) {
			listener.onJallaTixAdViewHide(this);
		}
	}

	/** The page gives control back. */
	void resumeControl() {
		controlState = 0;
	}

	void runJavascript(String script) {
		adWebView.loadUrl("javascript:" + script);
	}

	/** "#rrggbb" or "#aarrggbb"; other text is ignored. */
	void setWindowColor(String color) {
		try {
			setBackgroundColor(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			JallaTixLog.w(getClass(), "bad color " + color);
		}
	}

	public void setJallaTixAdViewListener(IJallaTixAdViewListener listener) {
		this.listener = listener;
	}

	/** How a new ad comes in: 1 fade, 2 from the left, 3 from the top, other none. */
	public void setAnimeType(int type) {
		switchAnime = type == 1 ? new JallaTixFadeAnime() : type == 2 ? new JallaTixTranslateL2RAnime()
				: type == 3 ? new JallaTixTranslateT2BAnime() : null;
	}
}
