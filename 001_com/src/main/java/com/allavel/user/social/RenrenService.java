/*
 * Renren ShareService singleton. login only checks that the username is non-blank, returning "" or
 * null and ignoring the token. share posts content.getToken() as a status through the static
 * Renren API only when Renren.accessToken is non-blank. It returns that call's map, or null when
 * skipped or when the call throws.
 */
package com.allavel.user.social;

import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.util.Map;

import test.java.com.renren.api.client.Renren;

public final class RenrenService extends ShareService {

	private static RenrenService INSTANCE = new RenrenService();

	public static ShareService getInstance() {
		return INSTANCE;
	}

	@Override
	public final String login(final String username, final String token) {
		if (username != null && username.trim().length()>0) {
			return "";
		}
		return null;
	}

	@Override
	public final String createFriend(final String targetUserid ) {
		return null;
	}

	@Override
	public final Map<String, Object> share(String userId, String password, ShareParams content) {
		Map<String,Object> resultMap = null;
		if (Renren.accessToken != null
				&& Renren.accessToken.trim().length() != 0 && content != null) {
			try {
				resultMap = Renren.setStatus(content.getToken());
			} catch (Exception e) {

			}
		}
		return resultMap;
	}

	@Override
	public final long getExpiresIn() {
		return 0L;
	}

}
