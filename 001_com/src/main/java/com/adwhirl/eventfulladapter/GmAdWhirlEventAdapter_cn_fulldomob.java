/*
 * Shows a Domob splash ad and reports its outcome through the callback: what 0 when shown, what 1
 * when the caller should move on, and what 2 when loading failed. One second after construction
 * the ad is shown if it is ready; otherwise the adapter gives up. jump and jumpBackToKuaishou
 * share isjump, so only the first of them sends a message, while what 0 is sent outside that
 * guard.
 */
package com.adwhirl.eventfulladapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.domob.android.ads.DomobSplashAd;
import cn.domob.android.ads.DomobSplashAdListener;

import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.adwhirl.eventadapter.AdNetworkKeys;
import com.umeng.analytics.MobclickAgent;

/**
 * Full screen ad adapter for the Domob splash SDK.
 */
public class GmAdWhirlEventAdapter_cn_fulldomob implements
		IGmAdWhirlEventAdapter_FullAd {

	Activity context = null;
	Handler.Callback callback = null;
	private boolean isjump = false;
	private boolean isfinished = false;
	DomobSplashAd splashAd = null;

	public GmAdWhirlEventAdapter_cn_fulldomob(Activity context,
			final Handler.Callback callback) {
		this.context = context;
		GmAdWhirlEventAdapter_cn_fulldomob.this.callback = callback;
		initAd();
	}

	private void initAd() {
		// The slot id is looked up from the ad network type and the app's package name.
		String adspaceid = AdNetworkKeys.getSlotId(GmAdWhirlEventHandler.GmEventADType.domob,context.getPackageName());
		Log.d("FullAd===", "domob id:"+adspaceid);
		splashAd = new DomobSplashAd(context, adspaceid);
		splashAd.setSplashAdListener(new DomobSplashAdListener() {

			@Override
			public void onSplashPresent() {
				Log.d("FullAd===", "domob onSplashPresent()");
			}

			@Override
			public void onSplashLoadFailed() {
				Log.d("FullAd===", "domob onSplashLoadFailed()");
				jumpBackToKuaishou();
			}

			@Override
			public void onSplashDismiss() {
				Log.d("FullAd===", "domob onSplashDismiss()");
				jump();
			}
		});

		// The Handler is created on the constructing thread, which needs a Looper; the one second
		// check runs on that thread.
		new Handler().postDelayed(new Runnable(){   
		    public void run() {
		    		if (splashAd.isSplashAdReady()){
		    			splashAd.splash(context);
		    			Message msg = new Message();
		    			msg.what=0;
		    			callback.handleMessage(msg);
		    			MobclickAgent.onEvent(context, "fullscreen_ad_shown", "domob");
		    		} else {
		    			// Not being ready after one second counts as a timeout; a later
		    			// onSplashLoadFailed is then ignored because isjump is already set.
		    			jump();
		    			MobclickAgent.onEvent(context, "fullscreen_ad_timeout", "domob");
		    		}
		   }   
		}, 1000);
	}
	
	/**
	 * Because of isjump this sends at most one message per adapter, whatever mix of dismiss,
	 * timeout and failure arrives.
	 */
	private void jump(){
		if (!isjump){
			Message msg = new Message();
			msg.what=1;
			callback.handleMessage(msg);
			isjump = true;
			Log.d("FullAd===", "domob jump");
		}
	}
	private void jumpBackToKuaishou(){
		if (!isjump){
			Message msg = new Message();
			// The value 2 matches FullAdWhirlUtil.FAIL_FULLAD.
			msg.what=2;
			callback.handleMessage(msg);
			isjump = true;
			Log.d("FullAd===", "domob jumpBackToKuaishou");
			MobclickAgent.onEvent(context, "fullscreen_ad_fail", "domob");
		}
	}

}
