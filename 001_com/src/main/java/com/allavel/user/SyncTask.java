/*
 * Background step of the sync flow: reads the "syncaction" parameter set by SyncSettingsListener,
 * sends it with the current user name to UserService.syncAction and stores the result under
 * "UserResult".
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class SyncTask extends ApiTask {

	SyncTask(SyncSettingsListener listener) {
		this.listener = listener;
	}

	public final int execute(Context context, Map map) {
        String syncaction = (String) map.get("syncaction");
        UserService userManager = UserService.getInstance();
        UserResult result = userManager.syncAction(userManager.getUsername(), syncaction, context);
        putResult("UserResult", result);
        return 0;
    }
	
	private final SyncSettingsListener listener;

}
