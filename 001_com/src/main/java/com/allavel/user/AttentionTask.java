package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.ApiTask;

import java.util.Map;

/**
 * Background follow request using the stored tokens of the binding.
 */
final class AttentionTask extends ApiTask {

	AttentionTask(ShareAttentionClickListener share,UserManager usermanager, ShareBinding share1) {
		outer = share;
		userManager = usermanager;
		shareBinding = share1;
	}

	/**
	 * Exceptions escape to the LoadingDialog; no error callback is set, so failures show nothing.
	 */
	public final int runTask(Context context, Map map) throws Exception {
		userManager.addAttention(shareBinding.getUserId(),
				shareBinding.getAccessToken(), shareBinding.getAccessSecret(), context);
		return 0;
	}
	
	private final ShareAttentionClickListener outer;
	private final UserManager userManager;
	private final ShareBinding shareBinding;

}
