/*
 * Closes KuaishouFullAdActivity when its countdown ends and reports what 1 through
 * KuaishouSplashLoader. Its 1 second ticks do nothing.
 */
package com.adwhirl.activity;

import android.os.CountDownTimer;

import com.adwhirl.fullad.KuaishouSplashLoader;

final class AdCountDownTimer extends CountDownTimer
{
	final KuaishouFullAdActivity owner;

	AdCountDownTimer(KuaishouFullAdActivity activity, long millisInFuture)
	{
		super(millisInFuture, 1000L);
		this.owner = activity;
	}
	
	public final void onFinish()
	{
		owner.finish();
		KuaishouSplashLoader.notifyFailed();
	}
	
	public final void onTick(long paramLong)
	{
	}

}
