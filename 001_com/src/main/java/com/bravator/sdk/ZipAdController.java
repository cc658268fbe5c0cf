/*
 * Runs zip-packaged HTML ads for a splash or interstitial slot, using a JavaScript control page
 * (client.html) that makes most decisions and calls back into this controller and three stores
 * through named JS bridges. dispatchAction routes each action one of three ways: it runs the
 * action in the loaded page, queues it while the page loads, or loads client.html. When the stored
 * modified times no longer match the control page, it first starts a background JsUpdateChecker to
 * download and unzip a newer control bundle. Ad bundles come through ZipFileCache and are unzipped
 * into a folder named by the MD5 of the ad URL, and isAdValid filters and prunes stored ad
 * records. The fields state, pendingScript, updatingJs and loading are shared, without locking,
 * between the UI thread, JS bridge calls and worker threads.
 */
package com.bravator.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.bravator.sdk.helper.AdControllerBase;
import com.bravator.sdk.helper.KeyValueStore;
import com.bravator.sdk.helper.PrefStore;
import com.bravator.sdk.helper.AdRequestInfo;
import com.bravator.sdk.helper.ZipFileCache;
import com.bravator.sdk.ad.ResponseParser;
import com.bravator.sdk.ad.SdkUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZipAdController extends AdControllerBase {
	/**
	 * adType values double as indexes into ZIP_FOLDER_PATHS, so getZipFolder picks the splash
	 * directory for 0 and the interstitial directory for 1.
	 */
	public final static int ADTYPE_SPLASH = 0;
	public final static int ADTYPE_INTERSTITIAL = 1; 
	
	public final static String[] ZIP_FOLDER_PATHS = {SdkUtils.splashDir, SdkUtils.interstitialDir};
	
	public final static String TAG = "ZipAd";
	/**
	 * The key gets adType appended, e.g. "..._Index_1" for interstitials, and is kept in timeStore
	 * so splash and interstitial control pages are tracked separately.
	 */
	public final static String ZIPJS_LMT_INDEX_KEY = "WQZipAd_JS_LMT_Index_"; //JS control HTML file last modified time //
	public final static String ZIPJS_LMT_FOLDER_KEY = "WQZipAd_JS_LMT_Folder_"; //JS control HTML file folder last modified time //
	/**
	 * Holds the version string from the last successful control update; JsUpdateChecker compares
	 * it numerically with the server's version.
	 */
	public final static String ZIPJS_VC_KEY = "WQZipAd_JS_VC_"; //js version
	
	private Context context;
	ZipFileCache fileCache;
	WQAdView adView;
	AdSlot webView;
	Thread downloadThread = null;
	private int adType = 0;
	private WQAdMode adMode = WQAdMode.EMBEDDED;
	
	private boolean updatingJs = false;
	boolean loading = false;
	private boolean limitViewGlobal = true;
	private boolean dailyViewGlobal = false;
	
	/**
	 * UNKNOWN until a control page load starts, LOADING after loadUrl, LOADED once the page calls
	 * onJSLoad; nothing in this class moves it back to UNKNOWN.
	 */
	enum AdState{UNKNOWN, LOADING, LOADED};
	AdState state = AdState.UNKNOWN;
	/**
	 * Actions queued while the page is not LOADED, each prefixed with ";", so two queued actions
	 * read ";A;B"; onJSLoad runs and clears it.
	 */
	String pendingScript = "";

	private AdRequestInfo requestInfo;
	private String accountKey = "";
	private String accountSecret = "";
	private KeyValueStore adStore;
	private KeyValueStore dailyStore;
	private PrefStore viewConfigStore;
	private PrefStore timeStore;
	
	public ZipAdController(Context context, WQAdView adView, int adType, WQAdMode mode, String key, String secret)
	{
		this.context = context;
		this.adView = adView;
		// POPUP mode needs an Activity context; the view is added full screen to the content frame
		// only once, then hidden until an action shows it.
		if (mode == WQAdMode.POPUP) {
			FrameLayout group = (FrameLayout)((Activity)context).findViewById(android.R.id.content);
			if (group.indexOfChild(adView) == -1) {
				group.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				adView.setVisibility(View.GONE);
			} 
		}
		webView = this.adView.getAdWebView();
		// Registered before the first dispatchAction so the control page can call back as soon as
		// it loads.
		webView.addJavascriptInterface(this, "WQZipAdControllerBridge");
		fileCache = new ZipFileCache(context);
		dailyStore = new KeyValueStore(context);
		requestInfo = new AdRequestInfo(context);
		requestInfo.setAdSlotAccountKey(key, secret);
		this.adType = adType;
		this.adMode = mode;
		accountKey = key;
		accountSecret = secret;
		// Ad records are stored per account key, so each key gets its own store.
		adStore = new KeyValueStore(context, "adstore-" + accountKey);
		viewConfigStore = new PrefStore(context, "view.config");
		timeStore = new PrefStore(context, "time.store");
		
		webView.addJavascriptInterface(adStore, "WQAdStoreControllerBridge");
		webView.addJavascriptInterface(viewConfigStore, "WQLimitViewControllerBridge");
		webView.addJavascriptInterface(timeStore, "WQAdUrlTimeControllerBridge");
		
		// Starts the first control page load or update check; the work itself runs later on the UI
		// thread.
		dispatchAction("update");
	}

	/**
	 * Canonical paths resolve ".." and links before comparing; the separator suffix stops
	 * "/x/splashOld" from matching root "/x/splash", and any IOException counts as outside.
	 */
	private static boolean isInsideZipFolders(final String path) {
		if (path == null) {
			return false;
		}
		try {
			String target = new File(path).getCanonicalPath();
			for (String base : ZIP_FOLDER_PATHS) {
				String root = new File(base).getCanonicalPath();
				if (target.equals(root) || target.startsWith(root + File.separator)) {
					return true;
				}
			}
		} catch (IOException ignore) {
		}
		return false;
	}

	/**
	 * "time_frame" is an array of [start, end] pairs compared inclusively with the current time; a
	 * bad pair is skipped, and a missing array yields false.
	 */
	private static boolean isWithinTimeFrame(final JSONObject ad) {
	    boolean isWithinRule = false;
	    try {
	        long currentTime = SdkUtils.parseLongDigits(SdkUtils.getCurrentTimeString(2));   
			JSONArray timeFrame = ad.getJSONArray("time_frame");
			new StringBuilder("currentTime:").append(currentTime).append(",time_frame:").append(timeFrame);   
	        for (int i = 0; i < timeFrame.length(); i++) {
	    		try {
	    			JSONArray temp = timeFrame.getJSONArray(i);
	    			long startTime = SdkUtils.parseLongDigits(temp.getString(0));
	    			long endTime = SdkUtils.parseLongDigits(temp.getString(1));
	    			if (startTime <= currentTime && currentTime <= endTime) {
	    				isWithinRule = true;
	    				break;
	    			}
	    		} catch (Exception ignore) {
	    			continue;
	    		}
	        }
	   } catch (Exception ignore) {
       }
	   return isWithinRule;
	}
	
	/**
	 * synchronized so the download thread and direct unZipHttpFile calls never unzip at the same
	 * time; returns {Boolean success, index.html path or error message}.
	 */
	final synchronized Object[] unZipAdFile(final String url) {
		Object[] ret = new Object[2];
		ret[0] = false;
		ret[1] = "";
		try {
			boolean bExist = fileCache.isFileCached(url);
			// Downloads only when the URL is not already in the cache.
			bExist = bExist ? true : fileCache.writeCache(url);
			if (bExist) {
				String filePath = fileCache.readCache(url);
				String destFolder = getZipAdFoler(url);
				ret[0] = SdkUtils.unzip(filePath, destFolder);
			}
			ret[1] = (Boolean)ret[0] ? getAdHtmlPath(url) : "unZip failed.";
		} catch (Exception e){
			ret[0] = false;
			// String.valueOf turns a null message into "null", so callers can always embed the
			// text.
			ret[1] = String.valueOf(e.getMessage());
		}
		return ret;
	}
	
	// the control page exists and neither it nor its folder changed since the last JS update
	final boolean isCtrlFileValid2() {
		// timeStore holds the modified times written after the last successful update; since
		// File.lastModified gives 0 for a missing path, deleting or touching either the page or
		// its folder makes the page invalid.
		boolean ret2 = new File(getCtrlHtmlPath()).exists();
		String lmtKey_folder = ZIPJS_LMT_FOLDER_KEY + adType;
		String lmtKey_index = ZIPJS_LMT_INDEX_KEY + adType;
		String lmtIndex = timeStore.getItem(lmtKey_index);
		String lmtFolder = timeStore.getItem(lmtKey_folder);
		String lastModifiedTime_index = getLastModifiedTime(getCtrlHtmlPath());
		String lastModifiedTime_folder = getLastModifiedTime(getCtrlHtmlFolder());
		boolean b1 = lmtIndex.equals(lastModifiedTime_index);
		boolean b2 = lmtFolder.equals(lastModifiedTime_folder);
		boolean bModified = b1 && b2 ? false : true;
		boolean ret = ret2 && !bModified ? true : false;
		StringBuilder str = new StringBuilder();
		str.append("isCtrlFileValid()=").append(ret).append("-> exists:").append(ret2)
			.append(",bModified:").append(bModified).append(",storedLMT_index:").append(lmtIndex)
			.append(",curLMT_index:").append(lastModifiedTime_index)
			.append(",storedLMT_folder:").append(lmtFolder)
			.append(",curLMT_folder:").append(lastModifiedTime_folder);
		return ret;
	}

	protected final void showAd() {
		dispatchAction("show");
	}

	protected final void dispatchAction(final String action) {
		((Activity)context).runOnUiThread(new Runnable() {
			public final void run() {
				// Runs on the UI thread, so state and pendingScript are only read and changed here
				// and in bridge callbacks.
				if (state == AdState.LOADED) {
					String script = "BravaTorAdAction(\"" + action + "\");";
					webView.evaluateJs(script);
				} else if(state == AdState.LOADING) {
					String script = "BravaTorAdAction(\"" + action + "\");";
					pendingScript = pendingScript + ";" + script;
				} else {
					// Without a valid page, the action is queued if a checker is already running;
					// otherwise it starts one with valid=false, which forces a download even when
					// the version is unchanged.
					if (!isCtrlFileValid2()) {
						if (updatingJs) {
							pendingScript = pendingScript + ";" + "BravaTorAdAction(\"" + action + "\");";
						} else {
							checkForUpdatingJS(false, action);
						}
					} else {
						// The action goes as the "type" query parameter because this branch
						// doesn't add it to pendingScript, so the page needs it to know its first
						// action.
						final String url = "file://" + getCtrlHtmlPath() + "?type=" + action;
						webView.loadUrl(url);
						state = AdState.LOADING;
					}
				}
			}
		});
	}
	
	protected final void loadAd() {
		// loading is set by unZipHttpFileThread, so a load request during a download is logged and
		// dropped.
		if (loading) {
			Log.e("BravaTor", "AD is already loading.");
		} else {
			// Re-enables downloads that disableDownload may have turned off.
			fileCache.setDownloadEnabled(true);
			dispatchAction("get");
		}
	}

	protected final void disableDownload() {
		fileCache.setDownloadEnabled(false);
	}

	/**
	 * Background check: posts request info plus adtype and the stored version, reads "version" and
	 * "url" from the parsed reply, and downloads the control bundle when needed.
	 */
	final class JsUpdateChecker extends Thread {
		boolean valid;
		String type;
		
		public JsUpdateChecker(boolean valid, String type) { 
			this.valid = valid;
			this.type = type;
		}
		@Override
		public final void run() {
			String url;
			try {
				StringBuilder str = new StringBuilder();
				str.append("checkForUpdateJS() in:valid=").append(valid).append(",type=").append(type);
    			String vc_key = ZIPJS_VC_KEY + adType;
    			String lmtIndex_key = ZIPJS_LMT_INDEX_KEY + adType;
    			String lmtFolder_key = ZIPJS_LMT_FOLDER_KEY + adType;
    			String vc = timeStore.getItem(vc_key);
    			JSONObject jObj = new JSONObject();
    			try {
    				jObj = new JSONObject(requestInfo.getReqInfosString());
    				jObj.put("adtype", adType);
    				jObj.put("vc", vc);
    			} catch (JSONException e2) {
    			}
    			url = "http://sdk.updates.example/update_js/updatejs.php";
    			String res = SdkUtils.httpPost(url, jObj);
    			ResponseParser parser = new ResponseParser(context);
    			res = parser.parseResponse(res);
    			JSONObject jObj2 = new JSONObject(res);
    			String version = jObj2.getString("version"); 
    			url = jObj2.getString("url");
    			// E.g. stored vc "3" and server version "5" give expired=true, so the bundle is
    			// fetched again.
    			boolean bExpired = SdkUtils.parseLongDigits(version) > SdkUtils.parseLongDigits(vc);
    			new StringBuilder("valid:").append(valid).append(",isExpired :").append(bExpired); 
    			// valid=false forces the update even when the versions match.
    			if (!valid || bExpired) {
    				boolean ret = updatingJS(url, valid);
    				if (ret) {
    					// Version and modified times are saved only after a successful unzip, so
    					// isCtrlFileValid2 then sees the freshly unpacked files as unchanged.
    					timeStore.setItem(vc_key, version);
    					timeStore.setItem(lmtIndex_key, getLastModifiedTime(getCtrlHtmlPath()));
    					timeStore.setItem(lmtFolder_key, getLastModifiedTime(getCtrlHtmlFolder()));
    					// Re-dispatches only if no page load has started yet; otherwise the action
    					// was already run or queued.
    					if (state == AdState.UNKNOWN) { //first update and load ctrl html
    						dispatchAction(type);
    					}
    				}
    			}			
    		} catch (Exception ignore) { }
			// Always reached because the catch swallows every exception; without this reset, no
			// later update could ever start.
			updatingJs = false;
		}	
	}
   
	@JavascriptInterface
	public final void checkForUpdatingJS(final boolean valid, final String type) {
		if (updatingJs) {
			return;
		}
		updatingJs = true;
		JsUpdateChecker thread = new JsUpdateChecker(valid, type);
		thread.start();
		return;
	}

	@JavascriptInterface
	public final boolean fileExists(final String url) {
		return new File(getAdHtmlPath(url)).exists();
	}

	@JavascriptInterface
	public final String getAdHtmlPath(final String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(getZipAdFoler(url)).append(File.separator).append("index.html");
		return sb.toString();
	}


	@JavascriptInterface
	public final String getAdMode() {
		return this.adMode.toString();
	}


	@JavascriptInterface
	public final String getAdType() {
		// Decimal text, "0" or "1".
		return new StringBuilder().append(adType).toString();
	}


	@JavascriptInterface
	public final String getCtrlHtmlFolder() {
		StringBuilder sb = new StringBuilder();
		sb.append(getZipFolder()).append(File.separator).append("js");
		return sb.toString();
	}


	@JavascriptInterface
	public final String getCtrlHtmlPath() {
		StringBuilder sb = new StringBuilder();
		sb.append(getCtrlHtmlFolder()).append(File.separator).append("client.html");
		return sb.toString();
	}


	@JavascriptInterface
	public final String getLastModifiedTime(final String path) {
		File file = new File(path);
		return new StringBuilder().append(file.lastModified()).toString();
	}


	@JavascriptInterface
	public final String getZipAdFoler(final String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(getZipFolder()).append(File.separator).append("ad_content").append(File.separator).append(SdkUtils.md5(url));
		return sb.toString();
	}


	@JavascriptInterface
	public final String getZipFolder() {
		return ZIP_FOLDER_PATHS[adType];
	}


	@JavascriptInterface
	public final boolean isAdValid(final boolean checkAll) {
		StringBuilder str = new StringBuilder();
		str.append("isAdValid() in,bLimitViewGlobal=").append(limitViewGlobal)
		.append(",bDailyViewGlobal=").append(dailyViewGlobal).append(",checkAll==").append(checkAll);
		boolean ret = false;
		try {
			if (isDailyViewable(accountKey) || checkAll) {
				Map<String, String> adMap = adStore.getItemMap();
				new StringBuilder("adMap.size() = ").append(adMap.size());
				for(String adKey : adMap.keySet()) {
					JSONObject adJson = new JSONObject(adMap.get(adKey));
					new StringBuilder("adJson:").append(adMap.get(adKey));
					// The query string is dropped so the same bundle with different parameters
					// maps to one folder.
					String url = SdkUtils.getJsonString(adJson, "url").split("\\?")[0];
					boolean exists = fileExists(url);
					String lmtFolder = getLastModifiedTime(getZipAdFoler(url));
					// This per-URL time is written by the page through
					// WQAdUrlTimeControllerBridge, not by this class; a mismatch marks the
					// unpacked files as changed.
					String lmtFolder_stored = timeStore.getItem(url);
					boolean isModifed = lmtFolder.equals(lmtFolder_stored) ? false : true;
					boolean bExists = exists && !isModifed ? true : false;
					new StringBuilder("isAdFileValid()=").append(bExists).append("-> exits:").append(exists)
							.append(",bModified:").append(isModifed);
					boolean ret1 = exists && !isModifed ? true : false;
					long startDate = SdkUtils.parseLongDigits(SdkUtils.getJsonString(adJson, "start_date"));
					long endDate = SdkUtils.parseLongDigits(SdkUtils.getJsonString(adJson, "end_date"));
					long currentTime = SdkUtils.parseLongDigits(SdkUtils.getCurrentTimeString(3));
					boolean ret2 = startDate <= currentTime && currentTime <= endDate ? true : false;
					str = new StringBuilder();
					str.append("isAdBetweenDate()=").append(ret2).append("-> startDate:").append(startDate)
						.append(",endDate:").append(endDate).append(",curDate:").append(currentTime);
					boolean bBetweenTime = isWithinTimeFrame(adJson);
					String adgroupId = new StringBuilder().append(SdkUtils.getJsonLong(adJson, "adgroup_id")).toString();
					String adId = new StringBuilder().append(SdkUtils.getJsonLong(adJson, "ad_id")).toString();
					// With limitViewGlobal the remaining views come from viewConfigStore keys
					// "adId-<id>" and "adGroup-<id>"; otherwise from the record's own fields.
					double adId_limitView = limitViewGlobal ? SdkUtils.parseDoubleSafe(viewConfigStore.getItem("adId-" + adId)) : SdkUtils.getJsonDouble(adJson, "limit_view");
					double adGroup_limitView = limitViewGlobal ? SdkUtils.parseDoubleSafe(viewConfigStore.getItem("adGroup-" + adgroupId)) : SdkUtils.getJsonDouble(adJson, "adgroup_limit_view");
					double ad_limit_weight = SdkUtils.getJsonDouble(adJson, "ad_limit_weight");
					// -1 means unlimited; otherwise the remaining count must cover
					// ad_limit_weight, e.g. group 3, ad 1, weight 2 leaves the group fine but
					// fails the ad.
					boolean ret3 = (adGroup_limitView >= ad_limit_weight) || adGroup_limitView == -1 ? true : false;
					ret3 = ret3 && ((adId_limitView >= ad_limit_weight) || adId_limitView == -1 ? true : false);
					str = new StringBuilder();
					str.append("adId_limitView:").append(adId_limitView).append(",adGroup_limitView:").append(adGroup_limitView)
									.append(",adLimitWeight:").append(ad_limit_weight);
					boolean adValid = ret1 && ret2 && bBetweenTime && ret3;
					str = new StringBuilder();
					str.append("bAdFileValid=").append(ret1).append(",bBetweenDate=").append(ret2)
									.append(",bBetweenTime=").append(bBetweenTime).append(",bViewAvailable=").append(ret3);
					// File, date and view failures delete the record, but a time-frame miss alone
					// keeps it, since it may pass later.
					if (!ret1 || !ret2 || !ret3) {//drop the ad item from the ad store
						adStore.removeItem(adKey);
					}
					if (!adValid) {
						continue;
					}
					ret = true;
					if (checkAll) {
						continue;
					} else {					
						break;
					}
				}
			}
		} catch (Exception ignor) {
		}

		return ret;
	}


	@JavascriptInterface
	public final boolean isDailyViewable(final String accountKey) {
		boolean ret = true;
		try {
			String dailyLimitJsonStr = dailyViewGlobal ? viewConfigStore.getItem("daily_view_limit") : dailyStore.getItem("daily_view_limit");
			String dailySumJsonStr = dailyViewGlobal ? viewConfigStore.getItem("daily_view_sum") : dailyStore.getItem("daily_view_sum");
			JSONObject dailyLimitJson = new JSONObject(dailyLimitJsonStr); 
			JSONObject dailySumJson = new JSONObject(dailySumJsonStr);
			new StringBuilder("dailyLimitJson: ").append(dailyLimitJson).append("\ndailySumJson: ").append(dailySumJson);
			double limit = SdkUtils.getJsonDouble(dailyLimitJson, accountKey);
			double sum = 0;
			String curDate = SdkUtils.getCurrentTimeString(3);
			// The sum counts only if it was stored for today's date; otherwise the stored sums are
			// reset to "{}" and sum stays 0.
			if (SdkUtils.getJsonString(dailySumJson, "date").equals(curDate)) {
				sum = SdkUtils.getJsonDouble(dailySumJson, accountKey);
			} else { //stored sum is from another day, reset it
				if (dailyViewGlobal) {
					viewConfigStore.setItem("daily_view_sum", "{}"); 
				} else {
					dailyStore.setItem("daily_view_sum", "{}");
				}
			}
			ret = (limit == -1 || sum < limit) ? true : false;
		} catch (Exception ignor) {
		}
		return ret;
	}

	
	@JavascriptInterface
	public final boolean isZipAdReady() {
		boolean ret = false;
		try {
			// Needs both a valid control page and at least one valid ad; checkAll=false stops at
			// the first match.
			ret = isCtrlFileValid2() && isAdValid(false);
		} catch(Exception e) { }
		return ret;
	}


	@JavascriptInterface
	public final String listFiles(final String path) {
		// Only lists within the zip folders; returns text like "[a, b]", or "" when the path is
		// outside or not a readable directory.
		if (!isInsideZipFolders(path)) {
			return "";
		}
		File file = new File(path);
		StringBuilder sb = new StringBuilder();
		String[] arr = file.list();
		if (arr == null) {
			return "";
		}
		sb.append(Arrays.toString(arr));
		return sb.toString();
	}

	@JavascriptInterface
	public final void onJSLoad() {
		// The page signals it is ready: queued actions run once, then the queue is cleared.
		state = AdState.LOADED;
		webView.evaluateJs(pendingScript);
		pendingScript = "";
	}

	
	@JavascriptInterface
	public final boolean pathExists(final String folder) {
		return new File(folder).exists();
	}
	
	
	@JavascriptInterface
	public final void removeFolder(final String folder) {
		// Paths outside the zip folders are ignored; deletion runs on a new thread, so the call
		// returns before the folder is gone.
		if (!isInsideZipFolders(folder)) {
			return;
		}
		Thread thread = new Thread() {
			public void run() {
				StringBuilder str = new StringBuilder();
				str.append("removeFolder() in :").append(folder);
				fileCache.deleteDir(folder);
			}
		};
		thread.start();
	}

	@JavascriptInterface
	public final void removeInvalidAd(final String url) {
		removeFolder(getZipAdFoler(url));
	}
	
	
	@JavascriptInterface
	public final void setGlobalLimit(final boolean limitView, final boolean dailyView) {
		// Choose whether view limits (isAdValid) and daily caps (isDailyViewable) are read from
		// viewConfigStore or from per-ad and dailyStore data.
		limitViewGlobal = limitView;
		dailyViewGlobal = dailyView;
	}
	
	@JavascriptInterface
	public final String unZipHttpFile(final String url) {
		Object[] objs = unZipAdFile(url);
		boolean ret = (Boolean)objs[0];
		return new StringBuilder().append(ret).append(":").append(objs[1]).toString();
	}

	@JavascriptInterface
	public final void unZipHttpFileThread(final String url, final String callback) {
		// One download at a time: a second call while loading returns without calling its
		// callback.
		if (loading) {
			return;
		}
		loading = true;
		downloadThread = new Thread(){
			@Override
			public void run(){
				try {
					StringBuilder str = new StringBuilder();
					str.append("ZipAdDownloading in, ").append(url);
					Object[] objs = unZipAdFile(url);
					boolean bExist = (Boolean)objs[0];
					String res = String.valueOf(objs[1]);
					// Calls the page function as callback(true, "<path>") or callback(false,
					// "<message>").
					String script = callback + "(" + bExist + ", \"" + res + "\")";
					if (webView != null) {
						webView.evaluateJs(script);
					}
				} catch (Exception ignore) {
				} finally {
					// Cleared in finally so a failed download doesn't block later ones.
					loading = false;
					downloadThread = null;
				}
			}
		};
		downloadThread.start();
	}
	
	@JavascriptInterface
	public final boolean unZipLocalFile(final String srcPath, final String dstPath) {
		// Only the destination is checked against the zip folders.
		if (!isInsideZipFolders(dstPath)) {
			return false;
		}
		return SdkUtils.unzip(srcPath, dstPath);
	}

 	
	@JavascriptInterface
	public final boolean updatingJS(final String url, final boolean check) {
		boolean ret;
		boolean bExist = fileCache.isFileCached(url);
		bExist = bExist ? true : fileCache.writeCache(url); //already exist in local or later to be written to local
		if (bExist) {
			String filePath = fileCache.readCache(url);
			String destFolder = getCtrlHtmlFolder();
			StringBuilder sb = new StringBuilder();
			sb.append("start unZip..unZipfilePath:").append(filePath).append(",destFolder:").append(destFolder);
			ret = SdkUtils.unzip(filePath, destFolder);
		} else {
			ret = false;
		}
		return ret;
	} 
}
