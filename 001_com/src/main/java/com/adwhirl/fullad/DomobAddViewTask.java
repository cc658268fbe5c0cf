/*
 * Posted by DomobFullAd's constructor onto the constructing thread's looper. It adds a full-size
 * RelativeLayout on top of the activity's existing content and asks the Domob splash ad to show
 * inside it.
 */
package com.adwhirl.fullad;

import android.widget.RelativeLayout;

final class DomobAddViewTask implements Runnable
{
	final DomobFullAd owner;

	DomobAddViewTask(DomobFullAd localSplashLoader)
	{
		this.owner = localSplashLoader;
	}
	
	public final void run()
	{
		RelativeLayout localRelativeLayout = new RelativeLayout(owner.activity);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		owner.activity.addContentView(localRelativeLayout, localLayoutParams);
		owner.splashAd.splash(owner.activity, localRelativeLayout);
	}
}
