/*
 * Takes the result map of a finished web authorization and starts a background login with the
 * tokens found in it. A LoadingDialog runs RandomCodeTask with those values and sends its outcome
 * to AuthorizeSuccessCallback or DownloadCancelAction, each of which gets this callback and the
 * calling activity.
 */
package com.allavel.user;

import android.app.Activity;

import com.allavel.common.task.LoadingDialog;

import java.util.Map;

final class AuthorizeCallback implements WeiboWebViewAction {
	final AuthorizeWebViewActivity activity;

	AuthorizeCallback(AuthorizeWebViewActivity authorizeWebViewActivity) {
		this.activity = authorizeWebViewActivity;
	}

	@Override
	public final void doWhenSuccess(Activity paramContext,
			Map<String, Object> paramHashMap) {
		// A missing shareType falls back to 1; a present value must parse as an integer, e.g. "4"
		// gives 4, otherwise valueOf throws.
		int shareType = paramHashMap.get("shareType") != null
				? Integer.valueOf(paramHashMap.get("shareType").toString()).intValue()
				: 1;
		String accessToken = paramHashMap.get("access_token") == null ? ""
				: paramHashMap.get("access_token").toString();
		String tokenSecret = paramHashMap.get("access_token_secret") == null ? ""
				: paramHashMap.get("access_token_secret").toString();
		String userId = paramHashMap.get("userId") == null ? ""
				: paramHashMap.get("userId").toString();
		String expireIn = paramHashMap.get("sina_access_expireIn") == null ? ""
				: paramHashMap.get("sina_access_expireIn").toString();

		LoadingDialog loading1 = new LoadingDialog(paramContext);
		loading1.setMessage("授权中,请稍等...");
		loading1.setTask(new RandomCodeTask(this, paramContext, accessToken, userId,
				shareType, tokenSecret, expireIn));
		loading1.setOnSuccess(new AuthorizeSuccessCallback(this, paramContext));
		loading1.setOnError(new DownloadCancelAction(this, paramContext));
		loading1.start();
	}
}
