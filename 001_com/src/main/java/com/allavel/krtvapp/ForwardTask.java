/*
 * Background task that posts the user's forward message, with the forwarded content appended, to
 * each bound share account of type 1 through SinaShareHelper. It then returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import com.allavel.common.task.ApiTask;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareManager;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;
import com.allavel.user.SinaShareHelper;
import com.allavel.user.UserService;

final class ForwardTask extends ApiTask {
	final ForwardClickListener owner;

	ForwardTask(ForwardClickListener formclick) {
		this.owner = formclick;
	}

	@Override
	public final int execute(Context ctx, Map<String, Object> result) throws Exception {

		String message = owner.messageInput.getText().toString();
		// Messages longer than 140 characters are cut to their first 140. For example, a
		// 150-character input keeps characters 0 to 139.
		if (message != null && message.length() != 0) {
			int length = message.length();
			if (length > 140)
				message = message.substring(0, 140);
		}

		ShareManager mgr = ShareManager.getInstance();
		UserService umgr = UserService.getInstance();
		ArrayList<ShareObject> bindings = umgr.getShareList();
		if (bindings != null && bindings.size() != 0) {
			for (ShareObject bind : bindings) {
				ShareService shareService = ShareManager.getShareService(bind.getSharetype());
				if (bind.getSharetype() == 1) {
					bind.getAccess_token();
					bind.getAccess_token_secret();
					// A non-empty message is joined to the content with one space. An empty
					// message sends the content alone.
					String content = message.length() != 0 ? message + " " + owner.content : owner.content;
					SinaShareHelper.share(owner.activity, new ShareParams(content), bind);
				}
			}
		}

		return 0;
		}
}
