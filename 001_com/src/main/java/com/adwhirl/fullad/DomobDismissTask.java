/*
 * Runs 5 seconds after the Domob splash appears. If no result has been reported yet, it reports
 * what 1 and sets jumped, so the later dismiss callback stays silent.
 */
package com.adwhirl.fullad;

import android.os.Message;
import android.util.Log;

final class DomobDismissTask implements Runnable
{
	final DomobListener owner;

	DomobDismissTask(DomobListener localAdSplashListener)
	{
		this.owner = localAdSplashListener;
	}
	
	public final void run()
	{
		if (!owner.owner.jumped)
		{
			Message msg = new Message();
			msg.what = 1;
			owner.owner.callback.handleMessage(msg);
			owner.owner.jumped = true;
			Log.d("FullAd===", "domob jump");
		}
	}
}
