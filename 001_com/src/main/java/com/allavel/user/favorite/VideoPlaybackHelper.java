/*
 * Downloads the user's directories, and the assets inside each one, from two server endpoints by
 * POST through KSHttpClient and caches them in preferences. syncDirectories fetches the directory
 * list, then for each directory fetches its assets. It stores each asset's rebuilt JSON under its
 * id, the joined asset list under the directory id, and the rebuilt directory under its name. Text
 * fields arrive URL-encoded as GBK and are decoded before they are stored. Network and parse
 * failures are swallowed, so a partial sync keeps whatever was written before the failure.
 */
package com.allavel.user.favorite;

import android.content.Context;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.KSHttpClient;
import com.allavel.common.PreferenceSettings;
import com.allavel.user.UserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPlaybackHelper {
	
	private static String tag = "CloudFavoritesService";
	private static int typeOne = 1;
	private static int typeTwo = 2;
	private static int typeThree = 3;


	
	/**
	 * Returns the username URL-encoded as GBK, or an empty string when no user is logged in.
	 */
	private static String getEncodedUsername(){
		String userName = "";
		UserService userManager = UserService.getInstance();
		try {
			userName = userManager.getUsername();
			if(userName!=null && userName.trim().length()!=0){
				userName = URLEncoder.encode(userName, "GBK");
			} else {
				userName = "";
			}
		} catch (UnsupportedEncodingException e) {

		}
		return userName;
	}
	/**
	 * Posts the select action with the directory id, the encoded username and the package name. It
	 * returns the body, or null when the body is blank or the request throws.
	 */
	private static String fetchDirectory(long directoryid, String packageName){
		String username = getEncodedUsername();
		
		String responseStr = null;
		try{
			
			String action = "select";
			String requestUrl = AppConfig.shortViewFavoriteUrl;
			
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("action", action);
			parameterMap.put("directoryid", directoryid);
			parameterMap.put("username", username);
			parameterMap.put("packagename", packageName);
			responseStr = KSHttpClient.getStringFromPost(requestUrl, parameterMap);
			
			if(responseStr!=null && responseStr.trim().length()>0){
				return responseStr;
			}
		}catch (Exception e){

		}
		return null;
	}
	/**
	 * Rebuilds a directory object with a fixed set of keys and turns createtime text in yyyy-MM-dd
	 * HH:mm:ss form into epoch milliseconds, or 0 if it does not parse.
	 */
	private static String encodeDirectory(JSONObject json){
		String jsonStr = "";
		long id = 0;
		String directoryname = "";
		String usercode = "";
		long createtime = 0;
		String sharetime = null;
		int hotcount = 0;
		int isshare = 0;
		int count = 0;
		try {
			// A missing directoryname, id or usercode sends control to the outer catch, and the
			// result is an empty string.
			directoryname = URLDecoder.decode(json.get("directoryname").toString(), "GBK");
			id = Long.parseLong(json.get("id").toString());
			usercode = URLDecoder.decode(json.get("usercode").toString(), "GBK");
			String createtimeStr = json.get("createtime").toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try{
				createtime = sdf.parse(createtimeStr).getTime();
			}catch(ParseException e){
				
			}
			// These four fields are optional in sequence. The first one that fails keeps itself
			// and every later field at its default; for example, a missing hotcount leaves isshare
			// and count at 0.
			try{
				sharetime = json.get("sharetime").toString();
				hotcount = Integer.parseInt(json.get("hotcount").toString());
				isshare = Integer.parseInt(json.get("isshare").toString());
				count = Integer.parseInt(json.get("count").toString());
			}catch(JSONException | NumberFormatException e){
				
			}
			
			JSONObject jobs = new JSONObject();
			jobs.put("id", id);
			jobs.put("createtime", createtime);
			jobs.put("sharetime", sharetime);
			jobs.put("hotcount", hotcount);
			jobs.put("isshare", isshare);
			jobs.put("count", count);
			jobs.put("directoryname",directoryname);
			jobs.put("usercode", usercode);
			
			// Pretty-printed with an indent of 4 spaces.
			jsonStr = jobs.toString(4);
		} catch (JSONException | UnsupportedEncodingException e) {

		}
		return jsonStr;
	}
	/**
	 * Stores each asset's JSON under its assetid in the preference group named by the MUSIC_KEY
	 * resource. Then it joins all the asset strings with ";" and stores them under the directory
	 * id, in a group whose name begins with the username.
	 */
	private static JSONArray saveAssets(String responseStr, long directoryid, Context context){
		JSONArray assetsJsonArray= null;
		if(responseStr != null && responseStr.trim().length()>0){
			try {
				assetsJsonArray= new JSONArray(responseStr);
				if(assetsJsonArray!=null && assetsJsonArray.length()>0){
					StringBuffer directoryJson = new StringBuffer();
					for(int i=0;i<assetsJsonArray.length();i++){

						// A JSONException partway through leaves the earlier assets stored but the
						// joined directory entry unwritten.
						JSONObject assetJson = (JSONObject)assetsJsonArray.get(i);
						long assetid = assetJson.getLong("assetid");
						String assetStr = encodeAsset(assetJson);
						PreferenceSettings.putStringPref(context,context.getString(R.string.MUSIC_KEY) , assetid+"", assetStr);

						// When encodeAsset fails it returns an empty string, so empty parts can
						// appear in the joined text.
						directoryJson.append(assetStr).append(";");
					}
					// Drops the trailing separator: parts A and B give "A;B;", which becomes
					// "A;B".
					String directoryJsonStr = directoryJson.substring(0, directoryJson.toString().lastIndexOf(";"));
					PreferenceSettings.putStringPref(context,UserService.getInstance().getUsername() + "_" + context.getString(R.string.MUSIC4FORM_KEY) , directoryid+"", directoryJsonStr);
				}
			} catch (JSONException e) {

			}
		}
		return assetsJsonArray;
	}
	public static void syncDirectories(Context context, String packageName){
		JSONArray json = null;

		boolean flag = false;
		// The assets are fetched only when the list parses to a non-empty array.
		String responseStr = fetchDirectoryList();
		if(responseStr!=null){
			try{
				if(responseStr.trim().length()>0){
					json= new JSONArray(responseStr);
					if(json!=null && json.length()>0){
						flag = true;
					}
				}
			}catch(JSONException e){
				
			}
		}
		
		// The raw username is used as a key prefix; string concatenation turns a null username
		// into the text "null".
		String userName = UserService.getInstance().getUsername();
		
		if(flag){
			try {
				// A missing name or id on one directory ends the loop, and the directories already
				// processed stay stored.
				for(int i=0;i<json.length();i++){
					JSONObject directoryJson = (JSONObject)json.get(i);
					String directoryName = URLDecoder.decode(directoryJson.get("directoryname").toString(), "GBK");
					long directoryid = Long.parseLong(directoryJson.get("id").toString());
					String directoryStr = encodeDirectory(directoryJson);
					String assetResponseStr = fetchDirectory(directoryid, packageName);
					saveAssets(assetResponseStr, directoryid, context);
					// Keyed by the decoded name, so when two directories share a name, the later
					// one overwrites the earlier.
					PreferenceSettings.putStringPref(context, userName + "_" + context.getString(R.string.MUSICFORM_KEY), directoryName, directoryStr);

				}
			} catch (JSONException | UnsupportedEncodingException e) {

			}

		}
	}
	/**
	 * Posts the select action with only the encoded username; no package name is sent. It returns
	 * the body, or null when the body is blank or the request fails.
	 */
	private static String fetchDirectoryList(){
		String username = getEncodedUsername();
		
		String requestUrl = AppConfig.shortViewDirectoryUrl;
		String responseStr = null;
		
		try{
			String action = "select";
			
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("action", action);
			parameterMap.put("username", username);
			responseStr = KSHttpClient.getStringFromPost(requestUrl, parameterMap);
			
			if(responseStr!=null && responseStr.trim().length()>0){
				return responseStr;
			}
		}catch (Exception e){

		}
		return null;
	}
	/**
	 * Rebuilds an asset object from the server fields. Every field is required, and a missing or
	 * mistyped one makes the whole result an empty string. createtime is the only exception: it
	 * falls back to 0 when the text does not parse. The output key id holds assetid, and assetcode
	 * is always empty.
	 */
	private static String encodeAsset(JSONObject assetJson){
		String assetStr = "";
		int topsort = 0;
		long addtimestamp = 0;
		String assetname = "";
		int assettype = 0;
		long acount = 0;
		long createtime = 0;
		long assetid = 0;
		int idx = 0;
		int alanguage = 0;
		long lastmodify = 0;
		String playurl = "";
		int reservedint1 = 0;
		String reservedstr1 = "";
		
		String singer = "";
		String resourcescode = "";
		String oplusphoto = "";
		try {
			addtimestamp = assetJson.getLong("addtimestamp");
			topsort = assetJson.getInt("topsort");
			assetname = URLDecoder.decode(assetJson.getString("assetname"), "GBK");
			assettype = assetJson.getInt("assettype");
			acount = assetJson.getLong("acount");
			String createtimeStr = assetJson.get("createtime").toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try{
				createtime = sdf.parse(createtimeStr).getTime();
			}catch(ParseException e){
				
			}
			assetid = assetJson.getLong("assetid");
			idx = assetJson.getInt("idx");
			alanguage = assetJson.getInt("alanguage");
			lastmodify = assetJson.getLong("lastmodify");
			
			playurl = assetJson.getString("playurl");
			reservedint1 = assetJson.getInt("reservedint1");
			reservedstr1 = URLDecoder.decode(assetJson.getString("reservedstr1"), "GBK");
			
			singer = URLDecoder.decode(assetJson.getString("singer"), "GBK");
			resourcescode = assetJson.getString("resourcescode");
			oplusphoto = assetJson.getString("oplusphoto");
			
			
			JSONObject jobs = new JSONObject();
			jobs.put("id", assetid);
			jobs.put("assetname", assetname);
			jobs.put("resourcescode", resourcescode);
			jobs.put("playurl", playurl);
			jobs.put("lastmodify", lastmodify);
			jobs.put("createtime",createtime);
			jobs.put("assettype", assettype);
			jobs.put("singer", singer);
			jobs.put("idx", idx);
			jobs.put("topsort", topsort);
			jobs.put("acount", acount);
			jobs.put("assetcode", "");
			jobs.put("addtimestamp", addtimestamp);
			jobs.put("oplusphoto", oplusphoto);
			jobs.put("reservedint1", reservedint1);
			jobs.put("alanguage", alanguage);
			
			assetStr = jobs.toString(4);
			
		} catch (JSONException | UnsupportedEncodingException e) {

		}
		return assetStr;
	}
}
