/*
 * Holds one process-wide ad configuration. It loads the configuration from a saved file or a
 * bundled asset, then refreshes it with a network task; each result is parsed into an
 * extra-settings object and three sorted ration lists. parseConfig replaces the fields, keeps only
 * rations whose type matches the local adapter list, and posts one OnConfigChangedTask per
 * registered AdSageLayout. initAggManager must run before anything else; it queues the first load
 * on the JallaTixManager handler and registers the refresh task there. Begin and end tracking
 * requests go through the same handler, so they run in order with configuration work.
 */
package com.jallatix.android.agg.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.jallatix.android.IJallaTixMessageCallback;
import com.jallatix.android.JallaTixManager;
import com.jallatix.android.JallaTixMessage;
import com.jallatix.android.JallaTixNetModule;
import com.jallatix.android.JallaTixTask;
import com.jallatix.android.JallaTixTaskModule;
import com.jallatix.android.agg.adapter.Adapter0;
import com.jallatix.android.agg.bean.AdSageAggExtra;
import com.jallatix.android.agg.bean.AdSageAggRation;
import com.jallatix.android.agg.service.AdSageAggTrackService;
import com.jallatix.android.agg.track.AdSageAggConfigMessage;
import com.jallatix.android.agg.track.AdSageAggTrackModule;
import com.jallatix.android.agg.utils.AdSageAggADUtils;
import com.jallatix.android.agg.utils.AdSageAggConstants;
import com.jallatix.android.agg.utils.AdSageAggIOUtils;
import com.jallatix.android.agg.utils.AdSageAggLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSageManager {
	/**
	 * Shared manager, created on the first getInstance call.
	 */
	private static AdSageManager instance = null;
	
	/**
	 * Makes initAggManager run its load and task registration only once; it is set before the
	 * queued load has actually run.
	 */
	private boolean initialized = false;
	/**
	 * Application context used to read the bundled asset; stays null if initAggManager was given a
	 * null context.
	 */
	Context appContext = null;
	
	/**
	 * Layouts that receive configuration snapshots; addLayout refuses duplicates.
	 */
	private List<AdSageLayout> layouts = null;
	
	private AdSageAggExtra extra = null;
	private List<AdSageAggRation> bannerRations = null;
	private List<AdSageAggRation> fullScreenRations = null;
	private List<AdSageAggRation> startScreenRations = null;
	/**
	 * Networks supported by the local adapters; filterRationsByLocalNetwork keeps a remote ration
	 * only if its type matches one of these.
	 */
	private List<AdSageAggRation> localRations = null;
	
	private boolean pendingFlag = false;
	
	private AdSageManager() {
		this.layouts = new ArrayList<AdSageLayout>();
		// Assigned only here, so the local network list is never refreshed.
		this.localRations = Adapter0.getLocalTotalNetwork();
	}
	
	public static AdSageManager getInstance() {
		if (instance == null) {
			instance = new AdSageManager();
		}
		return instance;
	}
	
	/**
	 * 注册listener
	 */
	final void addLayout(AdSageLayout layout) {
		// A new layout is posted the current configuration at once; before any parse the extra is
		// null and the posted task skips the callback.
		if (!this.layouts.contains(layout)) {
			this.layouts.add(layout);
			this.postConfigChanged(layout);
		}
	}
	
	/**
	 * 去除listener
	 */
	final void removeLayout(AdSageLayout layout) {
		if (this.layouts.contains(layout)) {
			this.layouts.remove(layout);
		}
	}
	
	/**
	 * 获取banner列表
	 */
	public List<AdSageAggRation> getBannerRationList() {
		// Null until the first parse; each parse replaces the list object, so a caller holding an
		// older reference keeps the older content.
		return this.bannerRations;
	}
	
	/**
	 * 获取额外配置
	 */
	public AdSageAggExtra getExtra() {
		return this.extra;
	}
	
	/**
	 * 获取全屏广告列表
	 */
	public List<AdSageAggRation> getFullScreenRationList() {
		return this.fullScreenRations;
	}
	
	public List<AdSageAggRation> getStartScreenRationList() {
		return this.startScreenRations;
	}
	
	public AdSageManager initAggManager(Context context) {
		if (!this.initialized) {
			if (context != null) {
				this.appContext = context.getApplicationContext();
			}
			JallaTixManager.getInstance().initJallaTixManager(context);
			// The load runs later on the handler, so this method returns before any configuration
			// exists.
			JallaTixManager.getInstance().handler.post(new Runnable() {
				@Override
				public void run() {
					AdSageAggTrackModule.getInstance();
					//读取本地配置并解析
					String configString = AdSageAggIOUtils.readStringFromFile(new File(AdSageAggIOUtils.buildLocalConfigFilePath()));
					AdSageAggLog.i("[config] 读本地配置:" + configString, "readLocalConfig");
					boolean fromOffline = false;
					// The saved file takes precedence; the asset named
					// adSageAgg_<Publish_Id>.config is the fallback, and fromOffline makes
					// parseConfig copy it to the saved file.
					if (TextUtils.isEmpty(configString)) {
						//本地没有配置文件，去读取离线文件
						configString = AdSageAggIOUtils.readStringFromAssets(appContext, "adSageAgg_" + AdSageAggConstants.Publish_Id + ".config");
						AdSageAggLog.i("[config] 读取离线配置:" + configString, "readOfflineFile");
						fromOffline = true;
					}
					if (!TextUtils.isEmpty(configString)) {
						parseConfig(configString, fromOffline);
					}
					//注册异步任务
					JallaTixTaskModule.getInstance().registerJallaTixTask(new AdSageAggConfigTask());
				}
				
			});
			this.initialized = true;
		}
		return this;
	}
	
	/**
	 * 解析配置
	 */
	private void parseConfig(String str, boolean isOffline) {
		// The string is written only after it has been parsed with a valid extra.
		//解析配置文件
		try {
			// isOffline is true both for the bundled asset and for network bodies, so either is
			// saved; only the saved file itself is parsed with false, which avoids rewriting it.
			List<AdSageAggRation> tempBannerRationList = null;
			List<AdSageAggRation> tempFullScreenRationList = null;
			List<AdSageAggRation> tempStartScreenRationList = null;
			
			JSONObject configJson = new JSONObject(str);
			// A missing "extra" throws into the catch with all four fields unchanged; filtering
			// and notification then run on the previous values.
			JSONObject extraJson = configJson.getJSONObject("extra");
			AdSageAggExtra tempExtra = parseExtra(extraJson);
			boolean isUseCNLib = true;
			// The language check runs only when countryOn is nonzero. With countryOn 0 or a null
			// extra, the cn lists are used; with countryOn 1 and device language "en", the en
			// lists are used.
			if (tempExtra != null && tempExtra.countryOn != 0) {
				Locale currentloc = Locale.getDefault();
				String currentLanguage = currentloc.getLanguage();//获取当前手机语言
				AdSageAggLog.i("[地域优化] 用户设置语言为：" + currentLanguage, "checkShouldLoadCNList");
				if (!Locale.CHINESE.getLanguage().equals(currentLanguage)) {
					//非中文环境
					isUseCNLib = false;
				}
			}
			if(isUseCNLib){
				//用cn的配置
				AdSageAggLog.i("[地域优化] 使用中文平台");
				// DEFAULT_COUNTRY is a shared static set as a side effect of parsing: 86 on this
				// path, 0 on the en path.
				AdSageAggConstants.DEFAULT_COUNTRY = 86;
				if (configJson.has("cn_banner_rations")) {
					// A missing key leaves that list null, and parseRations also returns null when
					// any entry fails, so one bad array empties only its own list.
					tempBannerRationList = parseRations(configJson.getJSONArray("cn_banner_rations"));
				}
				if (configJson.has("cn_fullscreen_rations")) {
					tempFullScreenRationList = parseRations(configJson.getJSONArray("cn_fullscreen_rations"));
				}
				if (configJson.has("cn_startscreen_rations")) {
					tempStartScreenRationList = parseRations(configJson.getJSONArray("cn_startscreen_rations"));
				}
				AdSageAggLog.logObjects("mstempFullScreenRationListg", tempFullScreenRationList);

			}else{
				//用en的配置
				AdSageAggLog.i("[地域优化] 使用英文平台；");
				AdSageAggConstants.DEFAULT_COUNTRY = 0;
				if (configJson.has("en_banner_rations")) {
					tempBannerRationList = parseRations(configJson.getJSONArray("en_banner_rations"));
				}
				if (configJson.has("en_fullscreen_rations")) {
					tempFullScreenRationList = parseRations(configJson.getJSONArray("en_fullscreen_rations"));
				}
				if (configJson.has("en_startscreen_rations")) {
					tempStartScreenRationList = parseRations(configJson.getJSONArray("en_startscreen_rations"));
				}
			}
			// A null tempExtra from a failed parseExtra is still stored, and it then blocks every
			// layout notification until a later parse succeeds.
			this.extra = tempExtra;
			this.bannerRations = tempBannerRationList;
			this.fullScreenRations = tempFullScreenRationList;
			this.startScreenRations = tempStartScreenRationList;
			if (isOffline && tempExtra != null) {
				//写入到本地存储中
				File targetFile = new File(AdSageAggIOUtils.buildLocalConfigFilePath());
				AdSageAggIOUtils.overwriteStringToFile(targetFile, str);
				AdSageAggLog.i("[config] 写本地配置:" + str, "writeLocalConfig");
			}
			AdSageAggLog.logObjects("fullScreenRationList", this.fullScreenRations);
			AdSageAggLog.i("[config] 配置文件解析完毕", "parseConfigurationString");
		} catch (JSONException e) {
			AdSageAggLog.w("[config] 配置文件JSON解析出现异常", "parseConfigurationString");
		}
		// Runs even after a parse exception, so the previously held lists are filtered again.
		this.filterRationsByLocalNetwork();
		this.notifyLayouts();
	}
	
	/**
	 * 去除当前不支持的广告平台
	 */
	private void filterRationsByLocalNetwork() {
		// Null input lists become empty lists here, so after any parse the three fields are never
		// null.
		List<AdSageAggRation> tempBannerRationList = new ArrayList<AdSageAggRation>();
		List<AdSageAggRation> tempFullSteenRationList = new ArrayList<AdSageAggRation>();
		List<AdSageAggRation> tempStartRationList = new ArrayList<AdSageAggRation>();
		int localSize = localRations != null ? localRations.size() : 0;
		int bannerSize = bannerRations != null ? bannerRations.size() : 0;
		int fullSize = fullScreenRations != null ? fullScreenRations.size() : 0;
		int startSize = startScreenRations!=null? startScreenRations.size() : 0;
		// The outer loop runs over local rations, so output order follows localRations, not the
		// sorted remote order, and only the first remote match per local entry is kept. Example:
		// local types [3,5], remote [5a,3b,3c] gives [3b,5a].
		for (int i = 0; i < localSize; i++) {
			AdSageAggRation localRation = this.localRations.get(i);
			for (int j = 0; j < bannerSize; j++) {
				AdSageAggRation remoteRation = bannerRations.get(j);
				if (localRation.type == remoteRation.type) {
					tempBannerRationList.add(remoteRation);
					break;
				}
			}
			for (int j = 0; j < fullSize; j++) {
				AdSageAggRation remoteRation = fullScreenRations.get(j);
				if (localRation.type == remoteRation.type) {
					tempFullSteenRationList.add(remoteRation);
					break;
				}
			}
			for (int j = 0; j < startSize; j++) {
				AdSageAggRation remoteRation = startScreenRations.get(j);
				if (localRation.type == remoteRation.type) {
					tempStartRationList.add(remoteRation);
					break;
				}
			}
		}
		this.bannerRations = tempBannerRationList;
		this.fullScreenRations = tempFullSteenRationList;
		this.startScreenRations = tempStartRationList;
	}
	
	/**
	 * 通知listener配置更新啦
	 */
	private void notifyLayouts() {
		for (AdSageLayout layout : this.layouts) {
			this.postConfigChanged(layout);
		}
	}
	
	/**
	 * 通知单个listener配置更新啦
	 */
	private void postConfigChanged(AdSageLayout layout) {
		// The task captures the field references at post time, so it delivers that configuration
		// even if a later parse replaces the fields before it runs.
		JallaTixManager.getInstance().handler.post(
				new OnConfigChangedTask(
						this.extra,
						this.bannerRations,
						this.fullScreenRations,
						this.startScreenRations,
						layout
						));
	}
	
	/**
	 * 配置下载成功的callback
	 */
	private class AaSageAggConfigCallback implements IJallaTixMessageCallback {

		@Override
		public void onJallaTixMessageFinish(JallaTixMessage message) {
			// The result bundle carries StatusCode and ResponseBody; only 200 and 302 bodies are
			// parsed, and any other code leaves the configuration unchanged.
			int statusCode = message.result.getInt("StatusCode");
			AdSageAggLog.i("[config] 更新配置:" + "statusCode = " + statusCode);
			if (statusCode == 200 || statusCode == 302) {
				String bodyString = EncodingUtils.getString(message.result.getByteArray("ResponseBody"), "UTF-8");
				AdSageAggLog.i("[config] 更新配置:" + "bodyString = " + bodyString);
				if (!TextUtils.isEmpty(bodyString)) {
					// Passing true saves a successful network body to the local file once its
					// extra parses.
					parseConfig(bodyString, true);
				}
			}
		}

	}
	
	/**
	 * 更新配置异步任务
	 */
	private class AdSageAggConfigTask extends JallaTixTask {
		public AdSageAggConfigTask() {
			// Set before registration in initAggManager; 30 * 60 evaluates to 1800.
			this.isRate = true;
			this.periodTime = 30 * 60;
		}
		
		@Override
		public void run() {
			// Each run sends a configuration request typed "ag" with a new callback that feeds the
			// response into parseConfig.
			AdSageAggConfigMessage message = new AdSageAggConfigMessage();
			message.params.putString("AdSage_Key_Config_Type", "ag");
			message.callback = new AaSageAggConfigCallback();
			JallaTixNetModule.getInstance().pushJallaTixMessage(message);
		}
	}
	
	/**
	 * 解析额外配置
	 */
	private static AdSageAggExtra parseExtra(JSONObject configJSONObject) {
		// Missing required keys (update_date, cycle_time, location_on, btnBannerClose,
		// setfsTimeUp, transition, both color objects) make the whole result null. fsIntervalTime
		// and setfsIntervalTime are optional; country_on, track_on and click_on fall back to 0, 1
		// and 0 when absent or empty.
		AdSageAggExtra extra = null;
		if (configJSONObject != null) {
			extra = new AdSageAggExtra();
			try {
				extra.update_date = configJSONObject.getInt("update_date");
				extra.cycleTime = configJSONObject.getInt("cycle_time");
				extra.locationOn = configJSONObject.getInt("location_on");
				// True only for the value 1.
				extra.btnBannerClose = configJSONObject.getInt("btnBannerClose") == 1;
				extra.setfsTimeUp = configJSONObject.getInt("setfsTimeUp");
                if(configJSONObject.has("fsIntervalTime"))
                 extra.isRotateFullAd = configJSONObject.getInt("fsIntervalTime")== 1;
                if(configJSONObject.has("setfsIntervalTime"))
                 extra.fullAdRotateTime = configJSONObject.getInt("setfsIntervalTime");
				try {
					String countryOnString = configJSONObject.getString("country_on");
					if (!TextUtils.isEmpty(countryOnString)) {
						extra.countryOn = Integer.valueOf(countryOnString);
					} else {
						extra.countryOn = 0;
					}
				} catch(JSONException e) {
					extra.countryOn = 0;
				}
				
				try {
					String trackOnString = configJSONObject.getString("track_on");
					if (!TextUtils.isEmpty(trackOnString)) {
						extra.trackOn = Integer.valueOf(trackOnString);
					} else {
						extra.trackOn = 1;
					}
				} catch(JSONException e) {
					extra.trackOn = 1;
				}
				
				try {
					String clickOnString = configJSONObject.getString("click_on");
					if (!TextUtils.isEmpty(clickOnString)) {
						extra.clickOn = Integer.valueOf(clickOnString);
					} else {
						extra.clickOn = 0;
					}
				} catch(JSONException e) {
					extra.clickOn = 0;
				}
				
				// Maps the config transition code to a stored value: 1 and 3 give 2; 2 and 4 give
				// 1; 6 gives 3; 7 gives 4; 0 and 5 are kept; any other code gives 0.
				switch (configJSONObject.getInt("transition")) {
				case 0:
					extra.transition = 0;
					break;
				case 1:
					extra.transition = 2;
					break;
				case 2:
					extra.transition = 1;
					break;
				case 3:
					extra.transition = 2;
					break;
				case 4:
					extra.transition = 1;
					break;
				case 5:
					extra.transition = 5;
					break;
				case 6:
					extra.transition = 3;
					break;
				case 7:
					extra.transition = 4;
					break;
				default:
					extra.transition = 0;
					break;
				}
				JSONObject bgColorJSONObject = configJSONObject.getJSONObject("background_color_rgb");
				extra.bgRed = bgColorJSONObject.getInt("red");
				extra.bgGreen = bgColorJSONObject.getInt("green");
				extra.bgBlue = bgColorJSONObject.getInt("blue");
				// getInt truncates before the multiply, so 1 gives 255 while 0 or 0.5 gives 0.
				extra.bgAlpha = (int) (bgColorJSONObject.getInt("alpha") * 255);
				
				JSONObject fgColorJSONObject = configJSONObject.getJSONObject("text_color_rgb");
				extra.fgRed = fgColorJSONObject.getInt("red");
				extra.fgGreen = fgColorJSONObject.getInt("green");
				extra.fgBlue = fgColorJSONObject.getInt("blue");
				extra.fgAlpha = (int) (fgColorJSONObject.getInt("alpha") * 255);
			} catch (JSONException e) {
				extra = null;
				AdSageAggLog.w("[config] 配置文件JSON解析发生异常", "parseExtraJson");
			}
		}
		return extra;
	}
	
	public boolean isTrackOn() {
		// Tracking counts as on when no extra has been parsed; only an explicit track_on of 0
		// turns it off.
		return this.extra == null || this.extra.trackOn != 0;
	}
	
	/**
	 * Delivers one configuration snapshot to one layout on the JallaTixManager handler.
	 */
	private class OnConfigChangedTask implements Runnable {
		private AdSageAggExtra extra = null;
		private List<AdSageAggRation> bannerRations = null;
		private List<AdSageAggRation> fullScreenRations = null;
		private List<AdSageAggRation> startScreenRations = null;
		private AdSageLayout layout = null;
		OnConfigChangedTask(AdSageAggExtra extra,
							   List<AdSageAggRation> bannerRations,
							   List<AdSageAggRation> fullScreenRations,
							   List<AdSageAggRation>startScreenRations,
							   AdSageLayout layout) {
			this.extra = extra;
			this.bannerRations = bannerRations;
			this.fullScreenRations = fullScreenRations;
			this.startScreenRations = startScreenRations;
			this.layout = layout;
		}
		@Override
		public void run() {
			// After filtering, the lists are non-null, so in practice a non-null extra alone
			// decides whether the layout is called.
			if (this.extra != null && (this.bannerRations != null || this.fullScreenRations != null|| this.startScreenRations!=null)) {
				this.layout.onReceiveConfigChanged(this.extra, this.bannerRations, this.fullScreenRations,this.startScreenRations);
			}
		}
	}
	
	/**
	 * Each call ensures initialization, then queues the tracking call on the handler; the task
	 * holds the context until it runs.
	 */
	public void pushSystemBeginTrack(Context context, String className) {
		this.initAggManager(context);
		JallaTixManager.getInstance().handler.post(new BeginTrackTask(context, className));
	}
	
	public void pushSystemEndTrack(Context context, String className) {
		this.initAggManager(context);
		JallaTixManager.getInstance().handler.post(new EndTrackTask(context, className));
	}
	
	private class BeginTrackTask implements Runnable {
		private Context context = null;
		private String trackName = null;
		BeginTrackTask(Context context, String className) {
			this.context = context;
			this.trackName = className;
		}
		@Override
		public void run() {
			AdSageAggTrackService.pushSystemBeginTrack(this.context, this.trackName);
		}
	}
	
	private class EndTrackTask implements Runnable {
		private Context context = null;
		private String trackName = null;
		EndTrackTask(Context context, String className) {
			this.context = context;
			this.trackName = className;
		}
		@Override
		public void run() {
			AdSageAggTrackService.pushSystemEndTrack(this.context, this.trackName);
		}
	}
	
	/**
	 * Any JSONException in any entry discards the whole list and returns null. status and key are
	 * required per entry; the other fields keep AdSageAggRation defaults when absent. The result
	 * is sorted by AdSageAggRation's natural ordering.
	 */
	private static List<AdSageAggRation> parseRations(JSONArray array) {
		List<AdSageAggRation> rationList = null;
		if (array != null) {
			rationList = new ArrayList<AdSageAggRation>();
			try {
				for (int i = 0; i < array.length(); i++) {
					JSONObject rationJSON = array.getJSONObject(i);
					if (rationJSON != null) {
						AdSageAggRation mRation = new AdSageAggRation();
						if (rationJSON.has("adPlatformID")) {
							mRation.type = rationJSON.getInt("adPlatformID");
						}
						// Derived even when adPlatformID is absent, using the default type.
						mRation.clickAdType = AdSageAggADUtils.networkTypeToClickAdType(mRation.type);
						if (rationJSON.has("adsRatio")) {
							mRation.weight = rationJSON.getInt("adsRatio");
						}
						if (rationJSON.has("adPriority")) {
							mRation.priority = rationJSON.getInt("adPriority");
						}
						if (rationJSON.has("requestTimeout")) {
							mRation.requestTime = rationJSON.getInt("requestTimeout");
						}
						String keyString = rationJSON.getString("key");
						if (!TextUtils.isEmpty(keyString)) {
							
							// "key" may hold key and key2 separated by "|,|"
							int sp = keyString.indexOf("|,|");
							if(sp < 0) {
								mRation.key = keyString;
								if(mRation.type == 2 && rationJSON.has("key1"))
								{
									mRation.key2= rationJSON.getString("key1");
								}
								if(mRation.type == 28) {
									if(rationJSON.has("key1")) {
										mRation.key1 = rationJSON.getString("key1");
									}
									if(rationJSON.has("key2")) {
										mRation.key2 = rationJSON.getString("key2");
									}
								}
							} else {
								mRation.key = keyString.substring(0, sp);
								mRation.key2 = keyString.substring(sp + 3);
							}
						}

						int status = rationJSON.getInt("status");
						// Values of 0 or below become 1 before being stored as testMode; 3 stays
						// 3.
						if (status <= 0) {
							status = 1;
						}
						mRation.testMode = status;
						
						rationList.add(mRation);
					}
				}
			} catch (JSONException e) {
				AdSageAggLog.w("[config] 配置文件JSON解析发生异常", "parseSageRationsJson");
				return null;
			}
			// sort ration list
			java.util.Collections.sort(rationList);
		}
		return rationList;
	}
	
	/**
	 * Scans the asset root. For each .config name, it strips the first 10 characters and the
	 * 7-character suffix, so "adSageAgg_123.config" yields "123". Each match overwrites bhasOne,
	 * so only the last .config file listed decides the result.
	 */
	static Boolean hasOfflineConfig(Context context, String publish_id)
	{
		Boolean bhasOne = false;
		AssetManager assetManager = context.getAssets(); 
		String[] files;
		try {
			files = assetManager.list("");
			for (String fileS : files){
				if(fileS.endsWith(".config"))
				{
					String ids= fileS.substring(10, fileS.length()-7);
					if(ids.equals(publish_id))
					{
						bhasOne = true;
					}
					else
					{
						bhasOne = false;
					}
				}
			}
		} catch (IOException e) {
			// A failed asset listing returns false.
			e.printStackTrace();
		} 
		return bhasOne;
	}
}
