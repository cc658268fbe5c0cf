package com.allavel.krtvapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import com.allavel.common.task.ApiTask;
import com.allavel.user.ShareBinding;
import com.allavel.user.ShareManager;
import com.allavel.user.ShareService;
import com.allavel.user.UserManager;

/**
 * Runs on the dialog's background task and shares to the bound accounts.
 */
final class ForwardTask extends ApiTask {
	final ForwardClickListener owner;

	ForwardTask(ForwardClickListener formclick) {
		this.owner = formclick;
	}

	@Override
	public final int runInBackground(Context ctx, Map<String, Object> result) throws Exception {

		// The text is read from the view inside the background task.
		String message = owner.messageInput.getText().toString();
		if (message != null && message.length() != 0) {
			int length = message.length();
			if (length > 140)
				message.substring(0, 140);
		}

		ShareManager mgr = ShareManager.getInstance();
		UserManager umgr = UserManager.getInstance();
		ArrayList<ShareBinding> bindings = umgr.getShareBindings();
		if (bindings != null && bindings.size() != 0) {
			for (ShareBinding bind : bindings) {
				ShareService shareService = ShareManager.getShareService(bind.getShareType());
				// Only bindings with share type 1 are acted on.
				if (bind.getShareType() == 1) {
					bind.getAccessToken();
					bind.getRefreshToken();
					String content = owner.content;
					shareService.share();
				}
			}
		}

		// Returns 0 whether or not any binding exists.
		return 0;
		}
}
