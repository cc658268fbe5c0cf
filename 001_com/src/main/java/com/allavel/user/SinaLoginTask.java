/*
 * Background step after Sina authorization that asks UserService whether the Sina account is
 * already bound. Code 3 opens UserInfoSupActivity with the account name, nickname, gender and
 * token; code 1 logs in directly; other codes are stored for SinaLoginCallback. The host activity
 * is finished in every branch.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.task.ApiTask;

import java.util.Map;

import weibo4j2.model.User;

final class SinaLoginTask extends ApiTask {
	final NewUserLoginActivity.SinaAuthListener outer;
	final String sharename;
	final Map params;
	final User user;
	final String nickname;
	final String accessToken;
	final String expireIn;

	SinaLoginTask(NewUserLoginActivity.SinaAuthListener authListener, String sharename, Map params,
			User user, String nickname, String accessToken, String expireIn) {
		this.outer = authListener;
		this.sharename = sharename;
		this.params = params;
		this.user = user;
		this.nickname = nickname;
		this.accessToken = accessToken;
		this.expireIn = expireIn;
	}

	@Override
	public final int execute(Context context, Map<String, Object> results) {
		UserService UsrMgr = UserService.getInstance();
		
		UserResult result = UsrMgr.checkHaveBind(this.sharename, 1, this.params, outer.activity.getApplication().getPackageName(), outer.activity.hostActivity);

		if (result.getCode() == 3) {
			Intent localIntent = new Intent();
			localIntent.setClass(outer.activity.getApplication(), UserInfoSupActivity.class);
			localIntent.putExtra("sharetype", 1);
			localIntent.putExtra("sharename", this.sharename);
			if (this.user != null) {
				localIntent.putExtra("sharenickname", this.user.getScreenName());
				// Gender "f" becomes the female label and any other non-blank value the male
				// label; null or blank is passed on unchanged.
				String gender = this.user.getGender();
				if ((gender != null) && (gender.trim().length() > 0)) {
					if (gender.equals("f")) {
						gender = "女";
					} else {
						gender = "男";
					}
				}
				localIntent.putExtra("sharegender", gender);
			} else {
				localIntent.putExtra("sharenickname", this.nickname);
			}
			localIntent.putExtra("access_token", this.accessToken);
			// An empty secret is sent; only the access token and its expiry come from the
			// constructor.
			localIntent.putExtra("access_token_secret", "");
			localIntent.putExtra("sina_access_expireIn", this.expireIn);
			outer.activity.startActivity(localIntent);
			// An empty string rather than a UserResult is stored, so SinaLoginCallback's
			// instanceof check returns early.
			this.putResult("UserResult", "");
			outer.activity.hostActivity.finish();
		} else if (result.getCode() == 1) {
			UsrMgr.login(outer.activity.hostActivity);
			outer.activity.hostActivity.finish();
		} else {
			this.putResult("UserResult", result);
			this.outer.activity.hostActivity.finish();
		}
		return 0;
	}
}
