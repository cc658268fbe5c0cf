/*
 * Background thread that downloads the ad image for KuaishouSplashLoader without the disk cache.
 * It removes the pending 5 second timeout (what 2), then posts what 0 with the Drawable, or what 1
 * when the result is null. It posts nothing if the timeout already fired and set jumped.
 */
package com.adwhirl.fullad;

import android.graphics.drawable.Drawable;
import android.os.Message;

final class ImageLoadThread extends Thread
{
	final KuaishouSplashLoader owner;
	final String imageUrl;
	final boolean cacheLocal;
	
	ImageLoadThread(KuaishouSplashLoader localUpdateThread, String imageUrl)
	{
		this.owner = localUpdateThread;
		this.imageUrl = imageUrl;
		cacheLocal = false;
	}
	
	public final void run() {
		Drawable localDrawable = null;
		try {
			// A thrown exception leaves the Drawable null, which turns into what 1 below.
			localDrawable = KuaishouSplashLoader.loadDrawable(owner.activity, this.imageUrl, this.cacheLocal);
		} catch (Exception ex) {
		
		}

        if(!owner.jumped)
        {
          // Removing the timeout before sending stops a second result from reaching callback.
          owner.handler.removeMessages(2);
          Message localMessage = localDrawable != null ? owner.handler.obtainMessage(0, localDrawable) : owner.handler.obtainMessage(1, localDrawable);
          owner.handler.sendMessage(localMessage);
        }		
	}

}
