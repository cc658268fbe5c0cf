/*
 * Plays a list of video addresses taken from the launching Intent in a VideoView, with a popup
 * controller bar, a popup header, volume and brightness gestures, a screen lock and saved playback
 * progress. parseIntent fills the playlist and its metadata; onResume reads the saved item index
 * and played time from SharedPreferences and calls startPlay or restartPlay. startPlay either
 * shows a loading dialog when the address has expired or starts StartPlayRunnable on a new thread.
 * The helper listener and handler objects each receive this activity and work on its
 * package-visible fields. Timed UI changes go through messageHandler with message codes 1 to 4,
 * and onPause and onDestroy write progress back under keys built from referer and videoType.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.DateFormatter;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HardVideoPlayerActivity extends BaseActivity {
	Context context = this;
	/**
	 * Static so every instance shares them; onCreate sets them so that width is always the longer
	 * side of the display.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Controller popup height in pixels, computed in onCreate as density * 130 / 2, so 65dp; for
	 * example density 2.0 gives 130.
	 */
	private static int controllerHeight = 0;
	private View headLayout = null;
	PopupWindow headPopup = null;
	private Button backButton, screenSizeButton, dlnaButton;
	TextView batteryText, clockText;
	AudioManager audioManager; // 音量控制类
	int maxVolume; // 最大音量
	/**
	 * When true, the second back press also launches the index activity before finishing.
	 */
	boolean detailPlay; // 是否是详情页面直接触发的播放

	private View controllerLayout = null;
	PopupWindow controllerPopup = null;
	TextView durationText = null, playedText = null;
	SeekBar seekBar = null;
	boolean isOnline = false;
	private String resourceName = "";

	private final int stateNone = 0;
	private final int stateStarting = 1;
	private final int stateBuffering = 2;
	private final int statePlaying = 3;
	private final int statePaused = 4;
	/**
	 * Whether the controller popup is expanded; hideControls and showControls keep it in step, and
	 * onKeyDown reads it to toggle.
	 */
	boolean controlsVisible = true;

	private int touchState = 0;
	private int hideDelayFlag = 0;

	private ImageButton prevButton = null; // 上一节
	private ImageButton rewindButton = null; // 快退
	ImageButton playButton = null; // 播放
	private ImageButton forwardButton = null; // 快进
	private ImageButton nextButton = null; // 下一节
	VideoView videoView = null;

	TextView subjectText = null;
	TextView urlPathText = null;

	private GestureDetector gestureDetector = null; // For handling touch events

	String TAG = "HardVideoPlayerActivity";

	// Playback list
	public final class PlaybackItem implements Cloneable {
		public PlaybackItem(String title, String url, String referer) {

			this.title = new String(title);
			this.url = new String(url);
			if (referer != null)
				this.referer = new String(referer);
			else
				this.referer = null;
		}

		@Override
		public final Object clone() {
			PlaybackItem result = null;
			try {
				result = (PlaybackItem) super.clone();
			} catch (CloneNotSupportedException e) {
				// should never happen
				e.printStackTrace();
			}
			return result;
		}

		final String title;
		final String url;
		final String referer;
	}

	/**
	 * Rebuilt by each parseIntent call; startPlay, restartPlay and the chapter dialog address it
	 * by index.
	 */
	public LinkedList<PlaybackItem> playlist = new LinkedList<PlaybackItem>();
	/**
	 * Parallel to playlist, one title per index, shown as the items of the chapter dialog.
	 */
	CharSequence[] chapterTitles = null;

	/**
	 * Playlist index saved with playedTime in onPause and onDestroy; -1 means none, and onResume
	 * treats any value outside 0..size-1 as no saved item.
	 */
	int savedPosition = -1;
	/**
	 * Milliseconds, taken from videoView.getCurrentPosition in onPause and reset to 0 by
	 * restartPlay.
	 */
	int playedTime = 0;
	boolean fullScreen = false;

	/**
	 * Set by restartPlay and onNewIntent, cleared in onPause.
	 */
	boolean restartPending = true;

	/**
	 * A negative value disables the expiry check in startPlay.
	 */
	int validSeconds = -1; // 缓存的地址是否过期的时间, in seconds
	long startTime = 0; // 获取视频地址的时间, in milliseconds
	/**
	 * Part of the progress key, and the DLNA button is shown only for types 2 and 5.
	 */
	int videoType = 2;
	int isRealFilePath = 0;
	long assetId = 0;
	int assetType = 0;
	long itemId = 0;
	String assetName = "";
	long index = 0;
	String showTime = "";
	boolean isLive = false;
	String sortType = "";
	int startPosition = -1;
	/**
	 * Progress is saved only while this is non-blank; key example: referer "r" with videoType 2
	 * gives "r_2_position" and "r_2_playedTime".
	 */
	String referer = "";

	boolean screenLocked = false;// 屏幕锁定标志
	/** 当前声音 */
	int startVolume = -1;
	/** 当前亮度 */
	float startBrightness = -1;
	View volumeBrightnessLayout;
	ImageView operationBg;
	ImageView operationPercent;

	View jcLayout;
	/**
	 * Created only when the default preference "videoplayer_jc" is absent; while it is non-null
	 * the hide timers are not scheduled, back clicks jcLayout, and the lock button stays visible.
	 */
	PopupWindow jcPopup;

	// 广告
	com.allavel.pausing.PausingAdLayout customAd = null;
	/** 全屏广告的容器 */

	private LinearLayout customAdLayout = null;

	// 电池电量改变时的广播处理
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	/**
	 * 改变声音时的消息处理
	 */
	Handler touchHandler = new TouchHandler(this);

	/**
	 * Codes sent here: 1 is the delayed hide of the controls, 2 the delayed hide of the lock
	 * button, 3 a text message in obj, and 4 the back-press timeout.
	 */
	Handler messageHandler = new ControlsHandler(this);

	/**
	 * Removing first makes repeated calls restart the 5 second timer; calls at 0 s and 3 s fire
	 * once, at 8 s.
	 */
	final void scheduleHideControls() {
		if (jcPopup == null) {

			messageHandler.removeMessages(1);
			messageHandler.sendEmptyMessageDelayed(1, 5000);	
		}
			
	}

	/**
	 * The popup is shrunk to 0x0 rather than dismissed, so showControls can enlarge it again;
	 * focus returns to videoView so keys reach onKeyDown instead of the popup.
	 */
	final void hideControls() {
		messageHandler.removeMessages(1);
		if (controllerPopup.isShowing()) {
			controllerPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();
			controllerPopup.update(0, 0, 0, 0, false);
			if(headPopup != null){
				headLayout.setVisibility(View.GONE);
			}
			hideLockButton();
			controlsVisible = false;
		}
	}

	/**
	 * Does not schedule its own hide; callers such as onKeyDown call scheduleHideControls after it
	 * when needed.
	 */
	final void showControls() {
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
		controllerPopup.update(0, 0, screenWidth, controllerHeight, true);
		showHeader();
		showLockButton(false);
		controlsVisible = true;
	}

	/**
	 * The playlist comes from the "urls" list when it is non-empty, otherwise from the data Uri as
	 * a single item; with neither, the playlist is left empty and chapterTitles keeps its previous
	 * value.
	 */
	private void parseIntent(Intent intent) {
		@SuppressWarnings("unchecked")
		ArrayList<String> urls = (ArrayList<String>) intent
				.getStringArrayListExtra("urls");
		referer = intent.getStringExtra("referer"); // 兼容老版本的referer
		@SuppressWarnings("unchecked")
		ArrayList<String> referers = (ArrayList<String>) intent
				.getStringArrayListExtra("referers");
		@SuppressWarnings("unchecked")
		ArrayList<String> titles = (ArrayList<String>) intent
				.getStringArrayListExtra("titles");
		validSeconds = intent.getIntExtra("valid", -1);
		videoType = intent.getIntExtra("videoType", 2);
		isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
		// Expiry in startPlay is measured from this moment, so each new Intent restarts the
		// validity window.
		startTime = System.currentTimeMillis();
		isOnline = intent.getBooleanExtra("isOnline", true); // 播放在线视频还是离线视频
		resourceName = intent.getStringExtra("resourceName");
		isLive = intent.getBooleanExtra("isLive", false); // 是否直播
		sortType = intent.getStringExtra("sorttype");
		startPosition = intent.getIntExtra("aposition", -1);
		assetId = intent.getLongExtra("assetId", 0);
		assetType = intent.getIntExtra("assetType", 0);
		itemId = intent.getLongExtra("itemId", 0);
		assetName = intent.getStringExtra("assetName");
		index = intent.getLongExtra("idx", 0);
		showTime = intent.getStringExtra("showtime");
		detailPlay = intent.getBooleanExtra("isDetailPlay", false); // 是否是从详情页面直接触发的播放
		
		Uri uri = intent.getData();
		playlist.clear();

		if (urls != null && urls.size() > 0) {
			chapterTitles = new CharSequence[urls.size()];
			for (int i = 0; i < urls.size(); ++i) {
				// The per-item referers are used only when their count equals the urls count;
				// otherwise every item gets the single "referer" extra, for example 3 urls with 2
				// referers.
				String r = referers != null && referers.size() == urls.size() ? referers
						.get(i) : referer;

				// Example: i = 0 with titles ["A"] gives "第1节 A"; for live streams the prefix is
				// dropped, giving " A".
				String title = "第" + (i + 1) + "节";
				if(isLive){
					title = "";
				}	
				if (titles != null && titles.size() == urls.size())
					title += " " + titles.get(i);

				PlaybackItem item = new PlaybackItem(title, urls.get(i), r);
				playlist.add(item);
				chapterTitles[i] = new String(item.title);
			}
		} else if (uri != null) {
			chapterTitles = new CharSequence[1];
			// The last path segment becomes the title; for a Uri without one it is null, and the
			// PlaybackItem constructor then throws.
			PlaybackItem item = new PlaybackItem(
					uri.getLastPathSegment(), uri.toString(), null);
			playlist.add(item);
			chapterTitles[0] = new String(item.title);
		}
	}

	/**
	 * percent is relative to the volume captured at the first call of the gesture; with maxVolume
	 * 15 and start 5, percent 0.4 gives 6 + 5 = 11, and -0.5 gives -7 + 5 = -2, clamped to 0.
	 */
	void onVolumeSlide(float percent) {
		if (startVolume == -1) {
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0;
			operationBg.setImageResource(R.drawable.videoplayer_volumn_bg);
			volumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		int volume = (int) (maxVolume * percent) + startVolume;
		if (volume > maxVolume)
			volume = maxVolume;
		else if (volume < 0)
			volume = 0;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// 按当前音量比例设置进度条宽度
		ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
		// Bar width scales with the volume; with a full width of 200 px and volume 11 of 15 it is
		// 11 * 200 / 15 = 146 px.
		lp.width = volume * findViewById(R.id.operation_full).getLayoutParams().width / maxVolume;
		operationPercent.setLayoutParams(lp);
	}

	/**
	 * Goes through messageHandler as code 3, so callers on any thread get the text shown on the
	 * handler's thread.
	 */
	private void showMessage(String msg) {
		Message temp = Message.obtain(messageHandler);
		temp.what = 3;
		temp.obj = msg;
		temp.sendToTarget();
	}

	/**
	 * Only a true argument schedules the 5 second hide (code 2), and removing the old message
	 * first restarts that timer.
	 */
	void showLockButton(boolean isShowMsg){
			ImageView lockButton = (ImageView) findViewById(R.id.lock_btn);
			if (lockButton != null) {
				lockButton.setFocusable(false);
				lockButton.setVisibility(View.VISIBLE);
			}
			if(isShowMsg && jcPopup == null){
				messageHandler.removeMessages(2);
				messageHandler.sendEmptyMessageDelayed(2, 5000);
			}
	}
	
	/**
	 * Shows the loading text, then chooses between refetching an expired address and starting
	 * playback of the item at position.
	 */
	private void startPlay(final int position) {
		Log.v(TAG, "startPlay " + position);
		final TextView requestNameView = (TextView) findViewById(R.id.request_resourcename);
		if (requestNameView != null) {
			requestNameView.setText("加载中...");
		}
		// An expired address (validSeconds >= 0 and passed) is fetched again through the loading
		// dialog. Elapsed seconds use integer division, so an address with valid = 60 expires only
		// once more than 60 whole seconds have passed since parseIntent set startTime.
		if (validSeconds >= 0 && (System.currentTimeMillis() - startTime) / 1000 > validSeconds) {
				Log.v(TAG, playlist.getFirst().referer
						+ " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				Log.v(TAG, "this.valid = " + validSeconds);

				// The retry listener keeps position, so a retry restarts the same playlist item.
				final com.allavel.common.dialog.LoadingDialog loadingDialog = new com.allavel.common.dialog.LoadingDialog(
						HardVideoPlayerActivity.this);
				loadingDialog.setMessage(getString(R.string.get_video_ing));
				loadingDialog
						.setCancelListener(new CancelDialogListener(this));
				loadingDialog.setRetryListener(new RetryDialogListener(
						this, position));
				loadingDialog
						.setDismissListener(new DismissDialogListener(this));
				loadingDialog.show();
		} else {
			// Otherwise the start runs on a new thread rather than on the UI thread.
			new Thread(new StartPlayRunnable(this, position))
					.start();
		}
	}

	/**
	 * A negative window brightness means the system default, so the baseline becomes 0.5; start
	 * 0.5 plus percent 0.3 gives 0.8 and a bar of 160 px on a full width of 200 px.
	 */
	void onBrightnessSlide(float percent) {
		if (startBrightness < 0) {
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.00f)
				startBrightness = 0.50f;
			// After the previous step the baseline is either positive or 0.5; this raises tiny
			// positive values to the 0.01 floor, which the clamp below also keeps so the screen
			// never goes fully dark.
			if (startBrightness < 0.01f)
				startBrightness = 0.01f;
			operationBg.setImageResource(R.drawable.videoplayer_brightness_bg);
			volumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.screenBrightness = startBrightness + percent;
		if (attributes.screenBrightness > 1.0f)
			attributes.screenBrightness = 1.0f;
		else if (attributes.screenBrightness < 0.01f)
			attributes.screenBrightness = 0.01f;
		getWindow().setAttributes(attributes);
		// 按当前亮度比例设置进度条宽度
		ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
		float fullWidth = findViewById(R.id.operation_full).getLayoutParams().width;
		lp.width = (int) (attributes.screenBrightness * fullWidth);
		operationPercent.setLayoutParams(lp);
	}

	/**
	 * Stores the flag under the same preference file as progress; commit writes synchronously, so
	 * onCreate and onResume read the new value.
	 */
	private void saveFullScreen(boolean f) {
		fullScreen = f;

		final SharedPreferences prefs = getSharedPreferences(
				getString(R.string.video_progress_settings), MODE_PRIVATE);
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(getString(R.string.video_fullscreen_attr), fullScreen);
		edit.commit();
	}

	/**
	 * Only 0 (fill the screen) and 1 (fit keeping the aspect ratio) are handled; any other value
	 * changes nothing.
	 */
	final void applyScreenScale(int desiredScale) {
		switch (desiredScale) {
		case 0: // full screen
			saveFullScreen(true);
			Log.v(TAG, "setting video scale to screenWidth:" + screenWidth
					+ " screenHeight: " + screenHeight);
			videoView.setFullScreen(true);
			videoView.setVideoScale(screenWidth, screenHeight);
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_restore);
			break;
		case 1: { // original scale
			saveFullScreen(false);
			int mWidth = videoView.getVideoWidth();
			int mHeight = videoView.getVideoHeight();
			int newMWidth = screenWidth;
			int newMHeight = screenHeight;
			// With unknown video size (0) the full screen size is used; 640x360 on 800x480 gives
			// 800x450, and 480x480 gives 480x480.
			if (mWidth > 0 && mHeight > 0) {
				if (mWidth * newMHeight >= newMWidth * mHeight) {
					newMHeight = newMWidth * mHeight / mWidth;
				} else if (mWidth * newMHeight < newMWidth * mHeight) {
					newMWidth = newMHeight * mWidth / mHeight;
				}
			}
			Log.v(TAG, "setting video scale to mWidth: " + newMWidth + " mHeight: "
					+ newMHeight);
			videoView.setFullScreen(false);
			videoView.setVideoScale(newMWidth, newMHeight);
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_fullscreen);
			break;
		}
		}
	}
	
	/**
	 * For network URLs, unless isRealFilePath is 1, performs a blocking GET and returns the
	 * address of the last request after redirects; local paths and failures return urlStr
	 * unchanged, so callers should run it off the UI thread.
	 */
	public final String getRedirectedUrl(String urlStr, String referer) {
		// 如果不是http://协议开头，说明本地视频，那么不重定向
		if (URLUtil.isNetworkUrl(urlStr)) {
			if (isRealFilePath != 1) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(urlStr);
				HttpContext localContext = new BasicHttpContext();
				httpGet.setHeader("Accept", "*/*");
				httpGet.setHeader("Accept-Encoding", "gzip, deflate");
				httpGet.setHeader("Accept-Language", "zh-cn");
				if (referer != null) {
					Log.v(TAG, "setting referer in getRedirectedUrl " + referer);
					httpGet.setHeader("Referer", referer);
				}
				httpGet
						.setHeader("User-Agent",
								"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet,
							localContext);
					HttpEntity httpEntity = null;
					// Any status other than 200 is thrown and caught below, but the redirected
					// address is still read from the context afterwards.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						httpEntity = httpResponse.getEntity();
					} else {
						throw new IOException(
								httpResponse.getStatusLine().toString());
					}
					Log.v(TAG, "content type is "
							+ httpEntity.getContentType());
					Log.v(TAG, "status is "
							+ httpResponse.getStatusLine().toString());
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					// The HttpClient stores the final request and target host in localContext;
					// joining the host URI with the request URI rebuilds the full redirected
					// address, and if either is absent the exception is caught and urlStr is kept.
					HttpUriRequest currentReq = (HttpUriRequest) localContext
							.getAttribute("http.request");
					HttpHost currentHost = (HttpHost) localContext
							.getAttribute("http.target_host");
					String currentUrl = currentHost.toURI()
							+ currentReq.getURI();
					urlStr = currentUrl;
					Log.v(TAG, "real flv is at " + currentUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return urlStr;
	};

	/**
	 * Starts the item from its beginning by clearing playedTime before startPlay.
	 */
	public final void restartPlay(int position) {
		Log.v(TAG, "restartPlay " + position);
		playedTime = 0;
		restartPending = true;
		startPlay(position);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.i(TAG, "onCreate");
		// 获取屏幕的宽度和高度
		Display disp = getWindowManager().getDefaultDisplay();
		// The swap makes the sizes landscape whatever the current orientation; 480x800 becomes
		// width 800 and height 480.
		screenHeight = disp.getHeight();
		screenWidth = disp.getWidth();
		if (screenHeight > screenWidth) {
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}
		controllerHeight = (int) (getResources().getDisplayMetrics().density
				* 130 / 2);
		setContentView(R.layout.videoplayer_hard_activity);

		if (!AppConfig.isDebug) {
			customAdLayout = (LinearLayout) findViewById(R.id.custom_fullad);
			customAd = new com.allavel.pausing.PausingAdLayout(this,
					customAdLayout);
		}

		// Must run before the DLNA check below, which reads the playlist and videoType.
		parseIntent(getIntent());

		Looper.myQueue()
				.addIdleHandler(
						new com.allavel.videoplayer.IdleHandler(
								this));

		if (!PreferenceSettings.containsDefaultPref(this.getApplication(),
				"videoplayer_jc")) {
			jcLayout = getLayoutInflater().inflate(R.layout.videoplayer_jc,
					null);
			jcPopup = new PopupWindow(jcLayout, -1, -1);
		}

		// 初始化 title/head
		headLayout = getLayoutInflater().inflate(R.layout.videoplayer_head,
				null);
		headPopup = new PopupWindow(headLayout);
		backButton = (Button) headLayout.findViewById(R.id.video_back);
		backButton.setOnClickListener(new BackClickListener(
				this));
		screenSizeButton = (Button) headLayout.findViewById(R.id.screen_size);
		final SharedPreferences prefs = getSharedPreferences(
				getString(R.string.video_progress_settings), MODE_PRIVATE);
		// The saved flag picks the starting icon of the screen size button.
		fullScreen = prefs.getBoolean(getString(R.string.video_fullscreen_attr),
				false);
		if (fullScreen) {
			screenSizeButton
					.setBackgroundResource(R.drawable.vtmplayer_restore);
		} else {
			screenSizeButton
					.setBackgroundResource(R.drawable.vtmplayer_fullscreen);
		}
		screenSizeButton
				.setOnClickListener(new WatchNowClickAction(
						this));

		// DLNA推送按钮
		dlnaButton = (Button) headLayout.findViewById(R.id.video_dlna);
		// Shown only when the resource flag is the string "true", the first item is a network URL
		// and videoType is 2 or 5; with an empty playlist the layout's own visibility is kept.
		if(dlnaButton != null){
			if(playlist.size() > 0){
				if("true".equals(getString(R.string.isDlnaSupported))
						&& URLUtil.isNetworkUrl(playlist.getFirst().url)
						&& (videoType == 2
							|| videoType == 5
							)){
					
					dlnaButton.setVisibility(View.VISIBLE);
					
					dlnaButton.setOnClickListener(new DlnaClickListener(this));
					
					
				}else{
					dlnaButton.setVisibility(View.GONE);
				}
			}
			
		}

		subjectText = (TextView) headLayout.findViewById(R.id.video_subject);
		urlPathText = (TextView) headLayout.findViewById(R.id.video_url_path);
		videoView = (VideoView) findViewById(R.id.VideoView01);

		controllerLayout = getLayoutInflater().inflate(
				R.layout.videoplayer_controller, null);
		// Created 0x0 and focusable; showControls and hideControls resize it instead of showing or
		// dismissing it.
		controllerPopup = new PopupWindow(controllerLayout, 0, 0, true);
		durationText = (TextView) controllerLayout.findViewById(R.id.duration);
		playedText = (TextView) controllerLayout
				.findViewById(R.id.has_played);

		controllerPopup.setOutsideTouchable(true);
		controllerLayout.setFocusableInTouchMode(true);
		controllerLayout.setBackgroundDrawable(new BitmapDrawable());
		controllerLayout
				.setOnKeyListener(new DownloadNowClickAction(
						this));
		TextView moreDownloads = (TextView) controllerLayout
				.findViewById(R.id.videoplayer_decode_mode);
		if (moreDownloads != null) {
			moreDownloads.setText(getString(R.string.hard_decode));
			moreDownloads
					.setOnClickListener(new MoreDownloadClickAction(
							this));
		}

		prevButton = (ImageButton) controllerLayout
				.findViewById(R.id.btn_prev);
		rewindButton = (ImageButton) controllerLayout
				.findViewById(R.id.btn_rewind);
		playButton = (ImageButton) controllerLayout
				.findViewById(R.id.btn_play);
		forwardButton = (ImageButton) controllerLayout
				.findViewById(R.id.btn_forward);
		nextButton = (ImageButton) controllerLayout
				.findViewById(R.id.btn_next);

		prevButton
				.setOnClickListener(new ShareCancelAction(this));
		nextButton
				.setOnClickListener(new ShareDismissAction(this));
		playButton
				.setOnClickListener(new ServiceConnectionImpl(
						this));
		rewindButton
				.setOnClickListener(new HardRewindClickListener(this));
		forwardButton
				.setOnClickListener(new HardControlClickListener(this));

		seekBar = (SeekBar) controllerLayout.findViewById(R.id.seekbar);
		// Live streams cannot seek, so the bar is disabled before its listener is attached.
		if(isLive){
			seekBar.setEnabled(false);
		}
		seekBar.setOnSeekBarChangeListener(new HardSeekBarListener(this));
		gestureDetector = new GestureDetector(new HardGestureListener(this));
		videoView
				.setOnPreparedListener(new HardPreparedListener(this));
		videoView.setOnSeekCompleteListener(new HardSeekCompleteListener(this));
		videoView.setMySizeChangeLinstener(new SizeChangeListener(this));	
		videoView.setOnErrorListener(new HardErrorListener(this));
		videoView.setOnCompletionListener(new HardCompletionListener(
				this));

		clockText = (TextView) headLayout.findViewById(R.id.currenthourminute);  
        //获得当前时间  
		if(clockText != null){
			// Shows the current time at once; ClockTimer on its own thread then drives later
			// updates through ClockHandler2.
			String currenthourminute = DateFormatter.format(new Date(), "HH:mm");  
			clockText.setText(currenthourminute);      
	        Handler handler = new ClockHandler2(this);      
	          
	        // 开独立线程       
	        new Thread(new ClockTimer(this,handler)).start();  			
		}

		batteryText = (TextView) headLayout.findViewById(R.id.batterychange);
		// Battery broadcasts update batteryText through BatteryReceiver; onDestroy unregisters it.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		getWindow()
				.addFlags(
						android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 滑动手势加减声音相关
		volumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
		operationBg = (ImageView) findViewById(R.id.operation_bg);
		operationPercent = (ImageView) findViewById(R.id.operation_percent);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Used as the divisor and upper limit in onVolumeSlide.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		ImageView lockButton = (ImageView) findViewById(R.id.lock_btn);

		if (lockButton != null) {
			// screenLocked is still false here, so the unlocked icon is chosen, and
			// showLockButton(true) schedules the lock button to hide after 5 seconds.
			if(screenLocked)
				lockButton.setImageResource(R.drawable.locked);
			else
				lockButton.setImageResource(R.drawable.unlocked);
			showLockButton(true);
			lockButton.setOnClickListener(new LockToggleClickListener(
					this, lockButton));
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.videoplayeractivitymenu, menu);
 
		return true;
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");

		// 保存视频播放的进度
		if (playlist != null && playlist.size() > 0 && referer != null
				&& referer.trim().length() > 0) {
			if(!isLive){
				final SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings),
						MODE_PRIVATE);
				final SharedPreferences.Editor edit = prefs.edit();
				edit.putInt(referer + "_" + videoType + "_position", savedPosition);
				edit.putInt(referer + "_" + videoType + "_playedTime", playedTime);
				edit.commit();			
			}

		}

		// Only codes 0 and 1 are removed here; codes 2, 3 and 4 may still be delivered after
		// destruction.
		messageHandler.removeMessages(0);
		messageHandler.removeMessages(1);
		try {
			if (batteryReceiver != null)
				unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (headPopup != null)
			headPopup.dismiss();
		if (controllerPopup != null)
			controllerPopup.dismiss();
		if (videoView != null)
			videoView.release();

		if (customAd != null)
			customAd.destroy();

		super.onDestroy();
	}

	/**
	 * While the screen is locked every key, volume included, is consumed with a message; otherwise
	 * back needs two presses, the first arming backPressState and posting code 4 after 2 seconds.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (screenLocked) {
			showMessage("屏幕已锁定");
			showLockButton(true);
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && backPressState == 0) {
			// With the jc popup present, back clicks its layout instead, and backPressState stays
			// 0.
			if (jcPopup != null)
				 jcLayout.performClick();
			else {
				messageHandler.removeMessages(4);
				showMessage("再按一次返回退出播放器");
				backPressState = 1;
				messageHandler.sendEmptyMessageDelayed(4, 2000);
			}
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && backPressState == 1) {
			backPressState = 0;

			// Relaunches the index activity with CLEAR_TOP and data "<package>:" so the user
			// returns there rather than to the detail page.
			if (detailPlay) {
				Intent i = new Intent();
				i.setAction("com.kuaishou.index");
				i.setData(Uri.parse(getApplicationContext().getPackageName()
						+ ":"));
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("index", 0);
				startActivity(i);

			}
			
			finish();

			return true;
		}else if (keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL
				&& videoView != null && controllerPopup != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (videoView.isPlaying()) {
					videoView.pause();
					showControls();
					return true;
				} else {
					videoView.start();
					hideControls();
					return true;
				}
			}
			if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
					&& videoView.isPlaying()) {
				videoView.pause();
				showControls();
			} else if (controlsVisible) {
				hideControls();
			} else {
				showControls();
				scheduleHideControls();
			}
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideControls();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.v(TAG, "handling new Intent");
		restartPending = true;
		parseIntent(intent);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		// Chapters pauses playback behind the dialog, reload restarts the saved item from its
		// beginning, and resize toggles between the two scales.
		if (item.getItemId() == R.id.menu_video_chapters) {
			// Display a dialog with the chapter names and pause playback
			DialogInterface.OnClickListener mDialogListener = new CheckinClickAction(
					this);

			Dialog mDialog = new AlertDialog.Builder(this).setTitle(
					R.string.select_chapter_dialog_title).setItems(
					chapterTitles, mDialogListener).setPositiveButton(
					R.string.select_chapter_dialog_back,
					new MoreWatchClickAction(this))
					.create();
			videoView.pause();
			playButton.setImageResource(R.drawable.vtmplayer_play);
			mDialog.show();
		} else if (item.getItemId() == R.id.menu_video_reload) {
			restartPlay(savedPosition);
		} else if (item.getItemId() == R.id.menu_video_resize) {
			if (fullScreen)
				applyScreenScale(1);
			else
				applyScreenScale(0);
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		restartPending = false;
		// The position is read before pausing so the saved playedTime matches where playback
		// stopped.
		playedTime = videoView.getCurrentPosition();
        Log.i(TAG, "onPause " + playedTime);
		videoView.pause();
		playButton.setImageResource(R.drawable.vtmplayer_play);

		if (playlist != null && playlist.size() > 0 && referer != null
				&& referer.trim().length() > 0) {
			if(!isLive){
				final SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings),
						MODE_PRIVATE);
				final SharedPreferences.Editor edit = prefs.edit();
				edit.putInt(referer + "_" + videoType + "_position", savedPosition);
				edit.putInt(referer + "_" + videoType + "_playedTime", playedTime);
				edit.commit();			
			}

		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The title names the mode the item will switch to, not the current one.
		if (fullScreen)
			menu.findItem(R.id.menu_video_resize).setTitle(
					R.string.original_screen_text);
		else
			menu.findItem(R.id.menu_video_resize).setTitle(
					R.string.full_screen_text);
		return true;
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");

		// Devices below API level 9 are forced to landscape here.
		if (Build.VERSION.SDK_INT < 9) { // 2.3
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (videoView.isPlaying()) {
			Log.v(TAG, "mVideoView isPlaying");
		} else if (playlist != null && playlist.size() > 0) {
			try {
					final SharedPreferences prefs = getSharedPreferences(
							getString(R.string.video_progress_settings), MODE_PRIVATE);
					fullScreen = prefs.getBoolean(
							getString(R.string.video_fullscreen_attr), false);
					// Example: "r_2_position" = 1 and "r_2_playedTime" = 30000 with 3 items
					// resumes item 1 at 30 seconds; a position of 3 with 3 items falls back to
					// restartPlay(0).
					int lastPosition = prefs.getInt(
							referer + "_" + videoType + "_position", -1);
					int lastPlayedTime = prefs.getInt(
							referer + "_" + videoType + "_playedTime", -1);
					if (lastPlayedTime != -1 && lastPosition >= 0
							&& lastPosition < playlist.size()
							&& referer != null && referer.trim().length() > 0 && !isLive) {
						playedTime = lastPlayedTime;
						startPlay(lastPosition);
					} else
						restartPlay(0);
					Log.v(TAG, "resume at position " + lastPosition
							+ " playedTime " + lastPlayedTime + " by "
							+ getString(R.string.video_progress_settings));
			} catch (Exception e) {
				// Any failure while reading, such as a key stored with another type, clears the
				// whole preference file, the full-screen flag included, before restarting at item
				// 0.
				final SharedPreferences prefs = getSharedPreferences(
						getString(R.string.video_progress_settings), MODE_PRIVATE);
				final SharedPreferences.Editor edit = prefs.edit();
				edit.clear();
				edit.commit();
				restartPlay(0);
			}
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures handled by the detector stop here; otherwise, on ACTION_UP the slide baselines
		// are reset and touch code 0 is sent after 500 ms, replacing any pending one.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			startVolume = -1;
			startBrightness = -1f;
			touchHandler.removeMessages(0);
			touchHandler.sendEmptyMessageDelayed(0, 500);
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	     super.onWindowFocusChanged(hasFocus);
	     // The ad layout exists only in non-debug builds, so it is refreshed only when created.
	     if(customAd != null)
	    	 customAd.refresh();
	  }

	/**
	 * 0 waits for the first back press, 1 means the next back press exits.
	 */
	int backPressState = 0;

	final void showHeader(){
		if(headPopup != null){
			headLayout.setVisibility(View.VISIBLE);
			// The header height is a fixed 180 px, unlike the density-based controller height.
			headPopup.update(0, 0, screenWidth, 180, true);
		}
	}
	
	/**
	 * Cancels the pending code 2 hide; the lock button stays visible while the jc popup exists.
	 */
	final void hideLockButton(){
			messageHandler.removeMessages(2);
			 ImageView lockButton = (ImageView) findViewById(R.id.lock_btn);
			 if(lockButton != null && jcPopup == null)
				 lockButton.setVisibility(View.GONE);
	}

}
