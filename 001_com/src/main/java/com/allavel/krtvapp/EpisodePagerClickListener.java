/*
 * Handles the previous, next, first and last buttons of the episode screen by moving
 * activity.position within assetKeys and relaunching EpisodeAssetActivity for the new key. When a
 * step runs past either end of the loaded keys, or a jump targets a page that is not loaded, it
 * changes currentPage, calls loadPage and returns, so the relaunch comes from the load's result.
 * If listUrl contains desc, every button moves the other way.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class EpisodePagerClickListener implements View.OnClickListener {
	final EpisodeAssetActivity activity;

	EpisodePagerClickListener(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.btnPre) {
			// In desc lists the previous button steps forward through the keys; past the end it
			// asks for the following page with -1, which appends that page.
			if (activity.listUrl.indexOf("desc") != -1) {
				activity.position++;
				if ((activity.position == activity.assetKeys.length)) {
					activity.currentPage++;
					activity.loadPage(-1);
					return;
				}
			} else {
				// Stepping before the first key loads the earlier page with 1, which puts the page
				// in front of the current keys.
				activity.position--;
				if (activity.position < 0) {
					activity.currentPage--;
					activity.loadPage(1);
					return;
				}
			}
		} else if (v.getId() == R.id.btnNext) {
			if (activity.listUrl.indexOf("desc") != -1) {
				activity.position--;
				if (activity.position < 0) {
					activity.currentPage--;
					activity.loadPage(1);
					return;
				}
			} else {
				activity.position++;
				if (activity.position == activity.assetKeys.length) {
					activity.currentPage++;
					activity.loadPage(-1);
					return;
				}
			}
		} else if (v.getId() == R.id.btnFirst) {
			if (activity.listUrl.indexOf("desc") != -1) {
				if (activity.totalPages == 1)
					activity.position = (activity.assetKeys.length - 1);
				else {
					// Clearing the keys lets the handler pick the position itself: the last
					// episode when the page is not 1, and the first episode when it is.
					activity.assetKeys = null;
					activity.currentPage = activity.totalPages;
					activity.loadPage(1);

					return;
				}
			} else if (activity.totalPages == 1)
				activity.position = 0;
			else {
				activity.assetKeys = null;
				activity.currentPage = 1;
				activity.loadPage(1);

				return;
			}
		} else if (v.getId() == R.id.btnLast) {
			if (activity.listUrl.indexOf("desc") != -1) {
				if (activity.totalPages == 1)
					activity.position = 0;
				else {
					activity.assetKeys = null;
					activity.currentPage = 1;
					activity.loadPage(1);

					return;
				}

			} else if (activity.totalPages == 1)
				activity.position = (activity.assetKeys.length - 1);
			else {
				activity.assetKeys = null;
				activity.currentPage = activity.totalPages;
				activity.loadPage(1);

				return;
			}
		}
		Intent localIntent = new Intent();
		localIntent.setClass(activity.thisActivity, EpisodeAssetActivity.class);
		localIntent.putExtra("position", activity.position);
		localIntent.putExtra("assetKeys", activity.assetKeys);
		localIntent.putExtra("assetKey", activity.assetKeys[activity.position]);
		localIntent.putExtra("assetType", activity.assetType2);
		localIntent.putExtra("currPage", activity.currentPage);
		localIntent.putExtra("totalPage", activity.totalPages);
		localIntent.putExtra("listUrl", activity.listUrl);

		// An immediate-play request is passed on once, and then the field goes back to asking.
		if (activity.immediatePlay == AssetActivity.PLAY_IMMEDIATE) {
			localIntent.putExtra("immediatePlay", AssetActivity.PLAY_IMMEDIATE);
			activity.immediatePlay = AssetActivity.PLAY_ASK;
		}

		activity.startActivity(localIntent);
		activity.finish();
	}
}
