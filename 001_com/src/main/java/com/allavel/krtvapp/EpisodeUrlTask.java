/*
 * Background thread that fetches the play-URL list for the activity's current asset and hands it
 * to the activity for parsing. It fills a URL template with the asset id, asset type, resource
 * code and HD flag, then appends a key derived from those same values. It performs a GET and posts
 * what=3 to uiHandler on an empty response, or what=9 once parseEpisodes has run.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.Logger;
import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;

final class EpisodeUrlTask extends Thread {
	private String resourceCode;
	private int hdFlag;
	private GatherViewPagerActivity activity;
	
	EpisodeUrlTask(GatherViewPagerActivity vpActivity, String resourceCode, int hdFlag){
		this.activity = vpActivity;
		this.resourceCode = resourceCode;
		this.hdFlag = hdFlag;
	}
	@Override
	public final void run() {
		long assetId = activity.assetInfo.getAssetId();
		String assetType = activity.assetInfo.getAssetType();
		String assetEpisodesUrl = "http://w.videoapp.example/webservice/assetdetail_playurllist.jsp?assetid={assetid}&assettype={assettype}&resourceCode={resourcecode}&hd={hd}&key={key}";
		assetEpisodesUrl = StringUtils2.replace(assetEpisodesUrl, "{assetid}", assetId+"");
		assetEpisodesUrl = StringUtils2.replace(assetEpisodesUrl, "{assettype}", assetType);
		assetEpisodesUrl = StringUtils2.replace(assetEpisodesUrl, "{resourcecode}", resourceCode);
		assetEpisodesUrl = StringUtils2.replace(assetEpisodesUrl, "{hd}", hdFlag+"");
		// The key input joins resourceCode, assetId, assetType and hdFlag in that order, using the
		// same four values placed in the query. Example: "abc", 12, "1" and 0 give "abc1210".
		String tmpUrl = resourceCode + assetId + assetType + hdFlag;
		assetEpisodesUrl = StringUtils2.replace(assetEpisodesUrl,"{key}", StringUtils2.generateKey(activity.context, tmpUrl));
		Logger.log("GatherViewPagerActivity", "assetEpisodesUrl======" + assetEpisodesUrl);
		// The message is obtained before the network call. A null or empty result never reaches
		// parseEpisodes.
		final Message msg = Message.obtain(activity.uiHandler);
		String resultStr = KSHttpClient.getStringFromGet(activity.getApplication(), assetEpisodesUrl);
		if (resultStr == null || resultStr.length() == 0){
			msg.what = 3;
		}else{
			activity.parseEpisodes(resultStr, hdFlag, resourceCode);
			msg.what = 9;
		}
		msg.sendToTarget();
	}
}
