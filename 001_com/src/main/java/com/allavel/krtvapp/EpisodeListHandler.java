/*
 * Main-thread handler that merges a newly loaded page of episode keys into the activity's key list
 * and adjusts the current position. It then relaunches the episode screen at that position and
 * finishes the current one. Message what 1 puts the new page in front of the existing keys, and -1
 * appends the page after them. Code 0, which EpisodeListLoadThread sends when parsing returns
 * null, only shows a network toast.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.ItemList;

import java.util.ArrayList;
import java.util.List;

final class EpisodeListHandler extends Handler {
	final EpisodeAssetActivity activity;

	EpisodeListHandler(EpisodeAssetActivity paramEpisodeAssetActivity) {
		this.activity = paramEpisodeAssetActivity;
	}

	public final void handleMessage(Message message) {
		ItemList localItemlist = (ItemList) message.obj;

		switch (message.what) {
		default:
			break;

		case 1:
			if (localItemlist != null) {
				List<String> localObject = new ArrayList<String>();

				for (int k = 0; k < localItemlist.size(); k++) {
					localObject.add(localItemlist.get(k).getKey());
				}

				if (this.activity.assetKeys != null) {
					for (int k = 0; k < activity.assetKeys.length; k++) {
						localObject.add(activity.assetKeys[k]);
					}
					// The old keys shift back by the size of the new page, so the position moves
					// with them: with 20 old keys and position -1 after stepping back, 20 new keys
					// give position 19, the last episode of the earlier page.
					activity.position += localItemlist.size();
				} else {
					// When there are no old keys, as after a jump to the first or last episode,
					// page 1 starts at its first episode and any other page starts at its last.
					if (activity.currentPage == 1) {
						activity.position = 0;
					} else {
						activity.position = localItemlist.getItems().size() - 1;
					}
				}

				activity.assetKeys = new String[localObject.size()];
				for (int k = 0; k < localObject.size(); k++) {
					activity.assetKeys[k] = localObject.get(k).toString();
				}
			}
			break;
		case -1:
			if (localItemlist != null) {
				List<String> localObject = new ArrayList<String>();
				if (this.activity.assetKeys != null) {
					for (int k = 0; k < activity.assetKeys.length; k++) {
						localObject.add(activity.assetKeys[k]);
					}
				}
				for (int k = 0; k < localItemlist.size(); k++) {
					localObject.add(localItemlist.get(k).getKey());
				}
				activity.assetKeys = new String[localObject.size()];
				for (int k = 0; k < localObject.size(); k++) {
					activity.assetKeys[k] = localObject.get(k).toString();
				}
			}
			break;

		case 0:
			Toast.makeText(activity, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
		}

		// Every code except 0, including unknown ones, relaunches the screen with the merged state
		// and finishes this activity.
		if (message.what != 0) {
			Intent localIntent = new Intent();
			localIntent.setClass(activity.thisActivity,
					EpisodeAssetActivity.class);
			localIntent.putExtra("position", activity.position);
			localIntent.putExtra("assetKeys", activity.assetKeys);
			localIntent
					.putExtra("assetKey", activity.assetKeys[activity.position]);
			localIntent.putExtra("assetType", activity.assetType2);
			localIntent.putExtra("currPage", activity.currentPage);
			localIntent.putExtra("totalPage", activity.totalPages);
			localIntent.putExtra("listUrl", activity.listUrl);
			activity.startActivity(localIntent);
			activity.finish();
		}
		super.handleMessage(message);
	}
}
