/*
 * Static helpers that exchange favorites folders and their songs with a remote service through
 * form POSTs and cache the results as JSON strings in local preferences. Each request carries the
 * current user's name, GBK URL-encoded by getUserName. saveMusicForm2Share drives the sync: it
 * lists the folders with getMusicForm, then for each folder runs saveMusic2Form, getMusic4Form and
 * getJSONArray4Service, which rewrites each song through getJsonobj4Array and stores per-song and
 * per-folder strings. After that it stores the folder itself, built by getMFString4JSON. The
 * network methods return null when the response is blank or any exception is thrown, and no method
 * keeps mutable state between calls.
 */
package com.allavel.user.favorite;

import android.content.Context;

import com.allavel.R;
import com.allavel.common.BaseInterfaceConstants;
import com.allavel.common.KSHttpClient;
import android.util.Log;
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

/**
 * 云收藏夹
 */
public class CloudFavoritesService {
	private static String TAG = "CloudFavoritesService";
	/**
	 * ADD, UPDATE and DELETE are the actytype codes that operateMusicForm compares against; any
	 * other code takes the non-add branch with an empty action.
	 */
	private static int ADD = 1;
	private static int UPDATE = 2;
	private static int DELETE = 3;
	
	
    /**
	 * 获取用户名
	 * @return String
     */
    public static String getUserName() {
    	UserService userservice = UserService.getInstance();
        String username = "";
        try {
        	username =  userservice.getUsername();
	        // A null or whitespace-only name becomes "" rather than being encoded, so requests
	        // then carry an empty username.
	        if (username != null && username.trim().length() > 0) {
		        // GBK form encoding turns a space into "+" and non-ASCII characters into %XX byte
		        // sequences, matching the GBK decoding used on the server's replies.
		        username = URLEncoder.encode(username, "GBK");
	        } else {
	        	username = "";
	        }
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset also yields "", so this method never returns null.
			username = "";
		}
		 return username;
    }
	
