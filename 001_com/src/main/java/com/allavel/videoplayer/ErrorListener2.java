/*
 * Handles playback errors: the loading overlay is hidden, a live stream restarts from its first
 * item, and any other stream is stopped and offered a dialog to exit, replay the current item or
 * hand the playlist to ThirdPartyVideoPlayerActivity. The dialog's three listeners reach the
 * activity through this object.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;

import io.vov.vitamio.MediaPlayer;

final class ErrorListener2 implements MediaPlayer.OnErrorListener {
	
	final SoftVideoPlayerActivity activity;
	
	ErrorListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	//播放错误监听器
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		
		LinearLayout loadingLayout = (LinearLayout)activity.findViewById(R.id.loading_progress_middle);
		if(loadingLayout != null) {
    		loadingLayout.setVisibility(View.GONE);
    	}
		
		// A live stream restarts the list from the first item and no dialog is shown.
		if(activity.isLive) {
			activity.playChapter(0);
			return true;
		}
		
		switch (what) {
		// Code -38 on a non-live stream returns true before playback is stopped, so no dialog
		// appears; MEDIA_ERROR_UNKNOWN and all other codes fall through to the dialog.
		case -38:
			Log.v(activity.TAG, "Unknown play error");
			return true;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.v(activity.TAG, "Unknown play error");
			break;
		default:
			break;
		}
		activity.videoView.stopPlayback();
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("播放已中断,可能是您的手机无法[软解]播放该视频或网络质量不好.\n建议尝试用外置播放器软解")
				.setNegativeButton("返回", new ExitDialogListener(this))
				.setNeutralButton("重播", new ReplayClickListener(this))
				.setPositiveButton("外置播放器软解", new ThirdPartyPlayerListener(this))
				.setCancelable(false)
				.show();
		
		return false;
	}

}
