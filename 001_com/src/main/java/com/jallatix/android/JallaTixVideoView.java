/*
 * Video view that reports playback changes to an optional listener. start and pause first run the
 * platform behaviour and then call onMediaPlay or onMediaPause.
 */
package com.jallatix.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

class JallaTixVideoView extends VideoView{
	
	interface MediaPlayPauseListener {
		void onMediaPause ();
		void onMediaPlay ();		
	}
	
	MediaPlayPauseListener listener;

	public JallaTixVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JallaTixVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JallaTixVideoView(Context context) {
		super(context);
	}

	@Override
	public void pause() {
		super.pause();
		// With no listener set, pausing works as usual and no notice is sent.
		if (null != listener)
			listener.onMediaPause();
	}

	public void setMediaPlayPauseListener(MediaPlayPauseListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		super.start();
		
		if (null != listener)
			listener.onMediaPlay();
	}
	
}
