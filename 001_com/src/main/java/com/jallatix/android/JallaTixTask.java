package com.jallatix.android;

/**
 * A timed job: first run after delayTime seconds, then every periodTime seconds if above 0.
 */
abstract class JallaTixTask implements Runnable {
	long delayTime;
	long periodTime;
}
