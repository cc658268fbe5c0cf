/*
 * Background thread that maintains the activity's shared extraMap of vote counts and posts it to
 * voteHandler. On the first run, while extraMap is null, it fetches the counts as JSON from the
 * given URL and stores them along with the vote type and device identifiers. Later runs only raise
 * the local counter for the given vote type. The message carries extraMap with what=4 or what=5
 * chosen by successFlag, and a failed fetch posts what=3.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.ConvertUtil;
import com.allavel.common.KSHttpClient;

import java.util.HashMap;

import org.json.JSONObject;

final class VoteStatusTask extends Thread {
	private String url;
	private String voteType;
	private String userCode;
	private String deviceId;
	private String mac;
	private boolean successFlag;
	private GatherViewPagerActivity activity;
	
	VoteStatusTask(
			GatherViewPagerActivity vpActivity,
			String url, String voteType, 
			String userCode, String deviceId, String mac, 
			boolean successFlag){
		this.activity = vpActivity;
		this.url = url;
		this.voteType = voteType;
		this.userCode = userCode;
		this.deviceId = deviceId;
		this.mac = mac;
		this.successFlag = successFlag;
	}
	@Override
	public final void run(){
		Message msg = Message.obtain(activity.voteHandler);
		String responseStr = "";
		
		if (activity.extraMap == null){
			//顶踩数据不存在时，需要先获得最新顶踩系数
			activity.extraMap = new HashMap<String, String>();
			
			try{
				// Any failure here, such as a response that is not a JSON object, goes to the
				// catch below.
				responseStr = KSHttpClient.getStringFromGet(activity.getApplication(), url);
				JSONObject obj = new JSONObject(responseStr);
				if (obj.has("goodrate")){
					activity.extraMap.put("goodrate", obj.get("goodrate").toString());
				}
				
				if (obj.has("badvoter")){
					activity.extraMap.put("badvoter", obj.get("badvoter").toString());
				}
				
				if (obj.has("goodvoter")){
					activity.extraMap.put("goodvoter", obj.get("goodvoter").toString());
				}
				
				// These identifiers are stored only after a successful fetch, and counts missing
				// from the JSON stay absent.
				activity.extraMap.put("type", voteType);
				activity.extraMap.put("usercode", userCode);
				activity.extraMap.put("deviceid", deviceId);
				activity.extraMap.put("mac", mac);
			} catch (Exception e){
				e.printStackTrace();
				// On failure the map is cleared, so the next run fetches the counts again.
				activity.extraMap = null;
				msg.what = 3;
				msg.sendToTarget();
				return;
			}
		}else{
			//如果已经存在了
			if ("2".equals(voteType)){
				//取badvoter数量。
				if (activity.extraMap.containsKey("badvoter")){
					activity.extraMap.put("badvoter", ConvertUtil.NVL(activity.extraMap.get("badvoter"), 0) + 1 + "");
				}else{
					activity.extraMap.put("badvoter", "0");
				}
			}
			if ("1".equals(voteType)){
				//取goodvoter数量。
				if (activity.extraMap.containsKey("goodvoter")){
					activity.extraMap.put("goodvoter", ConvertUtil.NVL(activity.extraMap.get("goodvoter"), 0) + 1 + "");
				}else{
					activity.extraMap.put("goodvoter", "0");
				}
			}
		}
		
		// successFlag comes from the caller and picks what=4 or 5 whatever happened above. msg.obj
		// references the live map itself.
		if (successFlag){
			msg.what = 4;
		}else{
			msg.what = 5;
		}
		msg.obj = activity.extraMap;
		msg.sendToTarget();
	}
}
