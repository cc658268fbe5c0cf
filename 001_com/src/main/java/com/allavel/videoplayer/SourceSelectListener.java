/*
 * Dialog click handler that switches playback to the chosen live source. It looks the label up in
 * playurlMap and returns for unknown labels, missing urls or the url already playing. Otherwise it
 * replaces the playlist with one untitled item for that url, updates the video type and
 * real-file-path flag, and loads the item with loadChapter(0).
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.util.Log;

import com.allavel.common.entity.ProgramPlayurlInfo;

import java.util.ArrayList;

final class SourceSelectListener implements DialogInterface.OnClickListener {
	private final SourceSelectHandler handler;
	private final String[] resources;

	SourceSelectListener(SourceSelectHandler handler, String[] resources) {
		this.handler = handler;
		this.resources = resources;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if ((this.resources == null) || (which >= this.resources.length)) {
			return;
		}

		Log.v(this.handler.activity.TAG, "resources.length===" + this.resources.length);
		String programLabel = this.resources[which];

		if ((this.handler.activity.playurlMap == null)
				|| (!this.handler.activity.playurlMap.containsKey(programLabel))
				|| (this.handler.activity.playurlMap.get(programLabel) == null)) {
			return;
		}

		ProgramPlayurlInfo programInfo = (ProgramPlayurlInfo) this.handler.activity.playurlMap
				.get(programLabel);
		if ((programInfo == null) || (programInfo.getPlayurl() == null)) {
			return;
		}

		String url = programInfo.getPlayurl();
		// currentUrl is dereferenced here, so it must already be set before any source is chosen.
		if (this.handler.activity.currentUrl.equals(url)) {
			return;
		}

		this.handler.activity.currentUrl = null;

		ArrayList list = new ArrayList();
		list.add(url);
		this.handler.activity.currentUrl = url;

		this.handler.activity.playlist.clear();

		// The type and flag are set before loadChapter runs, so they are already in place when the
		// new item loads.
		this.handler.activity.videoType = this.handler.activity.getVideoTypeByFormat(
				programInfo.getVideotype());
		this.handler.activity.isRealFilePath = programInfo
				.getIsRealfilepath();

		SoftVideoPlayerActivity.PlayItem s = this.handler.activity.new PlayItem("",
				(String) list.get(0), programInfo.getReferer());

		this.handler.activity.playlist.add(s);

		this.handler.activity.loadChapter(0);

		dialog.dismiss();
	}
}
