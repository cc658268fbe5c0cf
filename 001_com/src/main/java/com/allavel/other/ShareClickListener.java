/*
 * Opens a chooser for a plain-text send intent. Its subject comes from share_friend, and its text
 * fills {appname} and {apkdownloadurl} from the app name and the activity's AppInfo download URL.
 * It then calls KSAboutActivity.listInstalledApps with the activity's context.
 */
package com.allavel.other;

import android.content.Intent;
import android.view.View;

import com.allavel.R;
import com.allavel.common.StringUtils2;

final class ShareClickListener implements View.OnClickListener {
	final KSAboutActivity aboutActivity;

	ShareClickListener(KSAboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent textIntent = new Intent("android.intent.action.SEND");
		textIntent.setType("text/plain");
		textIntent.putExtra("android.intent.extra.SUBJECT", aboutActivity.getString(R.string.share_friend));
		String shareContent = aboutActivity.getString(R.string.removead_share_content);
		shareContent = StringUtils2.replace(shareContent, "{appname}",
				aboutActivity.getString(R.string.app_name));
		// The activity's appInfo must already be set when the button is clicked.
		shareContent = StringUtils2.replace(shareContent, "{apkdownloadurl}", aboutActivity.appInfo.getDownloadUrl());
		textIntent.putExtra("android.intent.extra.TEXT", shareContent);
		aboutActivity.startActivity(Intent.createChooser(textIntent, aboutActivity.getTitle()));
		KSAboutActivity.listInstalledApps(aboutActivity.context);
	}
}
