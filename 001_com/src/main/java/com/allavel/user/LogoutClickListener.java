/*
 * Logs the current user out. It marks attention data as needing a sync, calls UserService.logout
 * with the current user name, turns off the saved needLogin flag and confirms with a toast.
 */
package com.allavel.user;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.PreferenceSettings;
import com.allavel.user.favorite.AttentionPrefs;

final class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(Activity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		// This static flag is set before logout runs, so it is already raised when the account
		// changes.
		AttentionPrefs.needsSync = true;
		UserService usermanager = UserService.getInstance();
		usermanager.logout(activity, usermanager.getUsername());
		PreferenceSettings.putBooleanPref(activity.getApplication(), "autoLoginPrefer", "needLogin", false);
		Toast.makeText(activity, activity.getString(R.string.str_logout_ok), Toast.LENGTH_SHORT).show();
	}

	private final Activity activity;

}
