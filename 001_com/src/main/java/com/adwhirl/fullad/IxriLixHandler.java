package com.adwhirl.fullad;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the 3 second IxriLix timeout into a jump (what 1) and blocks later results.
 */
final class IxriLixHandler extends Handler
{
	final IxriLixFullAd owner;

	IxriLixHandler(IxriLixFullAd activity)
	{
		this.owner = activity;
	}
	
	  public final void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        default:
          break;
        case 2:
          // Set first so a late load result is ignored.
          owner.adShown = true;
          Message localMessage1 = new Message();
          localMessage1.what = 1;
          owner.callback.handleMessage(localMessage1);
          break;
        }
      }
}
