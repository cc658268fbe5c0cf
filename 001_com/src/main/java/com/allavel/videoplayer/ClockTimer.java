package com.allavel.videoplayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class ClockTimer implements Runnable {
	
	final Activity activity;
	final Handler handler;
	
	ClockTimer(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	public final void run() {
		// Posts a message once a minute until the thread is interrupted, then the loop ends.
		while(true) {
			try {
				Thread.sleep(1000*60);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}

}
