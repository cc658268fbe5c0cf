package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.UUID;

/**
 * A slot that saves a track and sends it; a sent track's file is deleted, an unsent one stays
 * for the clean-up task.
 */
abstract class JallaTixTrackSlot extends JallaTixSlot {
	final IJallaTixMessageCallback callback = new SlotMessageCallback(this);

	JallaTixTrackSlot(Handler handler) {
		super(handler);
	}

	protected abstract void processAction(JallaTixAction action);

	@Override
	public void processMessage(Message msg) {
		if (msg.obj instanceof JallaTixAction) {
			processAction((JallaTixAction) msg.obj);
		} else if (msg.obj instanceof JallaTixTrackMessage) {
			JallaTixTrackMessage message = (JallaTixTrackMessage) msg.obj;
			UUID uuid = messageActionMap.remove(message.messageUUID);
			JallaTixAction action = uuid == null ? null : actionMap.get(uuid);
			int code = message.result.getInt("StatusCode");
			if (code > 0 && code < 400) {
				new File(message.trackPath).delete();
			}
			if (action != null) {
				action.messageQueue.remove(message);
				if (code == 0 || code >= 400) {
					processJallaTixActionError(action);
				} else if (action.isActionFinish()) {
					actionMap.remove(action.actionUUID);
					if (action.callback != null) {
						action.callback.onJallaTixActionFinish(action);
					}
				}
			}
		}
	}
}
