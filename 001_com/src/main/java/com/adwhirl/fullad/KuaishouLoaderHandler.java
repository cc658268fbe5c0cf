/*
 * Handles KuaishouSplashLoader messages on the thread that built the loader. What 0 carries the
 * downloaded Drawable: it reports what 0 to the static callback, stores the Drawable and starts
 * KuaishouFullAdActivity with the AdInfo. What 1 (load failed) and what 2 (5 second timeout) both
 * report what 1. The timeout also sets jumped, so ImageLoadThread posts nothing afterwards.
 */
package com.adwhirl.fullad;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.adwhirl.activity.KuaishouFullAdActivity;

final class KuaishouLoaderHandler extends Handler
{
	final KuaishouSplashLoader owner;

	KuaishouLoaderHandler(KuaishouSplashLoader activity)
	{
		this.owner = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			Message localMessage1 = new Message();
			localMessage1.what = 0;
			KuaishouSplashLoader.callback.handleMessage(localMessage1);
			// Must be stored before startActivity, because the activity reads it in onCreate.
			owner.drawable = (Drawable)msg.obj;
			Intent localIntent1 = new Intent();
			localIntent1.setClass(owner.activity, KuaishouFullAdActivity.class);
			localIntent1.putExtra("custom", owner.adInfo);
			owner.activity.startActivity(localIntent1);
			break;
		case 1:
			Message localMessage2 = new Message();
			localMessage2.what = 1;
			KuaishouSplashLoader.callback.handleMessage(localMessage2);
			break;
		case 2:
			// Setting jumped first stops a late image result from starting the activity.
			owner.jumped = true;
			Message localMessage3 = new Message();
			localMessage3.what = 1;
			KuaishouSplashLoader.callback.handleMessage(localMessage3);
			break;
		}
	}
}
