/*
 * Click handler for the share button. On a film page, whose URL carries a FilmInfoID parameter, it
 * redirects the WebView to cityListUrl instead of sharing. Otherwise a logged-in user gets the
 * share-target menu and a guest gets a login prompt.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

//分享微博的入口
final class ShareButtonListener implements View.OnClickListener {
	final PrepaidMyActivity activity;

	ShareButtonListener(PrepaidMyActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		String url = activity.webView.getUrl();
		if (url != null && url.contains("FilmInfoID")) {
			// Example: a URL ending in ?a=1&FilmInfoID=42&b=2 yields "FilmInfoID=42", so the page
			// loaded is cityListUrl + "?FilmInfoID=42".
			String tmp = url.substring(url.indexOf("FilmInfoID")).trim();
			if (tmp.contains("&")) {
				tmp = tmp.substring(0, tmp.indexOf("&"));
			}
			String fliredirecturl = activity.cityListUrl + "?" + tmp;
			activity.loadUrl(activity.webView, fliredirecturl);
		} else {
			String userName = PrepaidMyActivity.user.getUsername();
			// A null or blank username counts as not logged in.
			if (userName != null && userName.trim().length() != 0) {// 已经登录
				MenuDialogs.createMenuDialog(activity, "",
						activity.getResources()
								.getStringArray(R.array.send_img_item),
						new ShareTargetListener(this));
			} else {// 没有登录
				AlertDialog dlg = new AlertDialog.Builder(activity.activity).setTitle(
						activity.getString(R.string.not_login_str))
						.setPositiveButton(R.string.alert_dialog_ok,
								new NotLoginConfirmListener(this))
						.setNegativeButton(R.string.alert_dialog_cancel,
								new NotLoginCancelListener(this)).create();
				dlg.show();
			}
		}
	}

}
