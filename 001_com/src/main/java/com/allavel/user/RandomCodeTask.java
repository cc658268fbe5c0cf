/*
 * Background task that makes a six-digit random code. It passes the code to UserService.Authorize
 * along with the user id, token, share type, package name, share key and share secret. The
 * returned string is stored under "result" for the success callback to read.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

final class RandomCodeTask extends ApiTask {

	RandomCodeTask(AuthorizeCallback authorizecallback, Activity activity,
			String s, String s1, int i, String s2, String s3) {
		this.owner = authorizecallback;
		this.activity = activity;
		this.userId = s;
		this.token = s1;
		this.shareType = i;
		this.shareKey = s2;
		this.shareSecret = s3;
	}

	public final int execute(Context context, Map map) {
		// The pool is the ten digits, so each of the six picks is uniform and leading zeros are
		// kept; for example, indices 9,3,1,8,0,6 give "042917".
		StringBuffer sb = new StringBuffer("1234567890");
		StringBuffer sb1 = new StringBuffer();
		Random random = new SecureRandom();
		int i = sb.length();
		for (int j = 0; j < 6; j++)
			sb1.append(sb.charAt(random.nextInt(i)));
		String codeNo = sb1.toString();

		// The token is passed in two argument positions of Authorize.
		String result = UserService.getInstance().Authorize(activity, userId, token,
				shareType, activity.getPackageName(), codeNo, shareKey, token,
				shareSecret);
		putResult("result", result);
		// Returns 0 once the Authorize result has been stored.
		return 0;
	}

	private final AuthorizeCallback owner;
	
	private final Activity activity;
	
	private final String userId;

	private final String token;

	private final int shareType;

	private final String shareKey;

	private final String shareSecret;

}
