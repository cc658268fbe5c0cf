/*
 * Pauses the player when buffering starts and restarts it when buffering ends unless lockPopup is
 * set. A null player is ignored, and every call returns true, reporting the info as handled.
 */
package com.allavel.videoplayer;

import io.vov.vitamio.MediaPlayer;

final class InfoListener2 implements MediaPlayer.OnInfoListener {

	final SoftVideoPlayerActivity activity;
	
	InfoListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onInfo(MediaPlayer mediaplayer, int what, int extra) 
	{
		if(mediaplayer != null) {
			switch(what) 
			{
			
			case MediaPlayer.MEDIA_INFO_BUFFERING_START: //开始缓冲数据
				mediaplayer.pause();
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END: //缓冲数据完毕
				// While the tutorial overlay is open, video stays paused after buffering.
				if(activity.lockPopup != null) {
					//等待广告响应,不播放视频
					mediaplayer.pause();
				} else {
					mediaplayer.start();
				}
				break;
			default:
				break;
				
			}
		}
		
		return true;
	}
	
}
