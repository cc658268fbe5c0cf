package com.jallatix.android;

interface IJallaTixMessageCallback {
	/** Called on the network thread, whether the request worked or not. */
	void onJallaTixMessageFinish(JallaTixMessage message);
}
