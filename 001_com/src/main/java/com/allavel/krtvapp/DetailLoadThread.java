/*
 * Loads the asset's video detail off the UI thread, then reports twice: the source result to
 * AssetActivity.messageHandler and the vote figures to voteHandler.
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
import java.util.Map;

// 详细信息显示的线程
final class DetailLoadThread extends Thread
{

	final AssetActivity activity;

	DetailLoadThread(AssetActivity assetActivity)
	{
		super();
		activity = assetActivity;
	}

	public final void run()
	{
		// 根据资源的asset的详细信息(assetDetail)，取得urls的列表
		VideoDetailInfo videodetailinfo = VideoObtainer.fetchVideoDetail(activity.asset, activity.getApplication());
		ArrayList<DownloadState> urls = null;
		if (videodetailinfo != null)
			urls = videodetailinfo.getUrls();
		// 为urls里面的每一个url生成title
		ConfigData config = SystemConfigLoader.getInstance(activity.getApplication()).getConfig();
		// buildTargets is called even when no detail was fetched, in which case it receives a null
		// list.
		activity.helper.buildTargets(urls, config, activity.getApplication());
		// 通知handler是否取得了urls
		Message msg = Message.obtain(activity.messageHandler);
		// what 0 with arg1 1 means sources were found, and arg1 0 means none.
		msg.what = 0;
		if (urls != null)
			msg.arg1 = 1;
		else
			msg.arg1 = 0;
		msg.sendToTarget();
		
		// 取得了全部urls，现在开始看投票结果
		Message msgvote = Message.obtain(activity.voteHandler);
		// Only when all three vote fields are present does voteHandler get what 0 with a map;
		// otherwise it gets what 3, which RatingHandler shows as no votes.
		if (videodetailinfo != null && videodetailinfo.getBadvoter() != null && videodetailinfo.getGoodvoter() != null && videodetailinfo.getGoodrate() != null)
		{
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("goodrate", videodetailinfo.getGoodrate());
			map.put("badvoter", videodetailinfo.getBadvoter());
			map.put("goodvoter", videodetailinfo.getGoodvoter());
			msgvote.obj = map;
			msgvote.what = 0;
		} else
		{
			msgvote.what = 3;
		}
		msgvote.sendToTarget();
	}
}
