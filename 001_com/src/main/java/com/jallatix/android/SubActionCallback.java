package com.jallatix.android;

/**
 * Brings the end of a sub-action back to the slot that handed it on; a failed sub-action fails
 * its parent.
 */
final class SubActionCallback implements IJallaTixActionCallback {
	private final JallaTixSlot slot;

	SubActionCallback(JallaTixSlot slot) {
		this.slot = slot;
	}

	@Override
	public void onJallaTixActionFinish(JallaTixAction action) {
		slot.onSubActionFinish(action);
	}

	@Override
	public void onJallaTixActionError(JallaTixAction action) {
		JallaTixAction parent = slot.actionMap.get(action.parentActionUUID);
		if (parent != null) {
			slot.processJallaTixActionError(parent);
		}
	}
}
