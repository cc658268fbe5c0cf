/*
 * Central entry point for posting to the supported social services. A share type number selects a
 * service singleton, the share methods call that service with a binding's token and secret, and
 * syncShare sends one text in the background through SyncShareTask when the user's sync setting
 * includes the given type. The instance holds no state; only LOG_TAG is shared with the task
 * classes.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.AppConfig;
import com.allavel.common.Logger;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.social.RenrenService;
import com.allavel.user.social.SinaWeiboBasicService;
import com.allavel.user.social.ShareStatsStore;
import com.allavel.user.social.KaiXinService;

import java.net.URLDecoder;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

public final class ShareManager {
	static String LOG_TAG = "ShareFactory";

	private static ShareManager INSTANCE = new ShareManager();

	private ShareManager() {
	}

	public static ShareManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Maps a share type to its service: 1 SinaWeiboBasicService, 2 ShareStatsStore, 3
	 * KaiXinService, 4 RenrenService; 0 or any other value returns null, which callers must check.
	 */
	public static ShareService getShareService(int shareType) {
		if (0 != shareType) {
			if (1 == shareType)
				return SinaWeiboBasicService.getInstance();
			else if (2 == shareType)
				return ShareStatsStore.getInstance();
			else if (3 == shareType)
				return KaiXinService.getInstance();
			else {
				if (4 == shareType) {
					return RenrenService.getInstance();
				}
			}
		}
		return null;
	}

	/**
	 * Same mapping as getShareService, but read from the binding's own type; a null binding throws
	 * NullPointerException.
	 */
	public static ShareService getShareServiceFor(ShareObject share) {
		if (0 != share.getSharetype()) {
			if (1 == share.getSharetype())
				return SinaWeiboBasicService.getInstance();
			else if (2 == share.getSharetype())
				return ShareStatsStore.getInstance();
			else if (3 == share.getSharetype())
				return KaiXinService.getInstance();
			else {
				if (4 == share.getSharetype()) {
					return RenrenService.getInstance();
				}
			}
		}
		return null;
	}

	public static Map<String, Object> share(ShareParams p, ShareObject shareBinding) {
		return shareWithContext(p, shareBinding, null);
	}
	
	/**
	 * With a context and a logged-in user, the stored share token for the binding's type is
	 * fetched first; for type 4 it is URL-decoded into the static Renren.accessToken. Any
	 * exception, such as a null binding or a type without a service, is printed and becomes a null
	 * result.
	 */
	public static Map<String, Object> shareWithContext(ShareParams p, ShareObject shareBinding, Context context ) {
		Object localObject1;
		try {
			if (null != context) {
				UserService UsrMgr = UserService.getInstance();
				String tokenStr = "";
				if ((UserService.getInstance().islogin(context)) && (shareBinding != null)) {
					String usrid = UsrMgr.getUsername();
					tokenStr = UserService.getInstance().getShareInfo(usrid, context,shareBinding.getSharetype());
				}

				if ((tokenStr != null) && (shareBinding != null)&& (shareBinding.getSharetype() == 4)) {
					Renren.accessToken = URLDecoder.decode(tokenStr,"UTF-8");
				}

			}
			ShareService localShareService = getShareService(shareBinding.getSharetype());
			
			Logger.log(LOG_TAG,
					"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ShareService "
							+ localShareService);
			localObject1 = localShareService.share(shareBinding.getAccess_token(), shareBinding.getAccess_token_secret(), p);
		}catch (Exception e) {
			e.printStackTrace();
			localObject1 = null;
		}
		return (Map<String, Object>) localObject1;
	}

	// Account mentioned in synced posts for the given share type
	static String getMentionName(int shareType) {
		// Unknown types, including 0, give an empty string, so a {name} placeholder simply
		// disappears from the text.
		String name = "";
		if (shareType == 2) {
			name = "@SampleVideoApp";
		} else if (shareType == 3) {
			name = "@" + AppConfig.SHARE_TYPE3_ACCOUNT;
		} else if (shareType == 4) {
			name = "@SampleVideoApp(100000001)";
		} else if (shareType == 1) {
			name = "@SampleVideoAppOfficial";
		}
		return name;
	}

	public final void syncShare(String content, int shareType, Activity activity, String imageUrl) {
		Logger.log(LOG_TAG, "imageUrl:" + imageUrl);
		UserService UsrMgr = UserService.getInstance();
		if (null == UsrMgr)
			return;

		String sa = UserService.getInstance().getSyncaction();
		// Without a sync setting nothing is shared and nothing is logged.
		if ((sa == null) || (sa.trim().length() == 0))
			return;
		// The ShareStatsStore singleton is initialised with one of two key pairs, chosen by the
		// package name, before any sync task runs.
		ShareStatsStore tencentService = (ShareStatsStore) ShareStatsStore.getInstance();
		if (activity.getApplication().getPackageName().toLowerCase().contains("weibo.shortgaoxiao"))
			tencentService.init(
					AppConfig.GAOXIAO_TENCENT_APP_KEY,AppConfig.GAOXIAO_TENCENT_APP_SECRET);
		else
			tencentService.init(
					AppConfig.TENCENT_APP_KEY,AppConfig.TENCENT_APP_SECRET);

		// The type matches when its decimal form occurs anywhere in sa, e.g. sa "14" with type 4
		// starts the task, while type 2 only logs.
		if (sa.indexOf(String.valueOf(shareType)) >= 0) {
			LoadingDialog loading = new LoadingDialog(activity);
			loading.setTask(new SyncShareTask(this, content, activity, imageUrl));
			loading.setOnSuccess(new SyncShareSuccessCallback(this, activity));
			loading.setOnError(new SyncShareErrorCallback(this));
			loading.start();
		} else {
			Logger.log(LOG_TAG, "Syncaction is " + shareType + " sa=" + sa);
		}
		return;
	}
}
