/*
 * Background work for binding share type 3: the entered credentials and the activity go to the
 * user service, and its result is stored for BindShareSuccessCallback to read.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;

import java.util.Map;

final class BindShareTask extends ApiTask {
	final ShareLoginConfirmListener2 owner;
	final String username;
	final String password;

	BindShareTask(final ShareLoginConfirmListener2 owner,
			final String username, final String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}

	@Override
	public final int execute(final Context context,
			final Map<String, Object> out) {
		// The key "UserResult" is the one BindShareSuccessCallback reads back.
		putResult("UserResult", UserService.getInstance()
				.binding(3, "开心网",
						username, password,
						owner.owner.owner.activity.activity, null, null, null));
		return 0;
	}
}
