package com.jallatix.android;

/**
 * Reads the location anew.
 */
class JallaTixGPSTask extends JallaTixTask {
	@Override
	public void run() {
		JallaTixGPSModule.getInstance().updateGPSLocation();
	}
}
