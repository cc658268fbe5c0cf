/*
 * Static helpers behind the comment and check-in screens. They post comments by filling URL
 * templates and remember each user's post in SharedPreferences. They also build and page query
 * URLs, read sign lists and fields from JSON, throttle rating with a stored timestamp, and work
 * out display names for assets. Most helpers catch their own exceptions and return a default such
 * as "", "0", "error", null or false. The instance method showResultToast turns a result code into
 * a toast or a login dialog, so it is reached through the shared INSTANCE.
 */
package com.allavel.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.AssetCache;
import com.allavel.common.AssetInfo;
import com.allavel.common.ConvertUtil;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.user.UserService;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckInMethods {

	/**
	 * Result codes understood by showResultToast; the private codes below cover login, binding and
	 * sync outcomes.
	 */
	public final int CODE_COMMENT_FAILED  = 1;
	public final int CODE_COMMENT_REPEAT  = 2;
	
	public final int CODE_ZERO_ALIAS =0;
	public final int CODE_KAIXIN_NOT_SYNCED =13;    //评论成功，但未同步到开心网
	public final int CODE_RATE_OK=9;    //点评成功
	public final int CODE_RATE_FAILED=10; //点评失败
	public final int CODE_RATED_BEFORE=11;//已经对此评论点评过
	public final int CODE_RATED_DUPLICATE=12;//已经对此评论重复点评过
	
	public static CheckInMethods INSTANCE = new CheckInMethods();
	
	public static CheckInMethods getInstance(){
		return INSTANCE;
	}
	
	private final String TAG = "CheckInMethods";
	
	private final int CODE_DEFAULT = 0;
	private final int CODE_UNKNOWN = 3;
	private final int CODE_NOT_LOGGED_IN = 4;
	private final int CODE_SINA_NOT_BOUND = 5;
	private final int CODE_TENCENT_NOT_BOUND = 6;
	private final int CODE_TENCENT_NOT_SYNCED = 7;
	private final int CODE_SINA_NOT_SYNCED = 8;
	private final int CODE_EXTRA = 15;
	
	private final String BASE_URL = "http://w.video-site.example/";
	
	/**
	 * Returns null if building the dialog throws; showResultToast calls show() inside its own try
	 * and then falls back to an "unknown type" toast.
	 */
	private AlertDialog createLoginDialog(Context ctx) {
		AlertDialog dialog = null;
		try {
			dialog = new AlertDialog.Builder(ctx).setMessage("您尚未登录,请先登录...")
					.setNegativeButton("返回", new BackDialogClickListener(this))
					.setPositiveButton("登录", new LoginDialogClickListener2(this, ctx))
					.create();
		} catch (Exception e) {
		}
		return dialog;
	}

	/**
	 * ConvertUtil.NVL gets 2 as its fallback; 3 is returned only when a NumberFormatException
	 * escapes the post or the conversion.
	 */
	public static int requestInt(String url, Map<String, Object> requestParams) {
		int result = 3;
		try {
			result = ConvertUtil.NVL(KSHttpClient.getStringFromPost(url, requestParams), 2);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Returns "ok", "error" or "repeat". A blank username or a uid of "0" is rejected at once. The
	 * post counts as a repeat when the flag "<username>_<uid>" (e.g. "user_42") is already set.
	 * That flag is written only after a successful response, so a failed post can be retried.
	 */
	public static String postAdComment(Application app, String preferenceName, String URL_COMMENT_POST, ExchangeItem item, String message) {
		String result = "error";
		try {
			final String COMMENT_SUCCESS = "ok";
			final String COMMENT_FAILED = "error";
			final String COMMENT_REPEAT = "repeat";

			String username = item.getUserName();
			String uid = ConvertUtil.NVL("" + item.getUid(), "0");
			if (username.trim().length() == 0 || uid.trim().equals("0"))
				return COMMENT_FAILED;

			if (PreferenceSettings.getBooleanPref(app, preferenceName, username + "_" + uid, false))
				return COMMENT_REPEAT;

			String requestURL = URL_COMMENT_POST;
			String adcommentUrl = StringUtils2.replace(requestURL, "{uid}", uid + "");
			adcommentUrl = StringUtils2.replace(adcommentUrl, "{username}", username + "");
			adcommentUrl = StringUtils2.replace(adcommentUrl, "{comment}", message + "");
			String response = KSHttpClient.getStringFromGet(app, adcommentUrl);
			System.out.println("adcommentUrl[" + adcommentUrl + "]");
			// 0 is the fallback; a status of 0 or 10 counts as failure and any other value as
			// success, so "1" gives "ok" and "10" gives "error".
			int status = ConvertUtil.NVL(response, 0);
			if (!(status == 0 || status == 10)) {
				PreferenceSettings.putBooleanPref(app, preferenceName, username + "_" + uid, true);
				result = COMMENT_SUCCESS;
			} else {
				result = COMMENT_FAILED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * There is no try block here, so any exception from the Wi-Fi service reaches the caller.
	 */
	public static String getMacAddress2(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		return macAddress;
	}

	/**
	 * Takes the part after the first underscore, e.g. "88_5" gives "5". A null asset or key keeps
	 * "0". A key without "_" throws on keys[1], which is caught and also gives "0".
	 */
	public static String getAssetNumber(AssetInfo assetInfo) {
		String result = "0";
		try {
			if (assetInfo != null) {
				String key = assetInfo.getKey();
				if (key != null) {
					String[] keys = key.split("_");
					result = keys[1] == null ? "0" : keys[1];
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * An unnamed asset that is not of type "10" borrows the name of its head entry "<prefix>_0"
	 * from AssetCache, plus a number: type "12" uses the show time, and every other type uses the
	 * index. Example: key "88_5", type "15", idx 5 gives "<head name> 第5讲". Any exception, such as
	 * a missing head entry, yields "".
	 */
	public static String getAssetName(AssetInfo assetInfo, Application app) {
		String result = "";
		try {
			if ("".equals(assetInfo.getAssetName().trim())&&!"10".equals(assetInfo.getAssetType())){//没有名字,按剧头查出名字后加上期数/讲数/集数
				String keys = assetInfo.getKey();

				String[] key = keys.split("_");
				AssetCache assetcache = AssetCache.getInstance();
				AssetInfo assettemp = assetcache.getAsset(key[0] + "_0", assetInfo.getAssetType(),app);
				if ("12".equals(assetInfo.getAssetType().toString().trim())) {
					result = assettemp.getAssetName().trim() + " 第"+assetInfo.getShowTime()+"期";
				}else if ("15".equals(assetInfo.getAssetType().toString().trim())) {
					result = assettemp.getAssetName().trim() + " 第"+assetInfo.getIdx()+"讲";
				}else {
					result = assettemp.getAssetName().trim() + " 第"+assetInfo.getIdx()+"集";
				}
			}else result = assetInfo.getAssetName().trim();//有名字,直接展示
		} catch (Exception e) {
			result = "";
			Log.v("CheckInMethods", "findAssetname is null");
		}
		return result;
	}
	
	/**
	 * Replaces everything from the first "start=" to the end, so later parameters are dropped:
	 * "list?rows=20&start=0" with 40 gives "list?rows=20&start=40". Without "start=", substring
	 * throws and the result is "".
	 */
	public static String withStartParam(String url, int query_start ){
		String result = "";
		try {
			String startStr = "start=";
			int startStrIdx = url.indexOf(startStr);
			result = url.replace(url.substring(startStrIdx,url.length()), startStr+query_start);
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * Returns "" for a null asset or an asset id of 0 or less. Otherwise it builds the first page:
	 * 20 rows from start 0, which withStartParam can later move.
	 */
	public static String buildQueryUrl(String queryURL, AssetInfo assetInfo ){
		
		String results = "";
		try {
			if (assetInfo == null||assetInfo.getAssetId()<=0) {
				return results;
			}else {
				results = StringUtils2.replace(queryURL, "{assetid}", assetInfo.getAssetId()+"");
				results = StringUtils2.replace(results, "{rows}", 20+"");
				results = StringUtils2.replace(results, "{itemid}", assetInfo.getItemId()+"");
				results = StringUtils2.replace(results, "{start}", 0+"");
				Log.v("CheckInMethods", "queryurl = " + results);
			}
		} catch (Exception e) {
			results = "";
		}
		return results;
	}
	/**
	 * Returns "" for a null object or a missing key.
	 */
	public static String getJsonString(JSONObject jsonObject, String name) {
		String result = "";
		if (jsonObject == null)
			return result;
		try {
			result = jsonObject.getString(name);
		} catch (JSONException e) {
			return result;
		}catch(Exception e){
			Log.v("CheckInMethods", "getJsonStr Exception");
		}
		return result;
	}

	/**
	 * Returns the "signList" array, or null when the request, the parse or the key lookup fails.
	 */
	public static JSONArray getSignList(String query) {
		JSONArray json_array = null;
		try {
			String jsonStr = KSHttpClient.getStringFromGet(query);
			JSONObject results = new JSONObject(jsonStr);
			JSONArray array = results.getJSONArray("signList");
			if (array != null) {
				json_array = array;
			}
		} catch (Exception e) {
		}
		return json_array;
	}
	
	/**
	 * 用于点评间隔2分钟判断.
	 */
	public static boolean isRateLimited(Application ctx,String preferenceName,String callPrefKey){
		// The stored value is {"count":1,"currtime":<ms>}. An empty or unparseable value makes new
		// JSONObject throw; the catch then writes a fresh record and returns false. Otherwise
		// elapsed whole minutes are compared with 2: 150000 ms gives 2 and is limited, while
		// 180000 ms gives 3 and resets the record. A limited call leaves the stored time alone, so
		// the window runs from the last allowed call.
		SharedPreferences preferences = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		long nowtime = System.currentTimeMillis();
		try {
			String jsonStr = preferences.getString(callPrefKey, "");
			JSONObject jsonObject = new JSONObject(jsonStr);
			String createtime = getJsonString(jsonObject, "currtime");
			// nowtime is the fallback; when it is used, nowtime==currtime below holds and the
			// record is reset.
			long currtime = ConvertUtil.NVL(createtime, nowtime);
			if (jsonStr.trim().length() == 0) {
					return false; //尚无记录
			}
			long timeout_minute = (nowtime - currtime)/(1000*60);
			
			if (timeout_minute>2||currtime==0||nowtime==currtime) {
				jsonObject = new JSONObject();
				jsonObject.put("count", 1);
				jsonObject.put("currtime", nowtime); //保存当前时间
				PreferenceSettings.putStringPref(ctx, preferenceName, callPrefKey, jsonObject.toString(4));
                return false; //超过2分钟
            }else {
				return true;
			}
		} catch (Exception e) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("count", 1);
				jsonObject.put("currtime", nowtime); //保存当前时间
				PreferenceSettings.putStringPref(ctx, preferenceName, callPrefKey, jsonObject.toString(4));
			} catch (JSONException e1) {
				// If building the JSON fails, the same record is written as a hand-built string,
				// with count quoted as "1".
				String jsonStr = "{\"count\":\"{count}\",\"currtime\":\"" + nowtime + "\"}";
				jsonStr = StringUtils2.replace(jsonStr, "{count}", 1+"");
				PreferenceSettings.putStringPref(ctx, preferenceName, callPrefKey, jsonStr);
			}
			return false;
		}
	}
	
	/**
	 *  检查评论是否与上一条评论重复
	 */
	public static boolean checkCommentNotRepeated(String message,
			String allCommentString, Context activity) {
		// Returns true unless the trimmed message equals the trimmed previous comment. A null or
		// blank message, or a null previous comment, counts as not repeated. On a repeat a toast
		// is shown before false is returned.
		boolean result = true;
		
		if(message == null || allCommentString == null || message.trim().length()==0)
			return result;
		
		if (message.trim().equals(allCommentString.trim()))
			result = false;

		if (!result)
			Toast.makeText(activity, activity.getString(R.string.checkin_repeat_comments), 
					Toast.LENGTH_SHORT).show();

		return result;
	}

	/**
	 * Falls back to the current time in milliseconds, so that value differs on each call.
	 */
	public static String getDeviceId2(Context activity) {
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = manager.getDeviceId();
		if (deviceId == null || deviceId.trim().length() == 0) {
			deviceId = String.valueOf(System.currentTimeMillis());
		}
		return deviceId;

	}

	/**
	 * Returns the trimmed username only while UserService reports a login, and "" otherwise or on
	 * any exception.
	 */
	public static String getUserName(Context ctx){
		String result = "";
		try {
			if(UserService.getInstance().islogin(ctx)){
				result = UserService.getInstance().getUsername().trim();
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}
	
	
	/**
	 * Hides the soft keyboard first, using the title_msg view's window token. If that throws, for
	 * example because the view is missing, the outer catch ends the method and no toast appears.
	 * Codes with no branch show nothing.
	 */
	public final void showResultToast(int code, Context activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity instanceof Activity) {
				Activity act = (Activity) activity;
				TextView msg = (TextView) act.findViewById(R.id.title_msg);
				imm.hideSoftInputFromWindow(msg.getWindowToken(), 0);
			}
			
			// Code 0 has its own if statement; the else-if chain starts at 200, so 0 shows only
			// the comment-success toast.
			if(code==0)Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();			
			if(code==200)Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			else if (code == CODE_COMMENT_FAILED)Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show(); 
				else if (code == 101)Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show(); 
				else if (code == CODE_COMMENT_REPEAT) Toast.makeText(activity, "请勿短时间内重复评论", Toast.LENGTH_SHORT).show(); 
					else if (code == CODE_SINA_NOT_SYNCED) Toast.makeText(activity, "评论成功,但未同步到新浪微博", Toast.LENGTH_SHORT).show(); 
						else if ( code == CODE_UNKNOWN)	Toast.makeText(activity, "未知类型", Toast.LENGTH_SHORT).show();
							else if (code == CODE_NOT_LOGGED_IN) {
								try {
									createLoginDialog(activity).show();
								} catch (Exception e) {
									Toast.makeText(activity, "未知类型", Toast.LENGTH_SHORT)
											.show();
								}
							}else if (code == CODE_SINA_NOT_BOUND)
									Toast.makeText(activity, "新浪微博分享失败,请先绑定新浪微博...", Toast.LENGTH_SHORT).show();else 
									if (code == 14)
										Toast.makeText(activity, "人人网分享失败,请先绑定人人网帐号...", Toast.LENGTH_SHORT).show();
										else if (code == CODE_TENCENT_NOT_BOUND)
											Toast.makeText(activity, "腾讯微博分享失败,请先绑定腾讯微博...", Toast.LENGTH_SHORT).show(); else if (code == CODE_TENCENT_NOT_SYNCED)
												Toast.makeText(activity,"评论成功,但未同步到腾讯微博", Toast.LENGTH_SHORT).show(); else 
													if (code == CODE_TENCENT_NOT_SYNCED)
														Toast.makeText(activity,"评论成功,但未同步到人人网", Toast.LENGTH_SHORT).show();else 
															if (code ==13) Toast.makeText(activity,"评论成功,但未同步到开心网", Toast.LENGTH_SHORT).show();
															// 点评提示
										else if (code == 9) Toast.makeText(activity,"点评成功", Toast.LENGTH_SHORT).show();else 
											if (code == 10) Toast.makeText(activity,"点评失败", Toast.LENGTH_SHORT).show();
											else if (code == 11) Toast.makeText(activity, "您已经点评过此评论!", Toast.LENGTH_SHORT).show();
												else if (code == 12) Toast.makeText(activity, "您已经点评过此评论!", Toast.LENGTH_SHORT).show();
			
		} catch (Exception e) {
		}
	}
}
