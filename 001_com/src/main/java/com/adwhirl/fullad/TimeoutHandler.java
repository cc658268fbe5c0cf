/*
 * Handler that hands each message it receives to a Handler.Callback, so the factory can deliver a
 * delayed message to a plain callback.
 */
package com.adwhirl.fullad;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {
	final Handler.Callback callback ;
	final FullscreenAdapterFactory factory;
	TimeoutHandler(FullscreenAdapterFactory factory,Handler.Callback callback ){
		super();
		this.factory = factory;
		this.callback = callback;
	}
	@Override
	public final void handleMessage(Message msg) {
		callback.handleMessage(msg);
	}
	
}
