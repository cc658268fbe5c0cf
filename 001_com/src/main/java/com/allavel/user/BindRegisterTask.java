package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.ApiTask;

import java.util.Map;

/**
 * Binds through UserManager.login using the activity's share type, uid and token. The final
 * argument is 1.
 */
final class BindRegisterTask extends ApiTask {
	
	BindRegisterTask(final BindRegisterButtonListener parent,final String username, final String password){
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> data) {
		UserResult userResult = UserManager.getInstance().login(username,
				password, 
				parent.activity.shareType, 
				parent.activity.shareUid, 
				parent.activity.shareToken, 
				context, 
				1);
		putResult("UserResult", userResult);
		return 0;
	}
	
	final BindRegisterButtonListener parent;
	final String username;
	final String password;

}
