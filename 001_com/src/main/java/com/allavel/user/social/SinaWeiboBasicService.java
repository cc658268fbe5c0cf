/*
 * ShareService singleton whose methods do no remote work: login and createFriend only log and
 * return null, share logs the content when present and returns null, and getExpiresIn reports 0.
 */
package com.allavel.user.social;

import com.allavel.common.Logger;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.util.Map;

public final class SinaWeiboBasicService extends ShareService {

	private static String TAG = "SinaWeiboBasicService";

	private static SinaWeiboBasicService INSTANCE = new SinaWeiboBasicService();

	/**
	 * The private constructor makes INSTANCE, returned by getInstance, the only instance.
	 */
	private SinaWeiboBasicService() {

	}

	public static ShareService getInstance() {
		return INSTANCE;
	}

	@Override
	public final String login(final String userId, final String password) {
		try {
			Logger.log(TAG, "login");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final String createFriend(final String userId) {
		try {
			Logger.log(TAG, "login");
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
			
			Logger.log(TAG, "end update userId:" + userId
					+ " content:" + content);
		}
		return resultMap;
	}

	@Override
	public final long getExpiresIn() {
		return 0L;
	}

}
