/*
 * Handles the home button of the prepaid web screen. On film pages it acts as a city switch, and
 * elsewhere it opens a share menu for logged-in users.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.user.UserService;

final class HomeButtonClickListener implements View.OnClickListener {
	final PrepaidActivity activity;

	HomeButtonClickListener(PrepaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String url = activity.webView.getUrl();
		if (url != null && url.contains("FilmInfoID")) {
			// The query part from "FilmInfoID" up to the next "&" is kept. For example,
			// "...?FilmInfoID=7&x=1" loads cityListUrl + "?FilmInfoID=7".
			url = url.substring(url.indexOf("FilmInfoID")).trim();
			if (url.contains("&")) {
				url = url.substring(0, url.indexOf("&"));
			}
			activity.loadUrl(activity.webView, activity.cityListUrl + "?" +
					url);
		} else {
			UserService um = PrepaidActivity.user;

			String username = um.getUsername();
			// Sharing needs a logged-in user. With a null or blank name, a dialog offers login and
			// the method returns before the menu is shown.
			if (username == null || username.trim().length() == 0) {
				AlertDialog dialog = new AlertDialog.Builder(activity.activity)
						.setTitle(activity.getString(R.string.not_login_str))
						.setPositiveButton(
								R.string.alert_dialog_ok,
								new LoginConfirmClickListener(this))
						.setNegativeButton(R.string.alert_dialog_cancel,
								new CancelClickListener3(this)).create();
				dialog.show();
				return;
			}
			// The menu items come from a string array, and ShareTypeListener handles the choice.
			MenuDialogs.createMenuDialog(activity, "", activity.getResources()
					.getStringArray(R.array.send_img_item),
					new ShareTypeListener(this));
		}
	}
}
