package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;

import io.vov.vitamio.MediaPlayer;

final class CompletionListener2 implements MediaPlayer.OnCompletionListener {

	final SoftVideoPlayerActivity activity;
	
	CompletionListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	//当VideoView播放完成时，所调用的回调
	public final void onCompletion(MediaPlayer mp) {
		Log.v(activity.TAG, "Completioin");
		
		int playSize = activity.playlist.size();
		// playPosition is advanced before the bounds check, so it ends equal to the list size when
		// the list runs out.
		activity.playPosition++;  //递增
		if(activity.playPosition < playSize) {
			//List未播完,继续播下一个URL
			Log.v(activity.TAG, "mVideoView OnCompletionListener: startPlay position " + activity.playPosition);
			// Resets the player before the next url so it can be prepared again.
			mp.reset();
			activity.playChapter(activity.playPosition);
		} else {
			// Past the last item: a live stream loops to index 0 showing the buffering overlay,
			// otherwise the activity exits.
			if(activity.isLive) {
				//循环播
				LinearLayout loadingLayout = (LinearLayout)activity.findViewById(R.id.loading_progress_middle);
    			if(loadingLayout != null) {
	    			loadingLayout.setVisibility(View.VISIBLE);
	    			TextView loadingPos = (TextView)activity.findViewById(R.id.request_resourcename);
	    			if(loadingPos != null) {
	    				loadingPos.setText("缓冲 ...");
	    				ProgressBar loadingPrb = (ProgressBar)activity.findViewById(R.id.loading_progress);
	    				if(loadingPrb != null) loadingPrb.setVisibility(View.VISIBLE);
	    			}
    			}
    			activity.playChapter(0);
			} else {
				//退出
				activity.videoView.stopPlayback();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// RESULT_OK carries sortType and position back to the caller as "sorttype" and
				// "position".
				bundle.putString("sorttype", activity.sortType);
				bundle.putInt("position", activity.startPosition);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
		
	}

}
