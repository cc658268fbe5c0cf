/*
 * Lists the episode's play targets by name in a chooser dialog for sending to a TV. When the user
 * picks one, DlnaItemClickListener receives the same list. With no targets, a toast is shown
 * instead.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

final class DlnaClickListener implements View.OnClickListener {
	final MovieEpisodeActivity activity;

	DlnaClickListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Button button = (Button) activity.findViewById(R.id.btndlna);
		// Nothing happens unless the DLNA button, the asset and its play URL info are all present.
		if (button != null && activity.asset != null && activity.playUrlInfo != null) {
			ArrayList<com.allavel.common.AssetHelper.DownloadTarget> playUrls = activity.playUrlInfo
					.getPlayTargets();
			// A null list and an empty list both lead to the toast.
			if (playUrls != null && playUrls.size() > 0) {
				CharSequence[] items = new CharSequence[playUrls.size()];
				for (int i = 0; i < playUrls.size(); i++) {
					items[i] = playUrls.get(i).name;
				}
				new AlertDialog.Builder(activity).setTitle(com.allavel.R.string.dlna_playurl_dialog_title)
						.setItems(items, new DlnaItemClickListener(this, playUrls)).create()
						.show();
			} else {
				activity.showToast("没有可分享到电视的资源");
			}
		}
	}
}
