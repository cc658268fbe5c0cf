package com.qq.e.v2.plugin.web;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners of the app handed to an ad activity by id (an intent cannot carry them).
 */
public final class AdListenerRegistry {
	private static final AdListenerRegistry instance = new AdListenerRegistry();
	private final Map<Integer, Object> listeners = new HashMap<Integer, Object>();
	private int nextId = 0;

	public static AdListenerRegistry getInstance() {
		return instance;
	}

	public synchronized int register(Object listener) {
		listeners.put(++nextId, listener);
		return nextId;
	}

	/** The listener of the id; null when none. */
	public synchronized Object getListener(int id) {
		return listeners.get(id);
	}

	/** Drops the listener of the id once its ad is over. */
	public synchronized void unregister(int id) {
		listeners.remove(id);
	}
}
