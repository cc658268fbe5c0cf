/*
 * Worker thread that looks up apps related to the current asset and reports the outcome to
 * activity.toastHandler by message code. It builds a search URL from the asset id and type,
 * fetches JSON and maps each array element to a map of seven string fields. It then posts 8 with
 * the list, 7 when nothing usable came back or parsing failed, and 6 when the response was empty.
 * Nothing is posted when the asset has no id or type.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获得推荐应用信息
final class RelativeAppFetchThread extends Thread {
	final MovieEpisodeActivity activity;
	
	RelativeAppFetchThread(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity = movieEpisodeActivity;
	}

	public final void run() {
		String relativeAppOfProblem=null;
		long id = activity.asset.getAssetId();
		String type = activity.asset.getAssetType();
		// An id of 0 or a null or empty type skips the request, and no message reaches the
		// handler.
		if ((id != 0) && (type != null && type.length() != 0)) {
			relativeAppOfProblem = StringUtils2
					.replace(StringUtils2
							.replace("http://w.mediahub.example/webservice/apkSearch.jsp?id={assetid}&type={assettype}",
									"{assetid}", id + ""), "{assettype}", type);
			Logger.debug("MovieEpisodeActivity", "relativeapp======"
					+ relativeAppOfProblem);
			String relativeAppJSon = KSHttpClient.getStringFromGet(activity.getApplication(),
					relativeAppOfProblem);
			List<Map<String, String>> appMapList = new ArrayList<Map<String, String>>();
			// A null or empty body is treated as a failed fetch and answered with code 6.
			if ((relativeAppJSon != null) && (relativeAppJSon.length() != 0)) {
				try {
					JSONArray relativeAppJsonArray = new JSONArray(
							relativeAppJSon);
					if (relativeAppJsonArray.length() > 0) {
						int appJsonLength = relativeAppJsonArray.length();
						for (int s = 0; s < appJsonLength; s++) {
							Map<String, String> appMap = new HashMap<String, String>();
							JSONObject appJSONObject = (JSONObject) relativeAppJsonArray
									.get(s);
							// Keys missing from an element are stored as null rather than left
							// out, so every map has the same seven keys.
							appMap.put(
									"ApkSizeStr",
									appJSONObject.has("ApkSizeStr") ? appJSONObject
											.getString("ApkSizeStr") : null);
							appMap.put(
									"ApkSoftname",
									appJSONObject.has("ApkSoftname") ? appJSONObject
											.getString("ApkSoftname") : null);
							appMap.put(
									"IconUrl",
									appJSONObject.has("IconUrl") ? appJSONObject
											.getString("IconUrl") : null);
							appMap.put(
									"DownloadUrl",
									appJSONObject.has("DownloadUrl") ? appJSONObject
											.getString("DownloadUrl") : null);
							appMap.put(
									"VersionName",
									appJSONObject.has("VersionName") ? appJSONObject
											.getString("VersionName") : null);
							appMap.put(
									"Introduction",
									appJSONObject.has("Introduction") ? appJSONObject
											.getString("Introduction") : null);
							appMap.put("ProductCode",
									appJSONObject.has("ProductCode") ? appJSONObject
											.getString("ProductCode") : null);
							appMapList.add(appMap);
						}
					}
				} catch (JSONException jsonException) {
					// A malformed response posts code 7, the same as an empty list, and returns
					// before the success path.
					Logger.debug("MovieEpisodeActivity", "getrelativeapp error "
							+ jsonException.toString());
					
					Message msg = Message.obtain(activity.toastHandler);
					msg.what = 7;
					msg.sendToTarget();
					return;
				}
				Message msg = Message.obtain(activity.toastHandler);
				// Example: "[]" parses to an empty list and posts 7, while a single object posts 8
				// with a one-element list in obj.
				if (appMapList.size() == 0) {
					msg.what = 7;
				} else {
					msg.what = 8;
					msg.obj = appMapList;
				}
				msg.sendToTarget();
				super.run();
			} else {
				Message msg = Message.obtain(activity.toastHandler);
				msg.what = 6;
				msg.sendToTarget();
			}
		}
	}
}
