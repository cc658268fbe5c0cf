package com.allavel;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/** Tests' wait for background work: runs the main looper until the condition holds or the rounds run out. */
public final class LooperWait {
	private LooperWait() {
	}

	public static void waitFor(BooleanSupplier done, int rounds, long pauseMs) {
		waitFor(done, rounds, pauseMs, () -> "timed out");
	}

	public static void waitFor(BooleanSupplier done, int rounds, long pauseMs, Supplier<String> message) {
		for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(pauseMs);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
		assertTrue(message.get(), done.getAsBoolean());
	}
}
