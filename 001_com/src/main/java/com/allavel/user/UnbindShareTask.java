package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.ApiTask;

import java.util.Map;

/**
 * Background unbinding of the share account chosen in the dialog.
 */
final class UnbindShareTask extends ApiTask {

	UnbindShareTask(UnbindShareConfirmListener unbindshareconfirmlistener) {
		outer = unbindshareconfirmlistener;
	}

	public final int runTask(Context context, Map map) {
		UserManager usermanager = UserManager.getInstance();
		// Reads the stored binding again here, not the one held by the activity; a missing binding
		// throws here.
		ShareBinding sharebinding = usermanager.getShareBinding(outer.shareType);
		UserResult userresult = usermanager.unbindShare(sharebinding.getUserId(),
				sharebinding.getAccessToken(), sharebinding.getAccessSecret(), outer.outer.activity.activity);
		putResult("UserResult", userresult);
		return 0;
	}

	private final UnbindShareConfirmListener outer;

}
