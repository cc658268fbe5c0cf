/*
 * Worker thread that fetches a tip text and link once per process into the static
 * NewDownAssetActivity.sessionCache, then tells the activity's handler whether tips are available.
 */
package com.allavel.krtvapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;

import java.util.HashMap;

import org.json.JSONObject;

final class LoadTipsThread extends Thread {
	final NewDownAssetActivity activity;

	LoadTipsThread(NewDownAssetActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void run() {
		// A filled cache skips the request, so only the first run, or a run after a failed fetch,
		// goes to the network.
		if (NewDownAssetActivity.sessionCache == null) {
			NewDownAssetActivity.sessionCache = new HashMap<String, String>();
			try {
				String urlTpl = UrlConstants.tipsUrlTemplate;
				PackageManager m = activity.context.getPackageManager();
				String s = activity.context.getPackageName();
				PackageInfo p = m.getPackageInfo(s, 0);
				int appVersion = p.versionCode;
				
				// Fills the template's packageName, partner and appVersion placeholders, where
				// appVersion is the package's versionCode.
				urlTpl = StringUtils2.replace(urlTpl, "{packageName}", activity.context.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0).packageName);
				urlTpl = StringUtils2.replace(urlTpl, "{partner}", activity.context.getString(R.string.partner));
				urlTpl = StringUtils2.replace(urlTpl, "{appVersion}", ""+appVersion);
				String tips = KSHttpClient.getStringFromGet(activity.getApplication(), urlTpl);
				JSONObject root = new JSONObject(tips);
				NewDownAssetActivity.sessionCache.put("tips", root.getString("tips"));
				NewDownAssetActivity.sessionCache.put("url", root.getString("url"));
			} catch (Exception e) {
				// Any failure, whether in the package lookup, the HTTP call or a missing JSON key,
				// discards the partial cache so a later run retries.
				NewDownAssetActivity.sessionCache = null;
			}
		}
		
		// Message what 2 means tips are cached, and what 3 means there are none.
		if (NewDownAssetActivity.sessionCache != null && NewDownAssetActivity.sessionCache.size() != 0) {
			Message msg = Message.obtain(activity.messageHandler);
			msg.what = 2;
			msg.sendToTarget();
		} else {
			Message msg = Message.obtain(activity.messageHandler);
			msg.what = 3;
			msg.sendToTarget();
		}
	}

}
