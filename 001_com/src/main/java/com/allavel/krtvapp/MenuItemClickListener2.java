/*
 * Handles taps in the popup menu grid, where positions 0 to 3 follow the order of
 * NavigationBar.menuLabels and menuIcons: login, settings, the exchange list and help.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allavel.other.KSHelpTabActivity;
import com.allavel.other.PreferenceSettingActivity;
import com.allavel.user.UserService;

final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
	final MenuPopupClickListener menu;
	
	MenuItemClickListener2(MenuPopupClickListener menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> av, View v, int i, long l) {
		Intent intent = new Intent();
		// Login resets the unread count, so the next menu adapter shows the normal user icon
		// instead of the mail icon.
		if (i == 0) {
			UserService userMgr = UserService.getInstance();
			userMgr.login(menu.activity, menu.activity.getString(R.string.loginHomeActivity));
			NavigationBar.unreadMessageCount = 0;
		} else if (i == 1) {
			intent.setClass(menu.activity, PreferenceSettingActivity.class);
			intent.putExtra("SystemConfigFilter", true);
			menu.activity.startActivity(intent);
		} else if (i == 2) {
			intent.setClass(menu.activity, ExchangeTabListActivity.class);
			menu.activity.startActivity(intent);
		} else if (i == 3) {
			intent.setClass(menu.activity, KSHelpTabActivity.class);
			intent.putExtra("downloadurl", UrlConstants.apkDownloadUrl2);
			menu.activity.startActivity(intent);
		}
		// Every tap, including an unmatched position, dismisses the shared popup.
		NavigationBar.menuPopup.dismiss();
	};

}
