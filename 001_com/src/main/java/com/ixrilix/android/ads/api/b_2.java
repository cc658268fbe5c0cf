package com.ixrilix.android.ads.api;

/**
 * Listener of the full-screen ad c.
 */
public interface b_2 {
	/** The ad was received. */
	void a();

	/** No ad was received. */
	void b();

	/** The ad is displayed. */
	void c();

	/** A landing page was opened from the ad. */
	void d();

	/** The landing page was closed. */
	void e();

	/** The ad's time is over or it was closed. */
	void f();
}
