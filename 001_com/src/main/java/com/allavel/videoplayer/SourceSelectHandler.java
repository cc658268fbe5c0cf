/*
 * Handler that, on message 1, hides the controller and opens a dialog listing the source labels
 * carried in msg.obj. The choice is handled by SourceSelectListener, and other codes are ignored.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class SourceSelectHandler extends Handler {
	final SoftVideoPlayerActivity activity;

	SourceSelectHandler(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.hideController();

			// the list's item must be string[]
			final String[] resources = (String[]) msg.obj;

			new AlertDialog.Builder(this.activity.context).setTitle("选择直播视频来源")
					.setItems(resources, new SourceSelectListener(this, resources))
					.show();
			break;
		}
	}
}
