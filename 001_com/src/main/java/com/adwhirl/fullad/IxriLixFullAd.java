/*
 * Requests an IxriLix full-screen ad and acts as its own listener, forwarding results to callback.
 * adShown works as a latch: the timeout handler or the landing-page start sets it, and while it is
 * true, received and failed results are dropped. timedOut records that the ad finished, so ending
 * a landing page afterwards still sends the jump. Any exception while creating or requesting the
 * ad is swallowed, leaving only the timeout to report.
 */
package com.adwhirl.fullad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * IxriLix full-screen adapter; reports to callback with what 0 (shown), 1 (jump on) or 2 (failed),
 * with a 3 second load timeout.
 */
public final class IxriLixFullAd implements FullScreenAdAdapter, com.ixrilix.android.ads.api.FullScreenAdListener
{
	private final int whatShown = 0;
	private final int whatJump = 1;
	/**
	 * Also the message code posted to timeoutHandler; IxriLixHandler's case 2 must stay equal to
	 * it.
	 */
	private final int whatTimeout = 2;
	
	Activity activity = null;
	Handler.Callback callback = null;
	boolean adShown = false;
	private boolean timedOut = false;
	private com.ixrilix.android.ads.api.FullScreenAd ixriLixAd;
	
	Handler timeoutHandler = new IxriLixHandler(this);
	
	
	static String tag = "GmAdWhirlEventAdapter_cn_fulladchina";
	
	public IxriLixFullAd(Activity activity, Handler.Callback callback) {
		this.activity = activity;
		this.callback = callback;
		try {
			String slotID = AdNetworkKeys.getSlotId(GmAdWhirlEventHandler.AdNetwork.ixrilix, activity.getPackageName());
			Log.d(tag, slotID);
			this.ixriLixAd = new com.ixrilix.android.ads.api.FullScreenAd(activity, slotID);
			this.ixriLixAd.setListener(this);
			this.ixriLixAd.requestAd();
		} catch (Exception e){
			
		}
		// The timeout message goes to IxriLixHandler, which reports what 1, not 2.
		timeoutHandler.sendEmptyMessageDelayed(whatTimeout, 3000L);
	}
	
	public void onReceiveFullScreenAd()
	{
		Log.d(tag, "onReceiveFullScreenAd");
		// Cancelling the pending timeout first keeps it from sending a second, later result.
		timeoutHandler.removeMessages(this.whatTimeout);
		if (!adShown) {
			Message localMessage = new Message();
			// The callback hears what 0 before showAd is called.
			localMessage.what = this.whatShown;
			this.callback.handleMessage(localMessage);
			if (ixriLixAd != null)
				ixriLixAd.showAd();
			MobclickAgent.onEvent(IxriLixFullAd.this.activity, "fullscreen_ad_shown", "ixrilix");
		}
	}
	
	public void onFailedToReceiveFullScreenAd()
	{
		Log.d(tag, "onFailedToReceiveFullScreenAd");
		// Here what 2 goes straight to callback as a failure, unlike the timeout path.
		timeoutHandler.removeMessages(this.whatTimeout);
		if (!adShown) {
			Message localMessage = new Message();
			localMessage.what = this.whatTimeout;
			this.callback.handleMessage(localMessage);
			MobclickAgent.onEvent(IxriLixFullAd.this.activity, "fullscreen_ad_fail", "ixrilix");
		}
	}
	
	public void onDisplayFullScreenAd()
	{
		Log.d(tag, "onDisplayFullScreenAd");
	}
	
	public void onStartFullScreenLandPage()
	{
		Log.d(tag, "onStartFullScreenLandPage");
		// Setting the latch blocks later received and failed reports and holds back the jump from
		// onFinishFullScreenAd.
		adShown = true;
	}
	
	public void onEndFullScreenLandPage()
	{
		Log.d(tag, "onEndFullScreenLandpage");
		// The ad finished while the landing page was open, so the jump held back then is sent now.
		if (timedOut) {
			Message localMessage = new Message();
			localMessage.what = whatJump;
			this.callback.handleMessage(localMessage);
		} else {
			// Reopens reporting, so a later finish sends the jump itself.
			adShown = false;
		}
	}
	public void onFinishFullScreenAd() {
		// Set even when the jump is held back by an open landing page.
		timedOut = true;
		if (!adShown) {
			Message localMessage = new Message();
			localMessage.what = this.whatJump;
			this.callback.handleMessage(localMessage);
			MobclickAgent.onEvent(IxriLixFullAd.this.activity, "fullscreen_ad_timeout", "ixrilix");
		}
	}
}
