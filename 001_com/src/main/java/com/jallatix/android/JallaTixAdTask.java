package com.jallatix.android;

import android.os.Handler;

/**
 * The refresh timer of an ad view: tells the view's handler that the next ad is due.
 */
class JallaTixAdTask extends JallaTixTask {
	static final int MESSAGE_REFRESH = 1;
	Handler cbHandler;

	JallaTixAdTask(Handler cbHandler) {
		this.cbHandler = cbHandler;
	}

	@Override
	public void run() {
		Handler h = cbHandler;
		if (h != null) {
			h.sendEmptyMessage(MESSAGE_REFRESH);
		}
	}
}
