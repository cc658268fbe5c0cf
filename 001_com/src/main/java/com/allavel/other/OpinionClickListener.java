package com.allavel.other;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.allavel.R;
import com.allavel.ksfamily.AppInfo;

/**
 * Opens the feedback form with this app's package, partner and version.
 */
final class OpinionClickListener implements View.OnClickListener {
	final KSHelpActivity activity;

	OpinionClickListener(KSHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppInfo appInfo = new AppInfo();
		appInfo.setPackageName(activity.getPackageName());
		appInfo.setPartner(activity.getString(R.string.partner));
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			appInfo.setVersionName(info.versionName);
			appInfo.setVersionCode(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		Intent intent = new Intent(activity, KSUserOpinionFeedActivity.class);
		intent.putExtra("ksAppInfo", appInfo);
		activity.startActivity(intent);
	}
}
