package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

/**
 * DLNA button: hands the whole playlist, the current chapter and position to the DLNA control
 * screen, then closes this player (as DlnaShareClickListener does for the plain player).
 */
final class DlnaClickListener implements View.OnClickListener {
	private final HardVideoPlayerActivity hardPlayer;
	private final SoftVideoPlayerActivity softPlayer;

	DlnaClickListener(HardVideoPlayerActivity hardPlayer) {
		this.hardPlayer = hardPlayer;
		this.softPlayer = null;
	}

	DlnaClickListener(SoftVideoPlayerActivity softPlayer) {
		this.hardPlayer = null;
		this.softPlayer = softPlayer;
	}

	public final void onClick(View v) {
		Activity player;
		Intent intent = new Intent();
		ArrayList<String> urls = new ArrayList<String>();
		String referer;
		long position;
		if (hardPlayer != null) {
			player = hardPlayer;
			for (int i = 0; i < hardPlayer.playlist.size(); i++) {
				urls.add(Uri.parse(hardPlayer.playlist.get(i).url).toString());
			}
			referer = hardPlayer.playlist.get(0).referer;
			intent.putExtra("assetName", hardPlayer.assetName);
			intent.putExtra("valid", hardPlayer.validSeconds);
			intent.putExtra("videoType", hardPlayer.videoType);
			intent.putExtra("isRealfilepath", hardPlayer.isRealFilePath);
			intent.putExtra("toShareIndex", hardPlayer.savedPosition);
			position = hardPlayer.videoView.getCurrentPosition();
		} else {
			player = softPlayer;
			for (int i = 0; i < softPlayer.playlist.size(); i++) {
				urls.add(Uri.parse(softPlayer.playlist.get(i).url).toString());
			}
			referer = softPlayer.playlist.get(0).referer;
			intent.putExtra("assetName", softPlayer.assetName);
			intent.putExtra("valid", softPlayer.validSeconds);
			intent.putExtra("videoType", softPlayer.videoType);
			intent.putExtra("isRealfilepath", softPlayer.isRealFilePath);
			intent.putExtra("toShareIndex", softPlayer.playPosition);
			position = softPlayer.videoView.getCurrentPosition();
		}
		intent.setClass(player, DlnaControlActivity.class);
		if (referer != null) {
			intent.putExtra("referer", referer);
		}
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("toShareSeekToValue", (int) (position < 0 ? 0 : position));
		player.startActivity(intent);
		player.setResult(Activity.RESULT_CANCELED);
		player.finish();
	}
}
