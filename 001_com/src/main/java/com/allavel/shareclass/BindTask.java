/*
 * Runs in the background as part of the bind flow. It calls UserService.binding for share type 3
 * with the entered credentials and the host activity, then stores the UserResult under
 * "UserResult" for BindResultHandler. It always returns 0 and leaves the result code for the
 * success callback to check.
 */
package com.allavel.shareclass;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;
import com.allavel.user.UserResult;

import java.util.Map;

final class BindTask extends ApiTask {
	BindTask(BindClickListener bindClickClickListener,String username,String password){
		this.outer = bindClickClickListener;
		this.username = username;
		this.password = password;
	}

    @Override
    public final int execute(Context context, Map<String, Object> map) {
        UserResult userResult = UserService.getInstance().binding(3, "开心网", this.username, this.password, this.outer.parent.host.activity, null, null, null);
        this.putResult("UserResult", userResult);

        return 0;
    }
    
    final String username;
    final String password;

	final BindClickListener outer;
}
