package com.allavel.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.allavel.common.Logger;

import java.io.IOException;

/**
 * SurfaceView that plays one URI with android.media.MediaPlayer. The player is opened once both the
 * URI and the surface exist (SurfaceCallback), and its events come back through the VideoView*
 * listeners beside this file.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	/** Milliseconds one forward or backward step moves. */
	static final int SEEK_STEP = 10000;

	String logTag = "VideoView";
	Context context;
	private Uri uri;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	boolean isPrepared;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	MediaController mediaController;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
	SizeChangeListener sizeChangedListener;
	int bufferPercentage;
	boolean startWhenPrepared;
	int seekWhenPrepared;
	private boolean fullScreen = false;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getHolder().addCallback(new SurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * Outside full screen the measured size keeps the video's aspect ratio inside the space given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (!fullScreen && videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else if (videoWidth * height < width * videoHeight) {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		requestLayout();
	}

	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Does nothing until both the URI and the surface are known; a player already open is released
	 * first.
	 */
	void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoViewPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
			mediaPlayer.setOnCompletionListener(new VideoViewCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoViewErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
			mediaPlayer.setOnSeekCompleteListener(new VideoViewSeekCompleteListener(this));
			isPrepared = false;
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			attachMediaController();
		} catch (IOException e) {
			Logger.warn(logTag, "Unable to open content: " + uri);
			new VideoViewErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException e) {
			Logger.warn(logTag, "Unable to open content: " + uri);
			new VideoViewErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setAnchorView(this);
			mediaController.setEnabled(isPrepared);
		}
	}

	public void setMySizeChangeLinstener(SizeChangeListener l) {
		sizeChangedListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	@Override
	public void start() {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		startWhenPrepared = false;
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getDuration();
		}
		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	/** One step forward, not past the end. */
	public void seekStep() {
		int position = getCurrentPosition() + SEEK_STEP;
		int duration = getDuration();
		seekTo(duration > 0 && position > duration ? duration : position);
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}
}
