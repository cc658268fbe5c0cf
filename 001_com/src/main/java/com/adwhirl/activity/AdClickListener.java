/*
 * Handles taps on the full-screen ad image when the ad has a click URL. Depending on clickType and
 * showConfirmDialog, it either asks first in a MessageDialog or opens the URL at once, and in
 * every path it stops the activity's countdown.
 */
package com.adwhirl.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adwhirl.dialog.MessageDialog;
import com.quarerio.lib.R;
import com.allavel.adwhirl.AdInfo;
import com.umeng.analytics.MobclickAgent;

final class AdClickListener implements View.OnClickListener
{
	final KuaishouFullAdActivity activity;
	final AdInfo ad;

	AdClickListener(KuaishouFullAdActivity activity, AdInfo ad)
	{
		this.activity = activity;
		this.ad = ad;
	}
	
	public final void onClick(View v) {
		// Only clickType 1 can show the confirm dialog; any other value opens the click URL at
		// once.
		if(this.ad.clickType== 1) {
			Intent localIntent;
			String localObject = this.ad.promptText + "?";
			// Cancelling first keeps the 4 second timer from closing the activity while the dialog
			// is open.
			activity.countDownTimer.cancel();
			if(this.ad.showConfirmDialog) {
				new MessageDialog(activity, R.style.main_agreement_dialog_style).setMessage(localObject).setLayoutRes(R.layout.game_dialog).
				setOkButton("立即下载", new OpenWebCallback(this)).setCancelButton("进入应用", new JumpBackCallback(this)).show();
			} else {
				// onFinish finishes the activity and reports what 1 through
				// KuaishouSplashLoader.notifyFailed before the web page is launched.
				activity.countDownTimer.onFinish();
				localIntent =  new Intent();
				localIntent.setAction("customwebview");
				// The "customwebview" action and a data URI made of the package name and a colon
				// select the target; the URL travels in the "url" extra.
				localIntent.setData(Uri.parse(activity.getPackageName() + ":"));
				localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				localIntent.putExtra("url", ad.clickUrl);
				activity.startActivityForResult(localIntent, 1);
				MobclickAgent.onEvent(activity, "fullscreen_ad_clicked", "kuaishou");
			}			
		} else {
			Intent localIntent = new Intent();
			localIntent.setAction("customwebview");
			localIntent.setData(Uri.parse(activity.getPackageName() + ":"));
			localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			localIntent.putExtra("url", ad.clickUrl);
			activity.startActivityForResult(localIntent, 1);
			// The timer is cancelled after launching without finishing the activity;
			// onActivityResult finishes it later by calling onFinish.
			activity.countDownTimer.cancel();
			MobclickAgent.onEvent(activity, "fullscreen_ad_clicked", "kuaishou");
		}
	}

}
