/*
 * Background step of a third-party login. The activity's userShareType must map to a service; then
 * the constructor's sharename and sharetype are checked for an existing binding. Code 3 opens
 * UserInfoSupActivity with empty profile fields, code 1 logs in, other codes are stored under
 * "UserResult", and a missing service stores "loginfailed" under "res".
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class ThirdPartyLoginTask extends ApiTask {
	final String sharename;
	final int sharetype;
	final NewUserLoginActivity activity;

	ThirdPartyLoginTask(NewUserLoginActivity newUserLoginActivity,
			String sharename, int sharetype) {
		this.activity = newUserLoginActivity;
		this.sharename = sharename;
		this.sharetype = sharetype;
	}

	@Override
	public final int execute(Context paramContext, Map<String, Object> params) {
		UserService UsrMgr = UserService.getInstance();
		if (this.activity.userShareType != 0) {
			ShareService shareService = ShareManager.getInstance().getShareService(
							this.activity.userShareType);
			int shareType = this.activity.userShareType;
			if (shareService != null) {
				if (ShareService.appPackageName == null)
					ShareService.appPackageName = this.activity.hostActivity.getPackageName();
				UserResult result = UsrMgr.checkHaveBind(this.sharename, this.sharetype, "access_token", "access_token_secret", activity.hostActivity.getPackageName(), activity.hostActivity);

				if (result.getCode() == 3) {
					Intent localIntent = new Intent();
					localIntent.setClass(this.activity.hostActivity,
							UserInfoSupActivity.class);
					localIntent.putExtra("sharetype", this.sharetype);
					localIntent.putExtra("sharename", this.sharename);
					localIntent.putExtra("sharegender", "");
					localIntent.putExtra("sharenickname", "");
					localIntent.putExtra("sharebirth", "");
					this.activity.startActivity(localIntent);
					this.activity.hostActivity.finish();

					// The empty string is stored after the next screen has started and the host
					// has finished, so callbacks get no UserResult object.
					this.putResult("UserResult", "");
				} else if (result.getCode() == 1) {
					UsrMgr.login(this.activity.hostActivity);
					this.activity.hostActivity.finish();
				} else {
					this.putResult("UserResult", result);
				}
			} else {
				this.putResult("res", "loginfailed");
			}

		}
		// Returns 0 in every branch, including when userShareType is 0 and nothing is stored.
		return 0;
	}
}
