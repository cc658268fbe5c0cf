package com.jallatix.android;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A job handed to a module: its parameters and result, the sub-jobs and network messages it
 * waits for, and whom to tell when it is done.
 */
class JallaTixAction {
	Bundle params = new Bundle();
	Bundle result = new Bundle();
	final UUID actionUUID = UUID.randomUUID();
	UUID parentActionUUID;
	final List<JallaTixAction> subActionQueue = new ArrayList<JallaTixAction>();
	final List<JallaTixMessage> messageQueue = new ArrayList<JallaTixMessage>();
	IJallaTixActionCallback callback;

	/** Done once no sub-job and no message is pending. */
	boolean isActionFinish() {
		return subActionQueue.isEmpty() && messageQueue.isEmpty();
	}
}
