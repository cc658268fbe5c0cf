package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.allavel.common.AssetHelper;

import java.util.ArrayList;

/**
 * Lists the download sources by name in a dialog; the chosen one is downloaded.
 */
final class DownloadListClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final MovieEpisodeActivity activity;
	ArrayList<AssetHelper.DownloadTarget> targets;

	DownloadListClickListener(MovieEpisodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		targets = activity.playUrlInfo.getDownloadTargets();
		if (activity.asset != null && targets.size() > 0) {
			CharSequence[] names = new CharSequence[targets.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = targets.get(i).name;
			new AlertDialog.Builder(activity).setTitle(R.string.select_source_dialog_title)
					.setItems(names, this).create().show();
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.downloadVideo(targets.get(which));
	}
}
