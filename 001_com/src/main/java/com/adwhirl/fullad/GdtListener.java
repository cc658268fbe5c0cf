/*
 * Turns splash ad events into callback messages: onAdPresent sends what 0 while no result is
 * final, onAdDismissed sends what 1 and onAdFailed sends what 2. Only dismiss and fail set jumped,
 * so what 0 can still be followed by what 1 or what 2, but never by both.
 */
package com.adwhirl.fullad;

import android.os.Message;
import android.util.Log;

import com.qq.e.splash.SplashAdListener;
import com.umeng.analytics.MobclickAgent;

final class GdtListener implements SplashAdListener
{
	final GdtFullAd owner;

	GdtListener(GdtFullAd localSplashLoader)
	{
		this.owner = localSplashLoader;
	}
	
	public final void onAdDismissed() {
		Log.i("FullAd===", "gdt->onAdDismissed timestamp:" + System.currentTimeMillis());
		if (!owner.jumped) {
			Message msg = new Message();
			msg.what = 1;
			owner.callback.handleMessage(msg);
			owner.jumped = true;
			Log.d("FullAd===", "gdt->jump timestamp 1:" + System.currentTimeMillis());
		}
	}
	
	public final void onAdFailed(int paramInt) {
		// The error code is only logged; every failure is reported as what 2.
		Log.i("FullAd===", "gdt->onAdFailed:" + paramInt);
		if (!owner.jumped) {
			Message msg = new Message();
			msg.what = 2;
			owner.callback.handleMessage(msg);
			owner.jumped = true;
			Log.d("FullAd===", "gdt->jumpBackToKuaishou");
			MobclickAgent.onEvent(owner.activity, "fullscreen_ad_fail", "gdt");
		}
	}
	
	/**
	 * Presence does not set jumped, so the ad can still end with dismiss or fail afterwards.
	 */
	public final void onAdPresent() {
		if(!owner.jumped) {
			Message msg = new Message();
			msg.what = 0;
			owner.callback.handleMessage(msg);
		}
		Log.i("FullAd===", "gdt->onAdPresent");
		MobclickAgent.onEvent(owner.activity, "fullscreen_ad_present", "gdt");
	}
}
