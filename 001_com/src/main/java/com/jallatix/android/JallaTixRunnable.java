package com.jallatix.android;

/**
 * Runs one message on a network thread; subclasses make the request, then call run() here.
 */
class JallaTixRunnable implements Runnable {
	final JallaTixMessage message;
	final JallaTixMessage jallaTixMessage;

	JallaTixRunnable(JallaTixMessage message) {
		this.message = message;
		this.jallaTixMessage = message;
	}

	public void run() {
		JallaTixLog.d(getClass(), "message done " + message.messageUUID + " " + message.result.getInt("StatusCode"));
	}
}
