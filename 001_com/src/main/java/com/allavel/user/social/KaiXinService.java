/*
 * Singleton ShareService for the KaiXin client, kept in one static KaiXin field shared by all its
 * methods. The app key and secret used to build the client depend on whether the inherited
 * serviceUrl contains a fixed substring, and the same test picks the id passed to addFan after
 * login. initClient builds the client lazily, and resetClient drops it so the next call rebuilds
 * it. share and getRequestToken always replace it with a fresh instance.
 */
package com.allavel.user.social;

import com.lanterel.KaiXin;
import com.allavel.common.AppConfig;
import com.allavel.common.Logger;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kaixinapi.KaixinUser;
import kaixinapi.oauth.AccessToken;

public final class KaiXinService extends ShareService {

	private static String TAG = "KaiXinService";
	
	private static KaiXinService INSTANCE = new KaiXinService();

	public static ShareService getInstance() {
		return INSTANCE;
	}
	
	private static KaiXin kaiXin;
	/**
	 * 初始化分享服务
	 * 
	 * @return 成功：初始化成功
	 */
	private static boolean initClient() {
		boolean autoReturn = true;
		try{
			if (kaiXin==null) {
			    if(serviceUrl!=null && serviceUrl.toLowerCase().trim().contains("weibo.shortgaoxiao")){
			    	kaiXin = new KaiXin(AppConfig.qqAppKey,AppConfig.qqAppSecret);
			    }else{
			    	kaiXin = new KaiXin(AppConfig.channelKey,AppConfig.channelSecret);
			    }
			}
		}catch(Exception e){
			autoReturn=false;
		}
		return autoReturn;
	}
	
	public static void resetClient(){
		kaiXin = null;
	}
	
	@Override
	public final String login(String username, String password) {
		try {
			Logger.log(TAG, "Kaixin -- >> login");
			if(!initClient()) return null;
			AccessToken token = kaiXin.requestAccessToken(username, password);
			KaixinUser kaixinUser = null;
			// showUser is tried up to three times, sleeping 300 ms after each null result, so a
			// user that never loads costs about 900 ms of waiting.
			if (initClient() && token!=null) {
				for(int i=0; i<3; i++){
					kaixinUser = kaiXin.showUser(token);
					if(kaixinUser==null){
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if(kaixinUser!=null){
						break;
					}
				}
				
			}
			
			// addFan runs even when no user was returned. The result is the user's toString, or
			// null when no user came back or anything threw.
			if(serviceUrl!=null && serviceUrl.toLowerCase().trim().contains("weibo.shortgaoxiao")){
				kaiXin.addFan(AppConfig.supportEmail);
			}else{
				kaiXin.addFan(AppConfig.qqAppId);
			}
			return kaixinUser!=null?kaixinUser.toString():null;
		} catch (Exception e) {
				e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public final String createFriend(final String userId) {
		return null;
	}

	
	@Override
	public final Map<String, Object> share(String userId, String password, ShareParams content) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		String result = "";
		try {
			if(!initClient()) return null;
			String apiKey = null;
			String secretKey = null;
			if(serviceUrl!=null && serviceUrl.toLowerCase().trim().contains("weibo.shortgaoxiao")){
				apiKey = AppConfig.qqAppKey;
				secretKey = AppConfig.qqAppSecret;
			}else{
				apiKey = AppConfig.channelKey;
				secretKey = AppConfig.channelSecret;
			}
			// share discards the lazily built client, builds a new one through init with the
			// selected key pair, and authenticates with userId and password before sending.
			kaiXin = new KaiXin();
			kaiXin.init(apiKey, secretKey);
			kaiXin.requestAccessToken(userId, password);
			kaiXin.isAccessToken(userId, password);
			Logger.log(TAG, content.getToken()+" "+content.getTokenSecret());
			// The content's token and tokenSecret go to sendRecord. The map gets "ok" or "failed"
			// plus the static KaiXin.resultCode, while an initClient failure returns null instead
			// of a map.
			boolean postRet = kaiXin.sendRecord(content.getToken(),content.getTokenSecret());
			if (postRet) {
				result = "ok";
			}
			if (!postRet) {
				result = "failed";
			}
		} catch (Exception e) {
			result = "failed";
		}
		resultMap.put("result", result);
		resultMap.put("resultCode", KaiXin.resultCode);
		return resultMap;
	}
	
	@Override
	public final File downloadFile(final String userId, final String password){
		return super.downloadFile(userId, password);
	}

	@Override
	public final long getExpiresIn() {
		return 0L;
	}

	/**
	 * Always rebuilds the shared client before requesting a token, and returns null when the
	 * request throws.
	 */
	public static AccessToken getRequestToken(String userId, String password){
		Logger.log(TAG, "Kaixin -- >> getRequestToken");
		if(serviceUrl!=null && serviceUrl.toLowerCase().trim().contains("weibo.shortgaoxiao")){
		     kaiXin = new KaiXin(AppConfig.qqAppKey,AppConfig.qqAppSecret); 
		}else{
			 kaiXin = new KaiXin(AppConfig.channelKey,AppConfig.channelSecret);
		}
		AccessToken token = null;
		try {
			token = kaiXin.requestAccessToken(userId, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	
}
