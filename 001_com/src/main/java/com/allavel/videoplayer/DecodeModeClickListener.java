package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Decode-mode button: hands the playlist over to the hard-decoding player.
 */
final class DecodeModeClickListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	DecodeModeClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, HardVideoPlayerActivity.class);
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < activity.playlist.size(); i++) {
			urls.add(Uri.parse(activity.playlist.get(i).url).toString());
		}
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("valid", activity.validSeconds);
		intent.putExtra("videoType", activity.videoType);
		intent.putExtra("isRealfilepath", activity.isRealFilePath);
		intent.putExtra("assetName", activity.assetName);
		intent.putExtra("assetId", activity.assetId);
		intent.putExtra("assetType", activity.assetType);
		intent.putExtra("itemId", activity.itemId);
		intent.putExtra("idx", activity.itemIndex);
		intent.putExtra("showtime", activity.showTime);
		intent.putExtra("isOnline", activity.isOnline);
		if (activity.referer != null) {
			intent.putExtra("referer", activity.referer);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
