/*
 * Background step of an EditUserActivity field save. It sends the account id, the session key and
 * the activity's editType to UserService.updateNickName, and stores the reply under "res".
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class SaveUserFieldTask extends ApiTask {

	private final EditUserActivity activity;
	private final UserService service;
	private final String accountId;
	private final String sessionKey;

	SaveUserFieldTask(final EditUserActivity activity, final UserService service,
			final String accountId, final String sessionKey) {
		this.activity = activity;
		this.service = service;
		this.accountId = accountId;
		this.sessionKey = sessionKey;
	}

	@Override
	public final int execute(Context context,
			Map<String, Object> params) throws Exception {
		// editType is read when the task runs, not at construction, so it must already be set on
		// the activity by then.
		putResult("res", service.updateNickName(accountId,
				sessionKey, activity.editType));

		return 0;
	}

}
