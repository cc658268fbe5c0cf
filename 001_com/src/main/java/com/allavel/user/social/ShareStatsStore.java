/*
 * ShareService singleton wrapping a QQWeiboClient that init creates from a key and secret; most
 * methods dereference client, so init must run first. The access token, token secret and custom
 * values are cached alongside the client: getters refresh the cache from the client, and setters
 * push values to the client when one exists. createFriend reapplies the cached token pair before
 * its call. share instead installs the userId and password it receives, may download a photo, and
 * then publishes.
 */
package com.allavel.user.social;

import android.os.Environment;

import com.allavel.common.Logger;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import qqweibo.QQWeiboClient;
import qqweibo.model.QQUserInfo;

public final class ShareStatsStore extends ShareService {

	private static String TAG = "QQWeiboService";

	private static ShareStatsStore INSTANCE = new ShareStatsStore();

	private QQWeiboClient client;

	private String accessToken;

	private String tokenSecret;

	private String customKey;

	private String customSecret;

	/**
	 * Refreshes the cached token from the client before returning it, so the cache follows changes
	 * made inside the client.
	 */
	public String getAccessToken() {
		this.accessToken = client.getAccessToken();
		return client.getAccessToken();
	}

	public String getTokenSecret() {
		this.tokenSecret = client.getAccessTokenSecret();
		return client.getAccessTokenSecret();
	}
	
	public String getCustomSecret() {
		this.customSecret = client.fetchCustomSecret();
		return customSecret;
	}

	/**
	 * Before init this only updates the cache, which createFriend later copies into the client.
	 */
	public void setAccessToken(String accessToken) {
		if(client!=null) 
			client.setAccessToken(accessToken);
		this.accessToken = accessToken;
	}

	public void setTokenSecret(String tokenSecret) {
		if(client!=null)
			client.setAccessTokenSecret(tokenSecret);
		this.tokenSecret = tokenSecret;
	}

	public void setCustomKey(String customKey) {
		this.customKey = customKey;
		client.setCustomKey(customKey);
	}


	private ShareStatsStore() {
	}
	
	public static ShareService getInstance() {
		return INSTANCE;
	}

	public void init(String customKey, String customSecret) {
		client = new QQWeiboClient(customKey,customSecret);
	}
	
	public String getUid() {
		String uid = null;
		try {
			client.fetchUid();
			uid = client.fetchUid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}

	@Override
	public final String login(final String username, final String token) {
		// Counts as logged in when the client holds both an access token and a secret; the
		// arguments are not used.
		if (client.getAccessToken() != null && client.getAccessTokenSecret() != null) {
			return "";
		}
		return null;
	}

	@Override
	public final String createFriend(final String targetUserid) {
		if (client != null) {
			client.setAccessToken(accessToken);
			client.setAccessTokenSecret(tokenSecret);
			Logger.log(TAG, "createFriend targetUserid=" + targetUserid);
			// Returns "ok" when the client reports success, otherwise null.
			boolean addret = client.createFriend(targetUserid);
			if(addret)
				return "ok";
		}
		return null;
	}

	@Override
	public final Map<String, Object> share(String userId, String password, ShareParams content) {
		Map<String,Object> resultCode = null;
		if (client != null) {
		Logger.log(TAG, content.getToken() + " " + content.getTokenSecret());
		File photoFile = null;
		String localFile = null;
		// The content's token secret carries a photo URL, which is downloaded to one fixed file
		// under external storage. A failed download leaves localFile null, so only text is sent.
		if(content.getTokenSecret()!=null){
			String photoPath = content.getTokenSecret();
			if (photoPath == null) {
				localFile = null;
			} else {
				localFile = Environment.getExternalStorageDirectory()
						+ "/kuaishou/kuaishoupostertemp.jpg";
				Logger.log(TAG, "downloadFile path=" + localFile);
				photoFile = downloadFile(photoPath, localFile);
				if (photoFile == null) {
					localFile = null;
				}
			}
		}
			// The binding's token and secret (ShareManager passes them as userId and password)
			// replace whatever the client currently holds before publishing.
			if (client != null) {
				client.setAccessToken(userId);
			}

			if (client != null) {
				client.setAccessTokenSecret(password);
			}

			// The result stays "failed" unless publish returns true, and the static
			// QQWeiboClient.resultCode is added; with no client the method returns null.
			resultCode = new HashMap<String,Object>();
			String result = "failed";
			try {
				boolean postRet = client.publish(content.getToken(),localFile);
				if (postRet) {
					result = "ok";
				}
				if (!postRet) {
					result = "failed";
				}
			} catch (Exception e) {
				result = "failed";
			}
			resultCode.put("resultCode", QQWeiboClient.resultCode);
			resultCode.put("result", result);
		}
		return resultCode;
	}

	public final QQUserInfo getUserInfo(){
		return client.getUserInfo();
	}

	@Override
	public final long getExpiresIn() {
		return 0L;
	}

}
