/*
 * Posted by ChannelSwitchLoader through runOnUiThread, it loads the first entry of the activity's
 * playurlInfos as a live resource.
 */
package com.allavel.videoplayer;

final class PlayProgramRunnable implements Runnable {

	final ChannelSwitchLoader owner;
	
	PlayProgramRunnable(ChannelSwitchLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.loadLiveResource(owner.activity.playurlInfos.get(0));
	}

}
