/*
 * OauthServiceBase singleton built on WeiboOauth2, whose static token holds the session; each call
 * makes a new WeiboOauth2 and sets that token on it. login copies the token into accessToken as a
 * string and reports whether one exists. createFriend follows a user, and share publishes a
 * message with an optional photo.
 */
package com.allavel.user.social;

import android.os.Environment;

import com.allavel.common.Logger;
import com.allavel.user.OauthServiceBase;
import com.allavel.user.ShareParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.model.Status;
import weibo4j2.model.User;

public final class SinaWeiboOauth2Service extends OauthServiceBase {

	private static String TAG = "SinaWeiboOauth2Service";

	private static SinaWeiboOauth2Service INSTANCE = new SinaWeiboOauth2Service();

	private String accessToken;

	private SinaWeiboOauth2Service() {

	}

	public static OauthServiceBase getInstance() {
		return INSTANCE;
	}

	@Override
	public final String login() {
		try {
			Logger.log(TAG, "login");
			// A non-null static token gives "" as the login result; no token or an exception gives
			// null.
			accessToken = WeiboOauth2.token != null ? String.valueOf(WeiboOauth2.token) : null;
			if(accessToken!=null){
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final String createFriend(final String targetUserid) {
		try {
			Logger.log(TAG, "login");
			WeiboOauth2 weibo = new WeiboOauth2();
			weibo.setToken(WeiboOauth2.token);
			// Returns the followed user's toString, or null when no user is returned or the call
			// throws.
			User user = weibo.createfriends(targetUserid);
			if (user != null) {
				Logger.log(TAG, user.toString());
				return user.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final Map<String, Object> share(String userId, String password, ShareParams content) {
		Map<String,Object> resultMap = null;
		if (content != null) {
			Logger.log(TAG, "begin update userId:" + userId
					+ " content:" + content);
			WeiboOauth2 weibo = new WeiboOauth2();
			weibo.setToken(WeiboOauth2.token);
			File photoFile = null;
			String localFile = null;
			String msg = null;
			// The content's token is always the message text. A non-blank token secret is treated
			// as a photo URL and downloaded to a fixed file under external storage, and a null
			// download result means only text is sent.
			if (content.getTokenSecret() != null
					&& content.getTokenSecret().trim().length() != 0) {
				msg = content.getToken();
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
			} else {
				msg = content.getToken();
			}
			Status ret = weibo.publishMsg(msg, localFile);
			// A map with the status source and the static resultCode is returned only when
			// publishMsg returns a status; otherwise, and for null content, the result is null.
			if (ret != null) {
				resultMap = new HashMap<String,Object>();
				resultMap.put("result", ret.getSource());
				resultMap.put("resultCode", WeiboOauth2.resultCode);
			}
		}
		return resultMap;
	}

}
