/*
 * Background step of the unbind flow: looks up the bound ShareObject for the chosen type, calls
 * UserService.unbinding with its user name, password and type, and stores the result under
 * "UserResult".
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class UnbindShareTask extends ApiTask {

	UnbindShareTask(UnbindShareConfirmListener unbindshareconfirmlistener) {
		outer = unbindshareconfirmlistener;
	}

	public final int execute(Context context, Map map) {
		UserService usermanager = UserService.getInstance();
		// A null from this lookup would throw on the next line when its fields are read.
		ShareObject sharebinding = usermanager.getShareObject(outer.shareType);
		UserResult userresult = usermanager.unbinding(sharebinding.getShareusername(),
				sharebinding.getSharepassword(), sharebinding.getSharetype(), outer.outer.activity.activity);
		putResult("UserResult", userresult);
		return 0;
	}

	private final UnbindShareConfirmListener outer;

}
