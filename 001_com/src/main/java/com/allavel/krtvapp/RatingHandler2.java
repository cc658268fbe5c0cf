/*
 * Handler that updates the rating bar and the vote count text from messages. For what 1 it also
 * records the vote response in SharedPreferences, keyed by the asset id.
 */
package com.allavel.krtvapp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

final class RatingHandler2 extends Handler {
	
	final MovieAssetActivity activity;
	
	RatingHandler2(MovieAssetActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ProgressBar pgbrating = (ProgressBar) activity.findViewById(R.id.pgbrating);
		TextView txtratingnum = (TextView) activity.findViewById(R.id.txtratingNum);
		String prefsName = UrlConstants.votePrefsName;
		SharedPreferences settings = activity.getSharedPreferences(prefsName, 0);
		switch (msg.what) {
		// default is listed first, but Java still matches cases 2 and 3 exactly, so default
		// handles every other what value, including 1.
		default:
			Map responseData = (Map) msg.obj;
			if (responseData != null) {

				// goodrate is a fraction: "0.756" becomes 75 after truncation. A missing key
				// throws NullPointerException on toString.
				int goodRate = (int) (Double.parseDouble(responseData.get(
						"goodrate").toString()) * 100);
				int badvoter = Integer.parseInt(responseData.get("badvoter")
						.toString().trim());
				int goodvoter = Integer.parseInt(responseData.get("goodvoter")
						.toString().trim());
				int totalvoter = badvoter + goodvoter;
				if (badvoter == 0 && goodvoter == 0) {
					txtratingnum.setText(R.string.novote);
				} else {
					txtratingnum.setText(goodRate + "%/" + totalvoter + "人投票");
					pgbrating.setProgress(goodRate);
					pgbrating.setSecondaryProgress(100);
				}

				SharedPreferences.Editor et = settings.edit();
				if (msg.what == 1) {
					// Stored as deviceid,mac,usercode,type under the asset id string, replacing
					// any earlier entry. commit writes synchronously.
					et.putString(
							activity.asset
									.getAssetId()
									+ "",
							responseData.get("deviceid") + ","
									+ responseData.get("mac") + ","
									+ responseData.get("usercode") + ","
									+ responseData.get("type"));
					et.commit();
				}
			}
			break;
		case 2:
			txtratingnum.setText(activity
					.getString(R.string.alreadyvote));
			break;
		case 3:
			if (txtratingnum != null) {
				txtratingnum.setText(R.string.novote);
			}
			break;
		}
		super.handleMessage(msg);
	}

}
