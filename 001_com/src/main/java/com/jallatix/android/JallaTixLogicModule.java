package com.jallatix.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * A module: its slots, by message code, run on one thread of its own.
 */
class JallaTixLogicModule implements Handler.Callback {
	final Handler handler;
	final Map<Integer, JallaTixSlot> slots = new HashMap<Integer, JallaTixSlot>();

	JallaTixLogicModule() {
		HandlerThread thread = new HandlerThread(getClass().getSimpleName());
		thread.start();
		handler = new Handler(thread.getLooper(), this);
	}

	void pushJallaTixAction(int code, JallaTixAction action) {
		handler.obtainMessage(code, action).sendToTarget();
	}

	/** Codes with no slot here are dropped. */
	@Override
	public boolean handleMessage(Message msg) {
		JallaTixSlot slot = slots.get(msg.what);
		if (slot == null) {
			JallaTixLog.w(getClass(), "no slot for " + msg.what);
		} else {
			slot.processMessage(msg);
		}
		return true;
	}
}
