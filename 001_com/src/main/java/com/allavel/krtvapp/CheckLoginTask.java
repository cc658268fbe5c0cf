/*
 * Asks UserService whether the user is logged in, stores the answer as a Boolean under "result"
 * for the success callback, and returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;

import java.util.Map;

final class CheckLoginTask extends ApiTask {
        
	final MyViewsActivity activity;
	
	CheckLoginTask(MyViewsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		UserService.getInstance();
		boolean isSupportPortraitLive = UserService.getInstance().islogin(context);
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx1="+isSupportPortraitLive);
		putResult("result", Boolean.valueOf(isSupportPortraitLive));
		return 0;
	}
}
