package com.jallatix.android;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the timed jobs on one thread.
 */
final class JallaTixTaskModule {
	private static final JallaTixTaskModule instance = new JallaTixTaskModule();
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final Map<JallaTixTask, ScheduledFuture<?>> futures = new HashMap<JallaTixTask, ScheduledFuture<?>>();

	static JallaTixTaskModule getInstance() {
		return instance;
	}

	synchronized void registerJallaTixTask(JallaTixTask task) {
		unregisterJallaTixTask(task);
		futures.put(task, task.periodTime > 0
				? executor.scheduleAtFixedRate(task, task.delayTime, task.periodTime, TimeUnit.SECONDS)
				: executor.schedule(task, task.delayTime, TimeUnit.SECONDS));
	}

	synchronized void unregisterJallaTixTask(JallaTixTask task) {
		ScheduledFuture<?> future = futures.remove(task);
		if (future != null) {
			future.cancel(false);
		}
	}
}
