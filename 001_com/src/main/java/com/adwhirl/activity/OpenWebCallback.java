/*
 * OK-button action of the click-confirm dialog. It finishes the ad through the timer's onFinish,
 * which reports what 1, then opens the ad's click URL through the "customwebview" intent with
 * request code 1 and logs a click event.
 */
package com.adwhirl.activity;

import android.content.Intent;
import android.net.Uri;

import com.adwhirl.dialog.ConfirmCallback;
import com.umeng.analytics.MobclickAgent;

final class OpenWebCallback extends ConfirmCallback
{
	final AdClickListener owner;

	OpenWebCallback(AdClickListener aSubListener)
	{
		this.owner = aSubListener;
	}
	
	public final void onConfirm()
	{
		// onFinish runs first, so the activity is already finishing when the web page starts.
		owner.activity.countDownTimer.onFinish();
		Intent i = new Intent();
		i.setAction("customwebview");
		i.setData(Uri.parse(owner.activity.getPackageName() + ":"));
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("url", owner.ad.clickUrl);
		owner.activity.startActivityForResult(i, 1);
		MobclickAgent.onEvent(owner.activity, "fullscreen_ad_clicked", "kuaishou");
	}
}
