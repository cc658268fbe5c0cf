/*
 * Shows the asset's vote rating in AssetActivity on the UI thread, fed by DetailLoadThread and
 * VoteThread. what 0 and 1, and any unknown code, render the map in message.obj; 1 also records
 * that this asset was voted on. what 2 shows the already-voted text and 3 shows no votes.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

// 详细页面handler--ratingHandler
final class RatingHandler extends Handler {
	final AssetActivity activity;

	RatingHandler(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	public final void handleMessage(Message message) {
		ProgressBar pgbrating = (ProgressBar) activity.findViewById(R.id.pgbrating);
		TextView textview = (TextView) activity.findViewById(R.id.txtratingNum);
		String sharedPrefrenceName = UrlConstants.votePrefsName;
		SharedPreferences preferences = activity.getSharedPreferences(sharedPrefrenceName, Activity.MODE_PRIVATE);
		switch (message.what) {
		case 0:
		case 1:
		default:
			Map<?,?> map = (Map<?,?>) message.obj;
			if (map != null) {
				// goodrate is a fraction scaled to a whole percent and truncated, so "0.876"
				// becomes 87.
				int goodrate = (int) (100D * Double.parseDouble(map.get("goodrate").toString()));
				int badvoter = Integer.parseInt(map.get("badvoter").toString().trim());
				int goodvoter = Integer.parseInt(map.get("goodvoter").toString().trim());
				// Zero votes on both sides shows the no-vote text and leaves the progress bar as
				// it was.
				if (badvoter == 0 && goodvoter == 0) {
					textview.setText(R.string.novote);
				} else {
					textview.setText((new StringBuilder()).append(goodrate).append("%/").append((goodvoter + badvoter)).append("人投票").toString());
					pgbrating.setProgress(goodrate);
					pgbrating.setSecondaryProgress(100);
				}
				android.content.SharedPreferences.Editor editor = preferences.edit();
				if (message.what == 1) {
					// Only what 1 writes the asset id, as a string key with value "vote", into the
					// vote preferences.
					editor.putString((new StringBuilder()).append("").append(activity.getAsset().getAssetId()).toString(), "vote");
					editor.commit();
				}
			}
			break;
		case 3:
			if (textview != null)
				textview.setText(R.string.novote);
			break;
		case 2:
			textview.setText(activity.getString(R.string.alreadyvote));
			break;
		}
		super.handleMessage(message);
	}
}
