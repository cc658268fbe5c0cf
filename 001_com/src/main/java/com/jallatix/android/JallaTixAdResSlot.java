package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.util.UUID;

/**
 * Slot for message code 1013: downloads one resource of an ad (SourceURL, via TempURL, to
 * TargetURL).
 */
class JallaTixAdResSlot extends JallaTixSlot {
	private final IJallaTixMessageCallback responseCallback = new SlotMessageCallback(this);

	JallaTixAdResSlot(Handler handler) {
		super(handler);
		messageCode = 1013;
	}

	@Override
	public void processMessage(Message msg) {
		if (msg.obj instanceof JallaTixAction) {
			JallaTixAction action = (JallaTixAction) msg.obj;
			actionMap.put(action.actionUUID, action);
			JallaTixResMessage resMsg = new JallaTixResMessage();
			resMsg.callback = responseCallback;
			resMsg.sourceURL = action.params.getString("SourceURL");
			resMsg.targetURL = action.params.getString("TargetURL");
			resMsg.tempURL = action.params.getString("TempURL");
			action.messageQueue.add(resMsg);
			messageActionMap.put(resMsg.messageUUID, action.actionUUID);
			JallaTixNetModule.getInstance().pushJallaTixMessage(resMsg);
		} else if (msg.obj instanceof JallaTixResMessage) {
			JallaTixResMessage resMsg = (JallaTixResMessage) msg.obj;
			UUID uuid = messageActionMap.remove(resMsg.messageUUID);
			JallaTixAction action = uuid == null ? null : actionMap.get(uuid);
			if (action == null) {
				return;
			}
			action.messageQueue.remove(resMsg);
			if (resMsg.result.getInt("StatusCode") >= 400) {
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
