/*
 * Stores "success" or "loginfailed" under "res" for LoginResultHandler. When activity.shareType is
 * 0, nothing is stored.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Background task for logging in through a share account. It checks the credentials with the share
 * service first, then logs in through UserService, and always returns 0.
 */
final class LoginTask2 extends ApiTask {
	
	LoginTask2(final UserLoginActivity activity,final String username,final String password,
			final int shareType){
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.shareType = shareType;
	}

	@Override
	public int execute(Context context, Map<String, Object> data) {
		UserService um = UserService.getInstance();
		
		// The branch and the service lookup use the activity's current shareType. The verification
		// call uses the shareType captured in the constructor.
		if (activity.shareType != 0) {
        	ShareService shareService = ShareManager.getInstance().getShareService(activity.shareType);
        	final int usershareType = activity.shareType;
        	if (shareService != null) {
        		// packageName is a static shared by every ShareService. It is filled from the
        		// activity only while it is still null.
        		if (ShareService.packageName == null) {
					ShareService.packageName = activity.activity.getPackageName();
				}
        		String shareResult = shareService.login(username,password);
        		// A null result from the share login skips verification and falls through to
        		// "loginfailed".
        		if (shareResult != null) {
        			try {
	                		Logger.log("UserService", "begin login");
	                		UserResult result = um.verification(username,password,shareType,activity.activity);
	                		if (result.getStatus() == 1) {
	                			putResult("res", "success");
	                			return 0;
	                		} else {
	                			putResult("res", "loginfailed");
	                			return 0;
	                		}
	                	} catch (Exception e) {
	                		e.printStackTrace();
	                	}
        		} 
        		
    			putResult("res", "loginfailed");
        	} else {
        		putResult("res", "loginfailed");
        	}
        }
		
		return 0;
	}
	
	final UserLoginActivity activity;
	final String username;
	final String password;
	final int shareType;

}
