package com.jallatix.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the network messages on its own threads.
 */
final class JallaTixNetModule {
	private static final JallaTixNetModule instance = new JallaTixNetModule();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	static JallaTixNetModule getInstance() {
		return instance;
	}

	void pushJallaTixMessage(JallaTixMessage message) {
		executor.execute(message.createMessageRunnable());
	}
}
