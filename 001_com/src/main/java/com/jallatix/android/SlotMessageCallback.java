package com.jallatix.android;

import android.os.Message;

/**
 * Hands a message that came back to its slot's thread.
 */
final class SlotMessageCallback implements IJallaTixMessageCallback {
	private final JallaTixSlot slot;

	SlotMessageCallback(JallaTixSlot slot) {
		this.slot = slot;
	}

	@Override
	public void onJallaTixMessageFinish(JallaTixMessage message) {
		Message msg = slot.handler.obtainMessage(slot.messageCode);
		msg.obj = message;
		msg.sendToTarget();
	}
}
