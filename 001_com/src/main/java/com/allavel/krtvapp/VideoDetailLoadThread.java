/*
 * Background thread that fetches the asset's video detail, builds the activity's play targets from
 * its URLs and the system config, then posts what 0 to toastHandler and a vote message to
 * voteHandler.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.ConfigData;
import com.allavel.common.DownloadState;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;

final class VideoDetailLoadThread extends Thread {
	final MovieEpisodeActivity activity;
	
	VideoDetailLoadThread(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
		ArrayList<DownloadState> playUrls = null;
		VideoDetailInfo videoDetailInfo = VideoObtainer.fetchVideoDetail(activity.asset,activity.getApplication());
		if(videoDetailInfo!=null){
			playUrls = videoDetailInfo.getUrls();
		}

		ConfigData cd = SystemConfigLoader.getInstance(activity.getApplication())
			.getConfig();
		// buildTargets runs even when the fetch failed and playUrls is null.
		activity.playUrlInfo.buildTargets(playUrls,cd,activity.getApplication());
		
		//生成消息对象，并发送
        Message m = Message.obtain(activity.toastHandler);
        m.what = 0;
        // arg1 is 1 when URLs were fetched, 0 otherwise.
        if (playUrls != null)
        	m.arg1 = 1;
        else
        	m.arg1 = 0;
        m.sendToTarget();
        
        //发送投票数据
        Message vm = Message.obtain(activity.voteHandler);
        // All three vote fields must be present: then extraData holds goodrate, badvoter and
        // goodvoter and goes out as what 3; a missing field or no detail at all sends what 6 with
        // no object.
        if(videoDetailInfo!=null && videoDetailInfo.getBadvoter() != null 
        		&& videoDetailInfo.getGoodvoter()!=null && videoDetailInfo.getGoodrate()!=null){
        	activity.extraData = new HashMap<String, String>();
        	activity.extraData.put("goodrate", videoDetailInfo.getGoodrate());
        	activity.extraData.put("badvoter", videoDetailInfo.getBadvoter());
        	activity.extraData.put("goodvoter", videoDetailInfo.getGoodvoter());
        	vm.obj = activity.extraData;
        	vm.what = 3;
        }else{
        	vm.what = 6;
        }
        vm.sendToTarget();
        
	}
}