    /**
     * 从service端获取用户收藏夹
     * @return String
     */
    public static String getMusicForm() {
    	String username = getUserName();
		String searchformUrl = BaseInterfaceConstants.ADD_MUSICFORM_URL;
        try {
        	Map<String, Object> rawParams = new HashMap<String, Object>();
        	// "select" on the folder URL asks for the user's folder list; the caller parses the
        	// reply as a JSON array.
        	rawParams.put("action", "select");
        	rawParams.put("username", username);
	        String response = KSHttpClient.getStringFromPost(searchformUrl, rawParams);
	        if (response != null && response.trim().length() > 0) {
	        	return response;
	        }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 从service端获取对应收藏夹的所有歌曲
     * @param id
     * @param packagename
     * @return String
     */
    public static String getMusic4Form(long id, String packagename) {
    	// Same request as the three-argument overload, but the username is the current user's
    	// GBK-encoded name.
    	String username = getUserName();
        try {
            String searchMusicUrl = BaseInterfaceConstants.ADD_MUSIC2FORM_URL;
            Map<String, Object> rawParams = new HashMap<String, Object>();
            rawParams.put("action", "select");
            rawParams.put("directoryid", id);
            rawParams.put("username", username);
            rawParams.put("packagename", packagename);
	        String response = KSHttpClient.getStringFromPost(searchMusicUrl, rawParams);
	        if (response != null && response.trim().length() > 0) {
	        	return response;
	        }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 获取歌曲
     * @param id
     * @param packagename
     * @param name 用户名
     * @return
     */
    public static String getMusic4Form(long id, String packagename, String name) {
        try {
            String searchMusicUrl = BaseInterfaceConstants.ADD_MUSIC2FORM_URL;
            Map<String, Object> rawParams = new HashMap<String, Object>();
            rawParams.put("action", "select");
            rawParams.put("directoryid", id);
            // The name is sent exactly as passed, with no encoding, unlike the two-argument
            // overload.
            rawParams.put("username", name);
            rawParams.put("packagename", packagename);
	        String response = KSHttpClient.getStringFromPost(searchMusicUrl, rawParams);
	        if (response != null && response.trim().length() > 0) {
	        	return response;
	        }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 向service发送排序请求
     * @param id
     * @param packagename
     * @param assetid
     * @param actiontype
     * @return String
     */
    public static String getOrderList(long id, String packagename, long assetid, String actiontype) {
    	String username = getUserName();
        try {
            String searchMusicUrl = BaseInterfaceConstants.ADD_MUSIC2FORM_URL;
            Map<String, Object> rawParams = new HashMap<String, Object>();
            // "dosort" moves one asset within a folder; actiontype is passed through unchecked,
            // and the raw reply is returned.
            rawParams.put("action", "dosort");
            rawParams.put("directoryid", id);
            rawParams.put("username", username);
            rawParams.put("packagename", packagename);
            rawParams.put("assetid", assetid);
            rawParams.put("actiontype", actiontype);
	        String response = KSHttpClient.getStringFromPost(searchMusicUrl, rawParams);
	        if (response != null && response.trim().length() > 0) {
	        	return response;
	        }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 从service端获取收藏夹信息保存到本地
     * @param ct
     */
    public static void saveMusicForm2Share(Context ct, String packagename) {
    	String charset = "GBK";
    	boolean flag = false;
    	JSONArray jsofa =null;
    	try {
	    	String searchMFResult = getMusicForm();
	        // flag becomes true only when the reply parses as a non-empty array, so an empty or
	        // blank reply leaves local storage untouched.
	        if (searchMFResult != null && searchMFResult.trim().length() > 0) {
	            jsofa = new JSONArray(searchMFResult);
	            if (jsofa != null && jsofa.length() > 0) {
	            	flag = true;
	            }
	        }
	    	UserService userservice = UserService.getInstance();
	        // The raw, unencoded username forms the preference name, while requests use the
	        // encoded one.
	        String curUser = userservice.getUsername();
	        if(flag && jsofa !=null){
	        	for(int i=0;i<jsofa.length();i++){
	        		// Each element must be a JSON object with a numeric "id"; otherwise the cast
	        		// or Long.parseLong throws an exception that neither catch clause below
	        		// handles.
	        		JSONObject jsobj = (JSONObject) jsofa.get(i);
	                String directoryname = jsobj.get("directoryname").toString();
	                directoryname = URLDecoder.decode(directoryname, charset);
	                long directoryid = Long.parseLong(jsobj.get("id").toString());
	                String jsonStr = getMFString4JSON(jsobj);
	                // One song request runs per folder, and the songs are stored before the folder
	                // entry; the returned array is not used here.
	                saveMusic2Form(ct,packagename,directoryid);
	         		// The entry key is the decoded folder name, so two folders with the same name
	         		// leave only the later one stored.
	         		PreferenceSettings.putStringPref(ct, curUser+"_" + 
	            			ct.getString(R.string.MUSICFORM_KEY), directoryname, jsonStr);
	        	}
	        }
        }catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {
		}
    }
    
    /**
     *	返回收藏转换成String
	 * @param jsobj
	 * @return String
	 */
	private static String getMFString4JSON(JSONObject jsobj){
		// Stays "" when directoryname, id, usercode or createtime is missing or a name fails to
		// decode.
		String assetjson="";
        String charset = "GBK";
		try{
			String  directoryname = jsobj.get("directoryname").toString();
			directoryname = URLDecoder.decode(directoryname, charset);
			long id = Long.parseLong(jsobj.get("id").toString());
			String usercode = jsobj.get("usercode").toString();
			usercode = URLDecoder.decode(usercode, charset);
			String createtime = jsobj.get("createtime").toString();
	  		SimpleDateFormat  sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  		long createtimes = 0;
	        try {
	        	// The text is read as local time in the device's default zone and converted to
	        	// epoch milliseconds; an unparseable value leaves 0.
	        	createtimes = sdf.parse(createtime).getTime();
	        } catch (ParseException e) {
	        }
	        
	        String sharetime = null;
            int hotcount = 0;
            int isshare = 0;
            int count = 0;
	        // The optional fields are read in order, and the first missing or non-numeric one
	        // stops the rest: if hotcount is "abc", sharetime keeps its text while hotcount,
	        // isshare and count stay 0.
	        try {
	        	 sharetime =  jsobj.get("sharetime").toString();
	        	 hotcount = Integer.parseInt(jsobj.get("hotcount").toString());
	             isshare = Integer.parseInt(jsobj.get("isshare").toString());
	             count = Integer.parseInt(jsobj.get("count").toString());
	        } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
	        
	        JSONObject assetMFobj = new JSONObject();
	        assetMFobj.put("id",id);
	        assetMFobj.put("createtime",createtimes);
	        // If sharetime is still null, org.json drops the key, so the stored object has no
	        // sharetime.
	        assetMFobj.put("sharetime",sharetime);
	        assetMFobj.put("hotcount",hotcount);
	        assetMFobj.put("isshare",isshare);
	        assetMFobj.put("count",count);
	        assetMFobj.put("directoryname",directoryname);
	        assetMFobj.put("usercode",usercode);
	        // toString(4) pretty-prints the object with a four-space indent.
	        assetjson = assetMFobj.toString(4);
		} catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {
		}
        return assetjson;
	}
	
    /**
     * 从服务器获取歌曲保存到本地
     * @param ct
     * @param packagename 
     * @param directoryid
     * @return JSONArray
     */
    public static JSONArray saveMusic2Form(Context ct, String packagename, long directoryid) {
        // A null reply flows through, and getJSONArray4Service then returns null.
        String searchMusicResult = getMusic4Form(directoryid, packagename);
    	JSONArray jsofa = getJSONArray4Service(searchMusicResult, directoryid, ct);
    	return jsofa;
    }

    /**
     * 服务端返回的json进行处理
     * @param searchMusicResult
     * @param directoryid
     * @return JSONArray
     */
	public static JSONArray getJSONArray4Service(String searchMusicResult, long directoryid, Context ct) {
		// Returns null for a blank reply or unparseable text; a parsed array is returned even when
		// storing stops partway.
		JSONArray jsofa = null;
        if (searchMusicResult != null && searchMusicResult.trim().length() > 0) {
	        try {
	            jsofa = new JSONArray(searchMusicResult);
	            if (jsofa != null && jsofa.length() > 0) {
	            	StringBuffer svjson = new StringBuffer();
		            for (int i = 0; i < jsofa.length(); i++) {
		            	 JSONObject jsobj = (JSONObject) jsofa.get(i);
		            	 // A missing assetid throws, which ends the loop before the folder list is
		            	 // written.
		            	 long assetid = jsobj.getLong("assetid");
		            	 String oldmu = getJsonobj4Array(jsobj);
		            	 // Songs share one preference name keyed by asset id, so a song in several
		            	 // folders keeps only the last copy written.
		            	 PreferenceSettings.putStringPref(ct, ct
			                       .getString(R.string.MUSIC_KEY),
			                       assetid+ "", oldmu);
		            	 svjson.append(oldmu).append(";");
		            }
		            // Cuts the trailing separator: songs A and B give "A;B". The loop ran at least
		            // once, so a ";" is always present.
		            String jsons = svjson.substring(0,svjson.toString().lastIndexOf(";"));
		            UserService userservice = UserService.getInstance();
		            String username = userservice.getUsername();
		            // Under user "_" plus the folder key, the folder id maps to the joined song
		            // list that was just built.
		            PreferenceSettings.putStringPref(ct, username+"_" + 
		            		ct.getString(R.string.MUSIC4FORM_KEY), directoryid + "", jsons);
	            }
	        }catch (JSONException e) {
	        }
		}
        return jsofa;
	}
	
	/**
	 *  保存在本地的string json格式的数据
	 * @param jsobj
	 * @return String
	 */
	public static String getJsonobj4Array(JSONObject jsobj){
		// Every field except createtime is required, and any missing one or failed decode makes
		// the result "".
		String assetjson="";
		try{
			long addtimestamp = jsobj.getLong("addtimestamp");
	        int  topsort = jsobj.getInt("topsort");
	        String  assetname = jsobj.getString("assetname");
	        assetname=URLDecoder.decode(assetname,"GBK");
	        int assettype = jsobj.getInt("assettype");
	        long acount = jsobj.getLong("acount");
	        long  createtimes = 0;
	        try {
	        	// A missing createtime throws JSONException, which escapes this inner try and
	        	// empties the whole result; only bad text falls back to 0.
	        	String createtime = jsobj.get("createtime").toString();
	      		SimpleDateFormat  sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					createtimes = sdf.parse(createtime).getTime();
			} catch (ParseException e) {
			}
	        long assetid = jsobj.getLong("assetid");
	        int idx =jsobj.getInt("idx");
	        int alanguage =jsobj.getInt("alanguage");
	        long lastmodify = jsobj.getLong("lastmodify");
	        String playurl =jsobj.getString("playurl");
	        int reservedint1 = jsobj.getInt("reservedint1");
	        String reservedstr1 =jsobj.getString("reservedstr1");
	        reservedstr1=URLDecoder.decode(reservedstr1,"GBK");
        	String  singer = jsobj.getString("singer");
        	singer =URLDecoder.decode(singer,"GBK");
        	String resourcescode =jsobj.getString("resourcescode");
        	String oplusphoto = jsobj.getString("oplusphoto");
 
        	JSONObject assetSXobj = new JSONObject();
        	// The server's assetid is stored as "id", and assetcode is always written as "".
        	assetSXobj.put("id",assetid);
        	assetSXobj.put("assetname",assetname);
        	assetSXobj.put("resourcescode",resourcescode);
        	assetSXobj.put("playurl", playurl);
        	assetSXobj.put("lastmodify", lastmodify);
        	assetSXobj.put("createtime", createtimes);
        	assetSXobj.put("assettype", assettype);
        	assetSXobj.put("singer", singer);
        	assetSXobj.put("idx", idx);
        	assetSXobj.put("topsort", topsort);
        	assetSXobj.put("acount", acount);
			assetSXobj.put("assetcode", "");
        	assetSXobj.put("addtimestamp", addtimestamp);
        	assetSXobj.put("oplusphoto", oplusphoto);
        	assetSXobj.put("reservedint1", reservedint1);
        	assetSXobj.put("alanguage", alanguage);
        	assetjson = assetSXobj.toString(4);
		} catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {
		}
        return assetjson;
	}
	
    /**
     * 向Service端发送新建、修改或删除
     * @param directoryname
     * @param actytype 1为添加
     * @param directoryid
     * @return String
     */
    public static String operateMusicForm(String directoryname, int actytype, long directoryid) {
    	String username = getUserName();
		String setMusicFormUrl = BaseInterfaceConstants.ADD_MUSICFORM_URL;
        try {
			// If encoding fails, the stack trace is printed and the name is sent unencoded.
			directoryname = URLEncoder.encode(directoryname, "GBK");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        try {
        	Map<String, Object> rawParams = new HashMap<String, Object>();
        	rawParams.put("username", username);
        	rawParams.put("directoryname", directoryname);
        	String action = "";
        	if (actytype == ADD) {
        		action = "add";
        		rawParams.put("action", action);
		        // The add reply is returned as raw text, not mapped to "ok" or "failed".
		        String response = KSHttpClient.getStringFromPost(setMusicFormUrl, rawParams);
		        Log.v(TAG,"response:"+response);
		        if (response != null && response.trim().length() > 0) {
		        	return response;
		        }
        	}else{
	        	if(actytype == UPDATE){
	        		action = "update";
	        	}else if(actytype == DELETE){
	        		action = "del";
	        	}
	        	// For update or delete, the folder id is added; an unknown code sends an empty
	        	// action.
	        	rawParams.put("directoryid", directoryid);
	        	rawParams.put("action", action);
		        String response = KSHttpClient.getStringFromPost(setMusicFormUrl, rawParams);
		        Log.v(TAG,"response:"+response);
		        if (response != null && response.trim().length() > 0) {
		        	Log.v(TAG,"response:"+response);
		        	// After trimming, only "ok" gives "ok": a reply of " ok\n" gives "ok", any
		        	// other non-blank reply gives "failed", and a blank reply or an exception
		        	// gives null.
		        	if(response!=null && response.trim().equals("ok")){
		        		return "ok";
		        	}else{
		        		return "failed";
		        	}
		        }
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }
}
