/*
 * Background step of the follow flow, run by a LoadingDialog: it asks UserService to create a
 * friendship with the bound account's user name, access token and share type.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class AttentionTask extends ApiTask {

	AttentionTask(ShareAttentionClickListener share,UserService usermanager, ShareObject share1) {
		outer = share;
		userManager = usermanager;
		shareBinding = share1;
	}

	/**
	 * Always returns 0 when it completes; any exception from createFriendship propagates out of
	 * execute to the dialog.
	 */
	public final int execute(Context context, Map map) throws Exception {
		userManager.createFriendship(shareBinding.getShareusername(),
				shareBinding.getAccess_token(), shareBinding.getSharetype(), context);
		return 0;
	}
	
	private final ShareAttentionClickListener outer;
	private final UserService userManager;
	private final ShareObject shareBinding;

}
