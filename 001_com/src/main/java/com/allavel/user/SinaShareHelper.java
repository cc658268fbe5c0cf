package com.allavel.user;

import android.app.Activity;

import com.allavel.user.share.SinaWeiboOauth2Service;

import java.util.Map;

import weibo4j2.WeiboOauth2;

/**
 * Posts text and an image to Sina Weibo with the token of the bound account. The answer is the
 * service's result map (result, resultCode), or null when nothing was posted.
 */
public final class SinaShareHelper {
	private static final SinaShareHelper INSTANCE = new SinaShareHelper();

	public static SinaShareHelper getInstance() {
		return INSTANCE;
	}

	public static Map<String, Object> share(Activity activity, ShareParams params,
			ShareObject binding) {
		new WeiboOauth2().setToken(binding.getAccess_token());
		return SinaWeiboOauth2Service.getInstance().update(binding.getShareusername(),
				binding.getSharepassword(), params);
	}
}
