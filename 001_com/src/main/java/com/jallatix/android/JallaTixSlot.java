package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.UUID;

/**
 * Handles the actions of one message code of a module, on the module's thread.
 */
abstract class JallaTixSlot {
	int messageCode;
	final Handler handler;
	/** Pending actions by id; also named actions. */
	final HashMap<UUID, JallaTixAction> actionMap = new HashMap<UUID, JallaTixAction>();
	final HashMap<UUID, JallaTixAction> actions = actionMap;
	/** The action of each pending message; also named messageActionUUIDs. */
	final HashMap<UUID, UUID> messageActionMap = new HashMap<UUID, UUID>();
	final HashMap<UUID, UUID> messageActionUUIDs = messageActionMap;
	/** Told when a sub-action this slot handed on is done. */
	final IJallaTixActionCallback callback = new SubActionCallback(this);

	JallaTixSlot(Handler handler) {
		this.handler = handler;
	}

	/** msg.obj is a new action or a message that came back. */
	public abstract void processMessage(Message msg);

	protected void onSubActionFinish(JallaTixAction action) {
	}

	protected void processJallaTixActionError(JallaTixAction action) {
		actionMap.remove(action.actionUUID);
		if (action.callback != null) {
			action.callback.onJallaTixActionError(action);
		}
	}
}
