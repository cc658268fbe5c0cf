/*
 * Handler that updates an asset screen from posted messages. What 0 refreshes the watch-now and
 * download-now buttons from the activity's AssetHelper play and download targets, preferring the
 * target last played for this asset, and it updates the source count. What 1 and 2 show long
 * toasts. After any message the handler consumes a pending immediate-play request by clicking
 * watch-now when that button is enabled. It reads the activity's helper, asset and activityRef
 * fields and writes immediatePlay.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AssetHelper;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;

import java.util.ArrayList;

/** 更新资源状态 */
class AssetUpdateHandler extends Handler {
	final AssetActivity activity;
	AssetUpdateHandler(AssetActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		// The buttons are looked up for every message, not only case 0, because the closing
		// auto-play step needs btnWatchNow whatever the message was.
		Button btnWatchNow = (Button)this.activity.findViewById(R.id.watchnowbutton);
		Button btnMoreWatchNow = (Button)this.activity.findViewById(R.id.morewatchnowbutton);
		String watchNowBaseLabel = ((AssetActivity)activity).activityRef.getString(R.string.watchNowLabel);
		Button btnDownloadNow = (Button)this.activity.findViewById(R.id.downloadnowbutton);
		Button btnMoreDownloadNow = (Button)this.activity.findViewById(R.id.moredownloadnowbutton);
		String downloadNowBaseLabel = ((AssetActivity)activity).activityRef.getString(R.string.downloadNowLabel);


		switch (msg.what) {
		case 0: //download count update
			if (activity.helper != null) {
				ArrayList<AssetHelper.DownloadTarget> playTargets  = activity.helper.getPlayTargets();
				AssetHelper.DownloadTarget downloadTarget = null;

				// The last-play preference is keyed per asset id and holds a comma-separated site
				// and video type. For example, a stored "siteA,2" splits into ["siteA", "2"],
				// which is matched against site and videoType.
				String lineActionKey = UrlConstants.lastPlayAssetPreferenceKey;
				String suffixKey = "" + ((AssetActivity)activity).asset.getAssetId();
				String lastPlayInfo = PreferenceSettings.getPrefString(((AssetActivity)activity).activityRef, lineActionKey, suffixKey);
				String assetNameAndTargetIndex[] = new String[2];

				// Without a stored value the array keeps two nulls. site.equals(null) is then
				// false, so the && never reaches parseInt and no target matches.
				if (lastPlayInfo != null) {
					assetNameAndTargetIndex = lastPlayInfo.split(",");
				}

				// Scans from the last target down and breaks on the first match. With no match the
				// loop ends holding index 0, so the label falls back to the first target. An empty
				// list leaves null, but case 0 never reads it.
				for (int i = playTargets.size() - 1; i >= 0; i--) {
					downloadTarget = playTargets.get(i);
					if (downloadTarget.site.equals(assetNameAndTargetIndex[0]) && (downloadTarget.videoType == Integer.parseInt(assetNameAndTargetIndex[1]))){
						break;
					}
				}
				String watchNowLabel;
				// With 0 targets both buttons are disabled and with 1 only watch-now is enabled.
				// With 3 targets, for example, watch-now shows the chosen label and the more
				// button also gets moreWatchNowLabel.
				switch (playTargets.size()) {
				case 0:
					btnWatchNow.setEnabled(false);
					btnMoreWatchNow.setEnabled(false);
					break;
				case 1:

					watchNowLabel = watchNowBaseLabel + "[" + downloadTarget.label + "]";
					btnWatchNow.setText(watchNowLabel);
					Logger.log(((AssetActivity)activity).logTag, "watchNowLabel is: " + watchNowLabel);
					btnWatchNow.setEnabled(true);
					btnMoreWatchNow.setEnabled(false);
					break;
				default:
					watchNowLabel = watchNowBaseLabel + "[" + downloadTarget.label + "]";
					btnWatchNow.setText(watchNowLabel);
					Logger.log(((AssetActivity)activity).logTag, "watchNowLabel is: " + watchNowLabel);
					btnWatchNow.setEnabled(true);
					btnMoreWatchNow.setText(((AssetActivity)activity).activityRef.getString(R.string.moreWatchNowLabel));
					btnMoreWatchNow.setEnabled(true);
					break;
				}

				// Same last-play lookup and index-0 fallback as above, applied to the download
				// targets.
				ArrayList<AssetHelper.DownloadTarget> downloadTargets  = activity.helper.getDownloadTargets();
				AssetHelper.DownloadTarget downloadTarget2 = null;

				String assetNameAndTargetIndex2[] = new String[2];

				if (lastPlayInfo != null) {
					assetNameAndTargetIndex2 = lastPlayInfo.split(",");
				}

				for (int i = downloadTargets.size() - 1; i >= 0; i--) {
					downloadTarget2 = downloadTargets.get(i);
					if(downloadTarget2.site.equals(assetNameAndTargetIndex2[0]) && (downloadTarget2.videoType == Integer.parseInt(assetNameAndTargetIndex2[1]))) {
						break;
					}
				}

				String downloadNowLabel;
				switch (downloadTargets.size()) {
				case 0:
					btnDownloadNow.setEnabled(false);
					btnMoreDownloadNow.setEnabled(false);
					break;
				case 1:
					downloadNowLabel = downloadNowBaseLabel + "[" + downloadTarget2.label + "]";
					btnDownloadNow.setText(downloadNowLabel);
					btnDownloadNow.setEnabled(true);
					btnMoreDownloadNow.setEnabled(false);
					break;
				default:
					downloadNowLabel = downloadNowBaseLabel + "[" + downloadTarget2.label + "]";
					btnDownloadNow.setText(downloadNowLabel);
					btnDownloadNow.setEnabled(true);
					btnMoreDownloadNow.setText(((AssetActivity)activity).activityRef.getString(R.string.moreDownloadNowLabel));
					btnMoreDownloadNow.setEnabled(true);
					break;
				}
			}
			// 显示片源数量
			TextView numberOfSources = (TextView)activity.findViewById(R.id.numberOfSources);
			String numberOfSourcesText = ((AssetActivity)activity).activityRef.getString(R.string.number_of_sources_label);
			// replace swaps every "0" character in the label for the count; for example, with 3
			// download targets each "0" becomes "3". The count is of download targets, not play
			// targets.
			numberOfSourcesText = numberOfSourcesText.replace("0", "" + activity.helper.getDownloadTargets().size());
			numberOfSources.setText(numberOfSourcesText);
			break;
		case 1: // SDVideo NULL
			Toast.makeText(((AssetActivity)activity).activityRef, activity.getString(R.string.msg_storage_state_error),
					Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			// Case 2 expects the sender to put a String in msg.obj, which is shown as is in a long
			// toast.
			String message = (String)msg.obj;

			Toast.makeText(((AssetActivity)activity).activityRef, message, Toast.LENGTH_LONG).show();

			break;
		}
		super.handleMessage(msg);
		// Runs for every message. A PLAY_IMMEDIATE request is consumed once and immediatePlay goes
		// back to PLAY_ASK either way. Watch-now is clicked only if it is enabled at this point,
		// e.g. after case 0 with at least one play target.
		if (activity.immediatePlay==activity.PLAY_IMMEDIATE) {
			activity.immediatePlay = AssetActivity.PLAY_ASK;
			if (btnWatchNow.isEnabled()) {
				btnWatchNow.performClick();
			}
		} else {
			activity.immediatePlay = AssetActivity.PLAY_ASK;
		}
	}
}
