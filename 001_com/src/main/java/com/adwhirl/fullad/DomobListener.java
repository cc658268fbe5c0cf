/*
 * Turns the Domob splash ad's events into callback messages. When the ad appears, it logs an
 * analytics event and schedules DomobDismissTask for 5000 ms later. Dismiss reports what 1 and
 * load failure reports what 2, each only while jumped is false, and each then sets it. Unlike
 * GdtListener, appearing sends no what 0.
 */
package com.adwhirl.fullad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.domob.android.ads.DomobRTSplashAdListener;

import com.umeng.analytics.MobclickAgent;

final class DomobListener implements DomobRTSplashAdListener
{
	final DomobFullAd owner;

	DomobListener(DomobFullAd localSplashLoader)
	{
		this.owner = localSplashLoader;
	}
	
	public final void onRTSplashDismiss()
	{
		Log.d("FullAd===", "domob onSplashDismiss()");
		if (!owner.jumped)
		{
			Message msg = new Message();
			msg.what = 1;
			owner.callback.handleMessage(msg);
			owner.jumped = true;
			Log.d("FullAd===", "domob jump");
		}
	}
	
	public final void onRTSplashLoadFailed()
	{
		Log.d("FullAd===", "domob onSplashLoadFailed()");
		// A failure after a result has been reported is neither forwarded nor counted in
		// analytics.
		if (!owner.jumped) {
			Message msg = new Message();
			msg.what = 2;
			owner.callback.handleMessage(msg);
			owner.jumped = true;
			Log.d("FullAd===", "domob jumpBackToKuaishou");
			MobclickAgent.onEvent(owner.activity, "fullscreen_ad_fail", "domob");
		}
	}
	
	public final void onRTSplashPresent()
	{
		Log.d("FullAd===", "domob onSplashPresent()");
		MobclickAgent.onEvent(owner.activity, "fullscreen_ad_present", "domob");
		new Handler().postDelayed(new DomobDismissTask(this), 5000L);
	}
}
