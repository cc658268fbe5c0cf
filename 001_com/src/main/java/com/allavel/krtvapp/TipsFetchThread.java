/*
 * Background thread that fetches the tips text when the static tipsText field is still null, takes
 * the prepaid link from that text and then sends what 0 to the activity's message handler.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.AppInfoStore;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;

import org.json.JSONObject;

final class TipsFetchThread extends Thread {
	final DownloadServiceActivity activity;

	TipsFetchThread(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final void run() {
		if (DownloadServiceActivity.tipsText == null)
			try {
				String str1 = PreferenceSettings
						.getPrefString(this.activity.getApplication(),
								AppInfoStore.prefKey, new String(
										AppInfoStore.defaultValue));
				// The s parameter is the stored preference value, partner is the string resource
				// and packagename is the app's package name.
				String str2 = UrlConstants.tipsUrl + "?" + "s=" + str1 + "&"
						+ "partner"
						+ "="
						+ this.activity.getString(R.string.partner) + "&"
						+ "packagename" + "=" + this.activity.getPackageName();
				Logger.info(DownloadServiceActivity.TAG, str2);
				DownloadServiceActivity.tipsText = new JSONObject(KSHttpClient
						.getStringFromGet(str2)).getString("tips");
				// the prepaid link is the first single-quoted part of the tips text
				String[] arrayOfString = DownloadServiceActivity.tipsText
						.split("'");
				// For the text a'b'c, split gives a, b and c, and b is kept; text with no quote
				// throws at index 1, and the catch ends the fetch with tipsText already set.
				if ((arrayOfString != null) && (arrayOfString.length > 0))
					DownloadServiceActivity.prepaidUrl = arrayOfString[1];
			} catch (Exception localException) {
			}
		// The message is sent even when the fetch failed or was skipped.
		Message localMessage = Message.obtain(this.activity.messageHandler);
		localMessage.what = 0;
		localMessage.sendToTarget();
	}
}
