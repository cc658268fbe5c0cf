/*
 * Success callback that lays out related-tab ads once RelativeAdLoadTask has set pendingAdCount.
 * With no ads it shows a placeholder text. Otherwise it hides that text, clears both tab columns
 * and inflates one tab view per pending ad, then hands each view to addNameTab or addFolderTab
 * with a background index.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.entity.RelativeTabAd;

import java.util.Map;

final class RelativeTabBuilder extends SuccessCallback {
	final MovieEpisodeActivity activity;
	final TextView view;

	RelativeTabBuilder(MovieEpisodeActivity movieEpisodeActivity,
			TextView textView) {
		this.activity = movieEpisodeActivity;
		this.view = textView;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		if (activity.pendingAdCount == 0) {
			view.setText("暂无标签");
		} else {
			view.setVisibility(View.GONE);
			Display display = activity.getWindowManager().getDefaultDisplay();
			// The screen width is stored on the activity, and each tab's text is capped at half of
			// it minus 20 pixels.
			activity.contentWidth = display.getWidth();
			int bgCount = MovieEpisodeActivity.tabBackgrounds.length;
			LinearLayout leftTab = ((LinearLayout) activity.findViewById(R.id.lefttab));
			LinearLayout rightTab = ((LinearLayout) activity.findViewById(R.id.righttab));
			leftTab.removeAllViews();
			rightTab.removeAllViews();
			int folderAdCount = 0;
			int nameCount = 0;
			int bgLeftIdx = 0;
			int bgRightIdx = 0;
			for (int i = 0; i < activity.pendingAdCount; i++) {
				if (activity.folderAds != null) {
					folderAdCount = activity.folderAds.size();
				} else {
					folderAdCount = 0;
				}
				nameCount = activity.nameAds.size();
				// Picks a random background index from 0 to bgCount-1. If it equals the last index
				// used for the same parity of i, it is moved by one; with 5 backgrounds, a repeat
				// of 0 becomes 1 and a repeat of 3 becomes 2.
				int idx = (int) (Math.random() * bgCount);
				if (i % 2 == 0) {
					if (idx == bgLeftIdx) {
						if (idx == 0) {
							idx += 1;
						} else {
							idx--;
						}
					}
					bgLeftIdx = idx;
				} else {
					if (idx == bgRightIdx) {
						if (idx == 0) {
							idx++;
						} else {
							idx--;
						}
					}
					bgRightIdx = idx;
				}
				View tabView = View.inflate(activity.context,
						R.layout.relativead_textview, null);
				
				TextView actorTxt = (TextView) tabView
						.findViewById(R.id.director_actor);
				actorTxt.setMaxWidth(activity.contentWidth / 2 - 20);
				
				TextView pricelable = (TextView) tabView
						.findViewById(R.id.pricelable);
				MarqueeText textView = (MarqueeText) tabView
						.findViewById(R.id.adname);

				// Indices where (i+2)%3 is 0, that is 1, 4, 7 and so on, prefer a folder ad, and
				// all other indices prefer a name ad. Each falls back to the other list, and the
				// first element of the chosen list is passed every time.
				if ((i + 2) % 3 != 0) {
					if (nameCount != 0) {
						RelativeTabAd adv1 = (RelativeTabAd) activity.nameAds.get(0);
						activity.addNameTab(i, adv1, actorTxt,
								leftTab, rightTab, idx, tabView);
					} else if (folderAdCount != 0) {
						RelativeTabAd adv1 = (RelativeTabAd) activity.folderAds
								.get(0);
						activity.addFolderTab(i, adv1,
								textView, actorTxt, leftTab, rightTab, idx,
								tabView, pricelable);
					}
					continue;
				}
				if (folderAdCount != 0) {
					RelativeTabAd adv2 = (RelativeTabAd) activity.folderAds
							.get(0);
					activity.addFolderTab(i, adv2, textView,
							actorTxt, leftTab, rightTab, idx, tabView, pricelable);
					continue;
				}
				if (nameCount != 0) {
					RelativeTabAd adv2 = (RelativeTabAd) activity.nameAds.get(0);
					activity.addNameTab(i, adv2, actorTxt,
							leftTab, rightTab, idx, tabView);
				}
			}
		}
	}
}
