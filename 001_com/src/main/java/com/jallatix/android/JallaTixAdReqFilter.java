/*
 * Counts ad requests in a 10-second window and returns true once more than intervalcountlimit fall
 * inside it. The window starts at the first request that comes more than 10000 ms after the last
 * window began; it is fixed, not sliding. With a limit of 3, four calls within 10 seconds make the
 * fourth return true. A limit of 0 turns the check off and resets the window.
 */
package com.jallatix.android;

import android.text.format.Time;

class JallaTixAdReqFilter extends JallaTixFilter {
	
	private int requestCount = 0;
	private long lastRequestTime = 0l;
	
	@Override
	public boolean filterJallaTixAction(JallaTixAction action) {
		int intervalCountLimit = (Integer) JallaTixConfigureModule.getInstance().getConfigureData("intervalcountlimit");
		if (intervalCountLimit == 0) {
			lastRequestTime = 0;
			return false;
		}
		Time time = new Time();
		time.setToNow();
		long currentTime = time.toMillis(true);
		if (currentTime - lastRequestTime > 10000) {
			lastRequestTime = currentTime;
			requestCount = 1;
		} else {
			requestCount++;
		}
		return requestCount > intervalCountLimit ? true:false;
	}
}
