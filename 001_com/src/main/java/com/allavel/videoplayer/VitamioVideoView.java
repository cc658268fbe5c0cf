package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.allavel.common.Logger;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * SurfaceView that plays one URI with the Vitamio player. The player is opened once both the URI
 * and the surface exist; the listeners set on the view get the player's events.
 */
public class VitamioVideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
	/** Milliseconds one forward or rewind step moves. */
	private static final int SEEK_STEP = 10000;

	private String logTag = "VitamioVideoView";
	private Uri uri;
	private SurfaceHolder surfaceHolder = null;
	private MediaPlayer mediaPlayer = null;
	private boolean isPrepared;
	private int bufferSize = 0;
	private int bufferPercentage;
	private long seekWhenPrepared;
	private boolean startWhenPrepared;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;

	public VitamioVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openVideo();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		stopPlayback();
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		seekWhenPrepared = 0;
		startWhenPrepared = false;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Does nothing until both the URI and the surface are known; a player already open is released
	 * first.
	 */
	private void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
		}
		try {
			mediaPlayer = new MediaPlayer(getContext());
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnInfoListener(onInfoListener);
			mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
			mediaPlayer.setOnErrorListener(onErrorListener);
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			isPrepared = false;
			bufferPercentage = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			if (bufferSize > 0) {
				mediaPlayer.setBufferSize(bufferSize);
			}
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Logger.warn(logTag, "Unable to open content: " + uri);
			onOpenFailed();
		} catch (IllegalArgumentException e) {
			Logger.warn(logTag, "Unable to open content: " + uri);
			onOpenFailed();
		}
	}

	private void onOpenFailed() {
		MediaPlayer mp = mediaPlayer;
		mediaPlayer = null;
		isPrepared = false;
		startWhenPrepared = false;
		if (mp != null) {
			mp.release();
		}
		if (onErrorListener != null) {
			onErrorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		if (onPreparedListener != null) {
			onPreparedListener.onPrepared(mp);
		}
		if (seekWhenPrepared != 0) {
			mp.seekTo(seekWhenPrepared);
			seekWhenPrepared = 0;
		}
		if (startWhenPrepared) {
			mp.start();
			startWhenPrepared = false;
		}
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercentage = percent;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public int getVideoWidth() {
		return mediaPlayer != null && isPrepared ? mediaPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return mediaPlayer != null && isPrepared ? mediaPlayer.getVideoHeight() : 0;
	}

	public long getCurrentPosition() {
		return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return mediaPlayer != null && isPrepared ? mediaPlayer.getDuration() : -1;
	}

	public void seekTo(long msec) {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	/** One step forward, not past the end. */
	public void forward() {
		long position = getCurrentPosition() + SEEK_STEP;
		long duration = getDuration();
		seekTo(duration > 0 && position > duration ? duration : position);
	}

	/** One step back, not before the start. */
	public void rewind() {
		long position = getCurrentPosition() - SEEK_STEP;
		seekTo(position < 0 ? 0 : position);
	}

	public void start() {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		startWhenPrepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}
}
