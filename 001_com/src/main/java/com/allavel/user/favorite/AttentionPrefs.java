/*
 * Keeps the user's favorite assets in a SharedPreferences file keyed by asset id, with each value
 * an Asset JSON string, and reconciles that file with a favorites server over HTTP GET. When no
 * user is logged in, adds and removals are only recorded locally with an optAction marker: 1 from
 * addFavorite, 2 from removal. syncFavorites later sends every entry whose optAction is nonzero
 * and replaces the file with the list the server returns. Responses for sync, add and delete are
 * decrypted with UserInfoCrypto before parsing. refreshFavorites limits update checks by time and
 * runs them on a FavoriteSyncThread, and updateFavorite starts a FavoriteUpdateTask; both work on
 * this shared instance.
 */
package com.allavel.user.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.allavel.common.AppConfig;
import com.allavel.common.Asset;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttentionPrefs {
	
	static String tag = "UserFavoriteService";
	public static String prefsName = "com.allavel.user.favorite";
	private static AttentionPrefs instance = new AttentionPrefs();
	static final String serverUrl = AppConfig.favoriteUrl;
	/**
	 * Set to true by adds, removals and sync attempts; nothing in this class sets it back to
	 * false.
	 */
	public static boolean needsSync = true;
	public static boolean hasNewFavorites = false;
	
	/** 上次同步时间 **/
	private long lastSyncTime;
	
	/** 间隔多少毫秒同步 **/
	private long syncIntervalMs = 1 * 60 * 1000;
	
	/** 服务器返回的更新检查结果 **/
	int syncResult = 0;

	/**
	 * Receives the checkUpdates result from FavoriteSyncThread, on that background thread.
	 */
	public static interface FavoriteResultListener {
		void onResult(int flag);
	}	
	
	private AttentionPrefs() {
	}
	
	/**
	 * Reads one server object into an Asset, decoding assetName, origin and category from URL form
	 * as GBK; the type is read from the key asseType. Once the Asset is constructed, a later parse
	 * failure still returns the partly filled object, so callers' null checks only catch a failed
	 * construction.
	 */
	private static Asset parseFavorite(JSONArray jsonArray, int index) {
		Asset favorite = null;
		try {
			favorite = new Asset();
			JSONObject spe = (JSONObject) jsonArray.get(index);
			favorite.setAssetId(spe.getLong("assetId"));
			favorite.setAssetName(URLDecoder.decode(spe.getString("assetName"), "GBK"));
			favorite.setAssetType(spe.getString("asseType"));
			favorite.setAssetKey(spe.getString("assetKey"));
			favorite.setImageUrl(spe.getString("imageUrl"));
			favorite.setBigImageUrl(spe.getString("bigImageUrl"));
			favorite.setVote(spe.getDouble("vote"));
			favorite.setOrigin(URLDecoder.decode(spe.getString("origin"), "GBK"));
			favorite.setStatus(spe.getInt("status"));
			favorite.setOptAction(spe.getInt("optAction"));
			favorite.setIsUpdate(spe.getInt("isUpdate"));
			favorite.setSort(spe.getLong("sort"));
			favorite.setCategory(URLDecoder.decode(spe.getString("category"), "GBK"));
			favorite.setTotal(spe.getInt("total"));
			favorite.setFinished(spe.getInt("finished"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return favorite;
	}
	public static AttentionPrefs getInstance() {
		return instance;
	}
	/**
	 * Wipes every stored favorite, including pending offline changes.
	 */
	public static void clearFavorites(Context context) {
		SharedPreferences prefSettings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefSettings.edit();
		prefEditor.clear();
		prefEditor.commit();
	}
	/**
	 * Marks each asset with optAction 2 and rewrites its entry, so a later syncFavorites sends it
	 * as a pending deletion. Each remove and each put gets its own commit.
	 */
	private static void storeFavoritesLocally(SharedPreferences.Editor prefEditor, Asset[] favorites) {
		if (favorites != null && favorites.length != 0) {
			for (int i = 0; i < favorites.length; i++) {
				favorites[i].setOptAction(2);
			
				prefEditor.remove(favorites[i].getAssetId() + "");
				prefEditor.commit();
				prefEditor.putString(favorites[i].getAssetId() + "", Asset.toJson(favorites[i]));
				prefEditor.commit();
				
			}
			// The flag is raised only when the array was non-empty.
			needsSync = true;
		}
	}
	public static void syncFavorites(String packageName, Context context) {
		String username = UserService.getInstance().getUsername();
		// With no logged-in user nothing is sent, and the flag just stays raised.
		if (username == null || username.trim().length() == 0) {
			needsSync = true;
		} else {
			SharedPreferences prefSettings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = prefSettings.edit();		
			String assetstrs = "";
			// Every value in the file is treated as an Asset JSON string; entries that fromJson
			// turns into null are skipped.
			Collection<String> collection = (Collection<String>) prefSettings.getAll().values();
			Iterator<String> iterator = collection.iterator();
			while (iterator.hasNext()) {
				Asset favorite = Asset.fromJson((String) iterator.next());
				// Only pending entries are sent, each as id$type$action followed by a comma. For
				// example, asset 42 of type a that is marked for deletion gives "42$a$2,".
				if(favorite!=null && favorite.getOptAction()!=0){
					assetstrs += favorite.getAssetId() + "$" + favorite.getAssetType() + "$" + favorite.getOptAction() + ",";
				}
			}
			String requestUrl = serverUrl+"&action=synfavorite&packagename=" + packageName + "&username=" + StringUtils2.encode(username, "UTF-8") + "&assetstrs=" + assetstrs;
			
			Logger.log(tag, requestUrl);
			
			String responseStr = requestUrl(requestUrl);
			// A null or blank response leaves the local data as it is, pending markers included.
			if (responseStr != null && responseStr.trim().length() > 0) {

				Logger.log(tag, responseStr);
				
				responseStr = UserInfoCrypto.decrypt(responseStr);
				
				Logger.log(tag, responseStr);
				
				JSONArray jsonArray = toJsonArray(responseStr);
				// An unparsable or empty array leaves the file unchanged; only a non-empty list
				// replaces it.
				int lo = jsonArray == null ? 0 : jsonArray.length();
				if (lo > 0) {
					// The whole file is cleared before the server list is written, so any pending
					// marker the server does not send back is dropped.
					prefEditor.clear();
					prefEditor.commit();
					for (int i = 0; i < lo; i++) {
						Asset favorite = parseFavorite(jsonArray, i);
						if (favorite == null) {
							continue;
						}
						
						prefEditor.putString(favorite.getAssetId() + "", Asset.toJson(favorite));
					}
					prefEditor.commit();
				}
			}
		}
	}
	/**
	 * When no user is logged in, the asset is stored with optAction 1 and true is returned at
	 * once, without contacting the server.
	 */
	public static boolean addFavorite(String packageName, Context context, Asset favorite) {
  		SharedPreferences prefSettings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefSettings.edit();
		String username = UserService.getInstance().getUsername();
		if (username == null || username.trim().length() == 0) {
			favorite.setOptAction(1);
			prefEditor.remove(favorite.getAssetId() + "");
			prefEditor.commit();
			prefEditor.putString(favorite.getAssetId() + "", Asset.toJson(favorite));
			prefEditor.commit();
			needsSync = true;
			return true;
			
		}		
		String requestUrl = serverUrl+"&action=add&packagename=" + packageName + "&username=" + StringUtils2.encode(username, "UTF-8")
								+ "&assetid=" + favorite.getAssetId() + "&assettype=" + favorite.getAssetType();

		String responseStr = requestUrl(requestUrl);
		responseStr = UserInfoCrypto.decrypt(responseStr);
		
		Logger.log(tag, responseStr);
		
		needsSync = true;
		if (responseStr != null && responseStr.trim().length() > 0) {
			JSONObject jsonObj = toJsonObject(responseStr);
			try {
				// Success means resultCode 1 in a JSON object. The entry is then stored with
				// optAction 0, so syncFavorites will not send it again.
				if (jsonObj != null && jsonObj.getInt("resultCode") == (1)) {
					//收藏成功
					favorite.setOptAction(0);
					prefEditor.putString(favorite.getAssetId() + "", Asset.toJson(favorite));
					prefEditor.commit();
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Any other outcome (no response, bad JSON or another code) keeps the asset locally as a
		// pending add with optAction 1 and returns false.
		favorite.setOptAction(1);
		prefEditor.putString(favorite.getAssetId() + "", Asset.toJson(favorite));
		prefEditor.commit();
		return false;
	}
	public static boolean removeFavorites(String packageName, Context context, Asset[] favorites) {
		
		// An empty or null array does nothing and reports success.
		if (favorites == null || favorites.length == 0) {
			return true;
		}
		SharedPreferences prefSettings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefSettings.edit();
		String username = UserService.getInstance().getUsername();
		if (username == null || username.trim().length() == 0) {
			storeFavoritesLocally(prefEditor, favorites);
			return true;
		}		
		String assetstrs = "";
		for (int i = 0; i < favorites.length; i++) {
			// The markers are set on the caller's objects before the request, so the failure paths
			// below can store them as pending deletions. Each entry is sent as id$type followed by
			// a comma, without the action field that syncFavorites adds.
			favorites[i].setOptAction(2);
			assetstrs += favorites[i].getAssetId() + "$" + favorites[i].getAssetType() + ",";
		}
		String requestUrl = serverUrl+"&action=del&packagename=" + packageName + "&username=" + StringUtils2.encode(username, "UTF-8") + "&assetstrs=" + assetstrs;
		String responseStr = requestUrl(requestUrl);
		
		Logger.log(tag, responseStr);
		
		needsSync = true;
		if (responseStr != null && responseStr.trim().length() > 0) {
			Logger.log(tag, responseStr);
			responseStr = UserInfoCrypto.decrypt(responseStr);
			
			Logger.log(tag, responseStr);
			
			// An exact "[]" reply clears the whole local file.
			if(responseStr.equals("[]")){
				prefEditor.clear();
				prefEditor.commit();
				return true;
			}
			JSONArray jsonArray = toJsonArray(responseStr);
			// A reply that does not parse keeps the removals pending locally and returns false.
			if (jsonArray == null) {
				storeFavoritesLocally(prefEditor, favorites);
				return false;
			}
			
			int lo = jsonArray.length();
			
			// A parsed array with no elements but other spacing, such as "[ ]", leaves the file
			// untouched and still returns true.
			if (lo > 0) {
				prefEditor.clear();
				prefEditor.commit();
				for (int i = 0; i < lo; i++) {
					Asset favorite = parseFavorite(jsonArray, i);
					if (favorite != null) {
						prefEditor.putString(favorite.getAssetId() + "", Asset.toJson(favorite));
					}
				}
				prefEditor.commit();
			}
			return true;
		} else {
			// No response also keeps the removals pending locally.
			storeFavoritesLocally(prefEditor, favorites);
			return false;
		}
	}
	/**
	 * Returns null when the text is not a JSON object.
	 */
	private static JSONObject toJsonObject(String s) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	/**
	 * Returns null when the text is not a JSON array.
	 */
	private static JSONArray toJsonArray(String s) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	/**
	 * Sends a GET with a new connection manager on every call and a 15-second timeout (1000 * 15
	 * ms). It returns the body as text, or null on IOException; other exceptions reach the caller.
	 */
	static String requestUrl(String address) {
		
		String responseStr = null;
		try {
			Logger.log(tag, address);
			MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
			HttpClient client = new HttpClient(manager);
			GetMethod getMethod = new GetMethod(address);
			client.setTimeout(1000 * 15);
			getMethod.setHttp11(true);
			getMethod.addRequestHeader("Content-Type", "text/html; charset=UTF-8");
			getMethod.addRequestHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
			client.getParams().setContentCharset("UTF-8");
			client.executeMethod(getMethod);
			responseStr = getMethod.getResponseBodyAsString();
		}catch(IOException e){
		
		}
		return responseStr;
	}
	/**
	 * Returns -1 when called within syncIntervalMs (one minute) of the last accepted call; calls
	 * at 0 s and 30 s give -1 for the second. lastSyncTime starts at 0, so the first call always
	 * goes through. The value returned is the 0 set above unless the thread has already finished;
	 * the real result comes through the listener.
	 */
	public  int refreshFavorites(String packageName, Context context, final FavoriteResultListener l) {
		
		long nowTime = System.currentTimeMillis();
		syncResult = 0;
		Logger.log(tag, nowTime + "," + lastSyncTime + "，" + (nowTime - lastSyncTime));
		if(nowTime - lastSyncTime < syncIntervalMs) {
			return -1;
		} else {
			lastSyncTime = System.currentTimeMillis();
		}
				
		FavoriteSyncThread th = new FavoriteSyncThread(this, packageName, context, l);
		th.start();
		
		return syncResult;
	}
	
	/**
	 * Asks the server for an integer for the logged-in user. The reply is trimmed and parsed
	 * without decryption. A non-numeric reply, an empty reply or having no user all give 0.
	 */
	static int checkUpdates(String packageName) {
		int result = 0;
		String username = UserService.getInstance().getUsername();
		if (username == null || username.trim().length() == 0) {
			needsSync = true;
		}else{
			String requestUrl = serverUrl+"&action=synupdate&packagename=" + packageName + "&username=" + StringUtils2.encode(username, "UTF-8");
			
			Logger.log(tag, requestUrl);
			
			String responseStr = requestUrl(requestUrl);
			
			if (responseStr != null && responseStr.trim().length() > 0) {
				try{
					Logger.log(tag, responseStr);
					responseStr = responseStr.trim();
					result = Integer.parseInt(responseStr);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Each call starts a new plain thread; nothing waits for it.
	 */
	public void updateFavorite(String packageName, Asset favorite) {
		new Thread(new FavoriteUpdateTask(this, packageName, favorite)).start();
	}
}
