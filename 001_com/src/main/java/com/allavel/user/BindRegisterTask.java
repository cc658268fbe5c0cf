/*
 * Runs as the LoadingDialog's task and stores the UserService.autobind result under "UserResult",
 * where the success callback reads it.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Makes the new account and binds the activity's outside account (type, uid and token) to it.
 */
final class BindRegisterTask extends ApiTask {
	
	BindRegisterTask(final BindRegisterButtonListener parent,final String username, final String password){
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public int execute(Context context, Map<String, Object> data) {
		// The share uid, token and type are read from the activity when the task runs, not when it
		// is built. AUTO_BIND_CREATE is the mode passed for this new-account case.
		UserResult userResult = UserService.getInstance().autobind(username,
				password, 
				parent.activity.shareUid, 
				parent.activity.shareToken, 
				parent.activity.shareType, 
				context, 
				UserService.AUTO_BIND_CREATE);
		putResult("UserResult", userResult);
		return 0;
	}
	
	final BindRegisterButtonListener parent;
	final String username;
	final String password;

}
