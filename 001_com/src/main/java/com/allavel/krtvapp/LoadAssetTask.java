/*
 * Task body that copies assetKey, assetType and gohome from the starting intent into
 * GatherViewPagerActivity and fetches the asset through AssetCache into activity.assetInfo. When
 * the intent's usernotify flag is true, it also reports the view with one HTTP GET built from
 * asset, user and device values. Report failures are logged and dropped, so the load outcome rests
 * only on the cache lookup, whose assetInfo LoadAssetSuccess then reads.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.allavel.common.AssetCache;
import com.allavel.common.ConvertUtil;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;

import java.util.Map;
import com.allavel.common.KSHttpClient;

class LoadAssetTask extends ApiTask {
	private final GatherViewPagerActivity activity;
	LoadAssetTask(GatherViewPagerActivity activity) {
		this.activity = activity;
	}

	public int execute(Context context, Map<String, Object> inParams) throws Exception {
		if (activity.getIntent() != null) {
			// These fields must be set before the cache lookup below, which uses assetKey and
			// assetType.
			activity.assetKey  = activity.getIntent().getStringExtra("assetKey");
			activity.assetType = activity.getIntent().getStringExtra("assetType");
			activity.goHomeFlag = activity.getIntent().getStringExtra("gohome");
		} else {
			activity.finish();
		}

		//获取资源
		activity.assetInfo = AssetCache.getInstance().getAsset(activity.assetKey, activity.assetType, activity.getApplication());

		if(activity.assetInfo != null) {
			// usernotify defaults to false, so the report only happens when the intent sets it.
			if (activity.getIntent().getBooleanExtra("usernotify", false)) {
				try {
					WifiInfo wifiInfo = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

					// If reading the MAC fails, the error is logged and macAddress stays null, but
					// the report is still sent.
					String macAddress = null;
					try {
						macAddress = wifiInfo.getMacAddress();
					} catch (Exception e) {
						Logger.log("GatherViewPagerActivity", "mac===" +e.toString());
					}

					String url = "http://w.videoportal.example/webservice/usernotifyCount.jsp?packagename={packagename}&type={type}&assetid={assetid}&assettype={assettype}&assetname={assetname}&usercode={usercode}&mac={mac}";
					// Each {name} placeholder in the template is replaced in turn by the package
					// name, MAC, type 1, asset id, asset type, asset name (null mapped by NVL) and
					// username.
					url = StringUtils2.replace(url, "{packagename}", context.getPackageName());
					url = StringUtils2.replace(url, "{mac}", macAddress);
					url = StringUtils2.replace(url, "{type}", "1");
					url = StringUtils2.replace(url, "{assetid}", ""+activity.assetInfo.getAssetId());
					url = StringUtils2.replace(url, "{assettype}", activity.assetInfo.getAssetType());
					url = StringUtils2.replace(url, "{assetname}", ConvertUtil.NVL(activity.assetInfo.getAssetName(), ""));
					url = StringUtils2.replace(url, "{usercode}", UserService.getInstance().getUsername());

					// The response body is not used.
					KSHttpClient.getStringFromGet(activity.getApplication(), url);

				} catch (Exception e) {
					// Any failure while building or sending the report is printed and swallowed,
					// so execute still returns 0 and the asset load counts as done.
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
}
