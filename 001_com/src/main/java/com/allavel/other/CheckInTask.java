/*
 * Background API task that posts a check-in comment and reports the outcome under the result keys
 * msgType and msgObj. msgObj is always the activity's resultItem, and execute always returns 0. A
 * user who is not logged in gets type 4, and blank content gets 101. A rate-limited user and
 * target pair gets 2 with a fresh empty ExchangeItem. Otherwise the type is whatever postCheckIn
 * returns.
 */
package com.allavel.other;

import android.app.Application;
import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.user.UserService;

import java.util.Map;

final class CheckInTask extends ApiTask {
	final CheckInActivity activity;
	final String content;

	CheckInTask(CheckInActivity paramCheckInActivity, String paramString) {
		this.activity = paramCheckInActivity;
		this.content = paramString;
	}

	@Override
	public final int execute(Context paramContext, Map<String, Object> paramMap)
			throws Exception {
		CheckInMethods.getInstance();
		UserService.getInstance();
		boolean bool = UserService.getInstance().islogin(activity.hostActivity);
		int state;
		if (!bool) {
			putResult("msgType", Integer.valueOf(4));
			putResult("msgObj", activity.resultItem);
		} else {
			// The rate-limit key joins the user name and target id, so user u1 with target 42
			// gives u1_42.
			String str = activity.userName + "_" + activity.targetId;
			Application localApplication = activity.getApplication();
			if ((this.content == null)
					|| (this.content.trim().length() == 0)) {
				state = 101;
			} else if(CheckInMethods.isRateLimited(localApplication, "com.allavel.checkin", str)){
				activity.resultItem = new ExchangeItem();
				state = 2;
				putResult("msgType", Integer.valueOf(state));
				putResult("msgObj", activity.resultItem);
				return 0;
			}else{
				state = activity.postCheckIn(activity.target, activity.userName, this.content);
			}
			putResult("msgType", Integer.valueOf(state));
			putResult("msgObj", activity.resultItem);
		}
		return 0;
	}
}
