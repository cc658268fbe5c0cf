/*
 * Posts a share-binding push request to UrlConstants.pushUrl when a non-blank token is present,
 * and stores the response text under "result" for PushResultCallback. With a null or blank token
 * it returns 0 without sending or storing anything.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.CloudShare.BindingInfo;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.task.ApiTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class PushTask extends ApiTask {
	final AssetActivity activity;
	final String token;
	final BindingInfo share;

	PushTask(AssetActivity assetActivity, String activityToken, BindingInfo shareinfo) {
		super();
		this.activity = assetActivity;
		this.token = activityToken;
		share = shareinfo;
	}

	@Override
	public final int execute(Context context, Map<String, Object> map) throws Exception {
		if (token != null && token.trim().length() > 0) {
			String push_url = UrlConstants.pushUrl;
			Logger.log(activity.logTag, "push_url = " + push_url);
			Map<String, Object> localMap = new HashMap();
			
			localMap.put("playurl", share.getMachineCode());
			// The name is encoded with the UTF-8 charset before it goes into the form map.
			localMap.put("videoname", StringUtils2.encode(share.getName(), "UTF-8"));
			localMap.put("videotype", String.valueOf(share.getStatusCode()));
			localMap.put("type", String.valueOf(share.getCount()));
			localMap.put("token", token);
			// A fresh random double is sent as t on every request.
			localMap.put("t", (new Random()).nextDouble());
			String push_result = KSHttpClient.getStringFromPost(push_url, localMap);
			Logger.log(activity.logTag, push_result);
			putResult("result", push_result);
			return 0;
		}
		return 0;
	}
}
