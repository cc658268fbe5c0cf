/*
 * Background step of the profession save. It calls UserService.updateNickName with the account id,
 * the session key and the field name "profession", and publishes the returned value under "res"
 * for the success callback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class SaveJobTask extends ApiTask {

	private final JobActivity activity;
	private final UserService service;
	private final String accountId;
	private final String sessionKey;

	SaveJobTask(final JobActivity activity, final UserService service,
			final String accountId, final String sessionKey) {
		this.activity = activity;
		this.service = service;
		this.accountId = accountId;
		this.sessionKey = sessionKey;
	}

	@Override
	public final int execute(Context context,
			Map<String, Object> params) throws Exception {
		putResult("res", service.updateNickName(accountId,
				sessionKey, "profession"));

		// Returns 0 in every case; the outcome reaches the callbacks only through the "res" entry
		// or a thrown exception.
		return 0;
	}

}
