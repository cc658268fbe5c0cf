/*
 * Shows a preloaded ad image full screen for up to 4 seconds. The AdInfo arrives in the "custom"
 * extra, and the Drawable comes from the static KuaishouSplashLoader.drawable, which must be set
 * before this activity starts. A tap goes to AdClickListener or to CloseAdClickListener, depending
 * on whether a click URL exists. Those helpers cancel or finish the shared countDownTimer, and its
 * onFinish both closes the activity and reports what 1. An optional counting URL is loaded in a
 * WebView that is inflated but never added to the layout.
 */
package com.adwhirl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adwhirl.fullad.KuaishouSplashLoader;
import com.quarerio.lib.R;
import com.allavel.adwhirl.AdInfo;
import com.umeng.analytics.MobclickAgent;

public class KuaishouFullAdActivity extends Activity {
	/**
	 * Declared before countDownTimer so it already holds 4000 when the timer field is initialized;
	 * changing it later does not change the timer.
	 */
	private long countdownMillis = 4000L;
	
	CountDownTimer countDownTimer = new AdCountDownTimer(this, countdownMillis);

	protected void onActivityResult(int requestCode, int returnCode, Intent data) {
		super.onActivityResult(requestCode, returnCode, data);
		// Any result coming back from the web page closes the ad and reports what 1 through the
		// timer's onFinish.
		countDownTimer.onFinish();
		Log.d("KuaishouFullAdActivity", "curtime:" + countdownMillis);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Without the "custom" extra, nothing is shown and no timer starts.
		AdInfo adInfo = (AdInfo) getIntent().getSerializableExtra("custom");
		if (adInfo != null)
		{
			// KuaishouLoaderHandler stores this static Drawable just before it starts this
			// activity.
			Drawable adImage = KuaishouSplashLoader.drawable;
			ImageView adImageView = new ImageView(this);
			LinearLayout.LayoutParams adImageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			adImageView.setLayoutParams(adImageViewParams);
			adImageView.setImageDrawable(adImage);
			setContentView(adImageView);
			
			countDownTimer.start();
			
			// A null, empty or whitespace-only click URL gets the close-dialog listener instead of
			// the click handler.
			if ((adInfo.clickUrl == null) || (adInfo.clickUrl.trim().length() <= 0))
				adImageView.setOnClickListener(new CloseAdClickListener(this));
			else
				adImageView.setOnClickListener(new AdClickListener(this, adInfo));
			
			MobclickAgent.onEvent(KuaishouFullAdActivity.this, "fullscreen_ad_shown", "kuaishou");
			
			if ((adInfo.countUrl != null) && (adInfo.countUrl.trim().length() > 0))
			{
				// The inflated view has no parent and is never attached; only the page load
				// happens.
				View adwebviewView = LayoutInflater.from(this).inflate(R.layout.adwebview_count, null);
				if (adwebviewView != null)
				{
					WebView adWebview = (WebView)adwebviewView.findViewById(R.id.wvcount);
					if (adWebview != null)
					{
						adWebview.setWebViewClient(new AdWebViewClient(this));
						WebSettings webSetting = adWebview.getSettings();
						// JavaScript is enabled for the counting page, but scripts may not open
						// windows automatically.
						webSetting.setJavaScriptEnabled(true);
						webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
						adWebview.loadUrl(adInfo.countUrl);
					}
				}
			}
		}
		
	}
}
