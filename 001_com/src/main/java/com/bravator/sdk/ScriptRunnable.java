package com.bravator.sdk;

/**
 * Runs a script in a slot's page on the UI thread.
 */
final class ScriptRunnable implements Runnable {
	private final AdSlot slot;
	private final String script;

	ScriptRunnable(AdSlot slot, String script) {
		this.slot = slot;
		this.script = script;
	}

	@Override
	public void run() {
		slot.loadUrl("javascript:" + script);
	}
}
