/*
 * Plays a list of video episodes built from the launching intent, with an overlay header holding
 * back, screen-size and DLNA buttons. loadIntent fills the playlist, chapterNames and the playback
 * fields. onResume reads a saved chapter and position from shared preferences and calls
 * fetchVideo, which either shows a loading dialog once the links have expired or starts a
 * background fetch. onPause writes the chapter and position back under the same keys.
 * getRedirectedUrl resolves a network URL to its final address with a blocking GET. Static helpers
 * show and hide the header widgets and keep controlsShown in step with them.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class VideoPlayerActivity extends Activity {
	
	/**
	 * Static, so it is shared by all instances; onCreate sets it, and hideControllers and
	 * showControllers change its visibility.
	 */
	static Button screenSizeButton;
	
	/**
	 * onCreate swaps the display sizes so that width is the longer side, e.g. an 480x800 display
	 * gives width 800 and height 480.
	 */
	static int screenWidth;
	private static int screenHeight;
	
	View headerView;
	PopupWindow headerPopup;
	
	VideoView videoView;
	TextView subjectView;
	TextView urlPathView;
	Button backButton;
	private Button resizeButton;
	Button dlnaButton;           // DLNA投放视频

	private MediaController mediaController;
	private GestureDetector gestureDetector;
	
	String logTag = "VideoPlayerActivity";
	
	/**
	 * Rebuilt by loadIntent. showControllers and the expired branch of fetchVideo call getFirst(),
	 * so they need at least one episode.
	 */
	public LinkedList<Episode> playlist = new LinkedList<Episode>();
	
	/**
	 * Parallel to playlist: entry i is the title of playlist.get(i). The chapter dialog lists
	 * these names, and the field stays null when the intent has neither urls nor data.
	 */
	CharSequence[] chapterNames = null;
	
	/**
	 * Starts at -1. onPause saves it as the chapter under the progress keys, and the reload menu
	 * item replays it.
	 */
	int chapterIndex = -1;
	/**
	 * Milliseconds from videoView.getCurrentPosition(), taken in onPause. playChapter resets it to
	 * 0, and onResume restores it from preferences.
	 */
	int playedTime   = 0;
	private boolean wasPlaying = false;
	
	boolean fullScreen = false;
	boolean controlsShown = false;
	
	private boolean saveProgress = false;
	/**
	 * Cleared in onPause and set by playChapter and onNewIntent; onResume restores saved progress
	 * only while it is true.
	 */
	boolean resumeOnStart = true;
	
	private PreferenceSettings settings ;
	
	private KeyguardManager.KeyguardLock keyguardLock;
	
	final private int STATE_IDLE = 0;
	final private int STATE_PLAYING = 1;
	
	final private int HIDE_DELAY_MS = 5000;
	
	/**
	 * Link lifetime in seconds, measured from startTime, which loadIntent stamps; -1 turns off the
	 * expiry check in fetchVideo.
	 */
	int validSeconds = -1;
	long startTime;
	
	int videoType = 2;
	/**
	 * When this is 1, getRedirectedUrl returns its url unchanged.
	 */
	int isRealFilePath = 0; // 默认需要处理
	
	long assetId   = 0; // 主资源ID
	int  assetType = 0; // 主资源类型
	long itemId    = 0; // 项目ID
	String assetName = ""; // 主资源名称

	long index = 0;               // 子集索引
	String showTime = "";
	String sortType = "";         // 排序类型
	int    startPosition = -1;    // 点播记录位置
	
	String referer = "";
	
	/**
	 * showControllers posts message 0 to this handler after HIDE_DELAY_MS.
	 */
	Handler handler = new HideHeaderHandler(this);
	
	public VideoPlayerActivity(){
		settings = new PreferenceSettings();
	}
	
	/**
	 * Reads every playback extra, then replaces the playlist: the "urls" list wins, and the intent
	 * data is used only when urls is null or empty. Each title begins with its 1-based section
	 * number, and the matching entry of "titles" is appended only when that list is the same size
	 * as urls.
	 */
	private void loadIntent(Intent intent) {
		ArrayList<String> urls = intent.getStringArrayListExtra("urls");

		referer = intent.getStringExtra("referer");
		ArrayList<String> referers = intent.getStringArrayListExtra("referers");
		
		ArrayList<String> titles  = intent.getStringArrayListExtra("titles");
		
		validSeconds = intent.getIntExtra("valid", -1);
		
		videoType = intent.getIntExtra("videoType", 2);
		
		// 默认不是真实地址(isRealfilepath值为0的)每次拿下的地址使用时都先取一次重定向
		isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
		
		startTime = System.currentTimeMillis();
		assetId   = intent.getLongExtra("assetId", 0);
		assetType = intent.getIntExtra("assetType", 0);
		itemId    = intent.getLongExtra("itemId", 0);
		assetName = intent.getStringExtra("assetName");
		index     = intent.getLongExtra("idx", 0);
		showTime  = intent.getStringExtra("showtime");
		sortType  = intent.getStringExtra("sorttype");
		// 获取点播记录位置
		startPosition = intent.getIntExtra("aposition", -1);
		
		Logger.debug(logTag, "urls: " + urls);
		Logger.debug(logTag, "referer: " + referer);
		Logger.debug(logTag, "referers: " + referers);
		Logger.debug(logTag, "titles: " + titles);
		Logger.debug(logTag, "valid: " + validSeconds);
		
		final Uri data = intent.getData();
		// Cleared first, so a new intent replaces the old episodes instead of adding to them.
		playlist.clear();

		if (urls != null && urls.size() > 0) {
			chapterNames = new CharSequence[urls.size()];
			for(int i = 0; i < urls.size(); i ++){
				// A per-episode referer is used only when the sizes match; e.g. 2 urls with 1
				// referer means both episodes get the single "referer" extra.
				String ref = (referers != null && referers.size() == urls.size())?referers.get(i):referer;
				String title = "第" + (i + 1) + "节";
				if (titles != null && titles.size() == urls.size()) {
					title += " " + titles.get(i);
				}
				final Episode ep = new Episode(title, urls.get(i), ref);
				playlist.add(ep);
				chapterNames[i] = new String(ep.title);
			}
		} else if (data != null) {
			chapterNames = new CharSequence[1];
			
			// Single-episode case, titled by the URI's last path segment and with no referer.
			final Episode ep = new Episode(data.getLastPathSegment(), data.toString(), null);
			playlist.add(ep);
			chapterNames[0] = new String(ep.title);
		}
		
		// 传入了各子集的referer时不保存进度
		if (referers != null) {
			saveProgress = false; // 不保存
		}
		else {
			// Progress is saved under keys built from referer and videoType, as onPause and
			// onResume do.
			saveProgress = true;
		}	
	}
	
	/**
	 * Hides only the header's child widgets, not the popup itself, and only when headerPopup
	 * exists; controlsShown is cleared in either case.
	 */
	static void hideControllers(VideoPlayerActivity activity) {
		if (activity.headerPopup != null) {
			if (activity.backButton != null) {
				activity.backButton.setVisibility(View.GONE);
			}
			if (screenSizeButton != null) {
				screenSizeButton.setVisibility(View.GONE);
			}
			if (activity.dlnaButton != null) {
				activity.dlnaButton.setVisibility(View.GONE);
			}
			if (activity.subjectView != null) {
				activity.subjectView.setVisibility(View.GONE);
			}
			if (activity.urlPathView != null) {
				activity.urlPathView.setVisibility(View.GONE);
			}
		}
		activity.controlsShown = false;
	}
	
	/**
	 * Persists the flag in the same preference file as the playback progress; onCreate and
	 * onResume read it back.
	 */
	private void setFullScreen(boolean enabled) {
		fullScreen = enabled;
		
		final SharedPreferences settings = getSharedPreferences(getString(R.string.video_progress_settings), 0);
		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(getString(R.string.video_fullscreen_attr), fullScreen);
		editor.commit();
	}
	
	/**
	 * Holds one playable item. The constructor copies each string with new String, so title and
	 * url must be non-null, while referer may be null.
	 */
	public final class Episode implements Cloneable {
		final String title;
		final String url;
		final String referer;
		
		public Episode(String title, String url, String referer) {
			this.title = new String(title);
			this.url = new String(url);
			if(referer != null)
				this.referer = new String(referer);
			else
				this.referer = null;
		}
		
		/**
		 * Shallow copy; the fields are final strings, so the copy shares them. Since the class
		 * implements Cloneable, super.clone succeeds.
		 */
		public final Object clone() {
			Episode o = null;
			try {
				o = (Episode) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}
	}

	/**
	 * Once the links have expired (validSeconds >= 0 and passed), a loading dialog is shown whose
	 * listeners drive the refetch. Otherwise a background thread is started, because
	 * getRedirectedUrl does blocking network I/O.
	 */
	private void fetchVideo(final int episodeId) {
		// 播放地址过期时，重新获取该子集播放地址
		if(validSeconds >= 0 && (System.currentTimeMillis() - startTime) / 1000 > validSeconds ){
				Logger.debug(logTag, playlist.getFirst().referer + " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				Logger.debug(logTag, "this.valid = " + validSeconds);
				
				// Reached when the whole elapsed seconds exceed validSeconds. With validSeconds
				// 600, 600.9 s elapsed gives 600 by integer division and is not expired, while 601
				// s is expired.
				LoadingDialog pDialog = new LoadingDialog(this);
				pDialog.setMessage(this.getString(R.string.get_video_ing));
				pDialog.setClickListener(new ChapterClickListener(this, episodeId));
				pDialog.setCancelListener(new ChapterCancelListener(this, episodeId));
				pDialog.setDismissListener(new ChapterDismissListener(this));
				pDialog.show();
		}else{
			new Thread(new VideoFetchRunnable(this, episodeId)).start();
		}

	}
	
	/**
	 * Mode 0 sizes the video to the full screen, mode 1 fits it within the screen and keeps the
	 * aspect ratio, and any other mode does nothing. Both modes persist the choice and set the
	 * button text to the opposite action.
	 */
	final void applyScale(int mode) {
		int mWidth=0;
		int mHeight=0;
		final Button resButton = (Button) headerView.findViewById(R.id.screen_size);
		switch(mode) {
		case 0:
			setFullScreen(true);
			Logger.debug(logTag, "setting video scale to screenWidth:" + screenWidth + " screenHeight: " + screenHeight);
			videoView.setFullScreen(true);
			videoView.setVideoScale(screenWidth, screenHeight);
			resButton.setText(R.string.original_screen_text);
			break;
		case 1:
			setFullScreen(false);
			
			// These are 0 while the size is still unknown; the check below then leaves the full
			// screen size in place.
			mWidth = videoView.getVideoWidth();
			mHeight = videoView.getVideoHeight();
			
			int viewWidth = screenWidth;
			int viewHeight = screenHeight;

			// Keep aspect ratio
			if (mWidth > 0 && mHeight > 0) {
				// Cross-multiplying avoids division. With a 800x480 screen, a 640x360 video gives
				// 307200 >= 288000, so it is width-limited and the height is 800*360/640 = 450. A
				// 480x480 video gives 230400 < 384000, so the width is 480*480/480 = 480.
				if (mWidth * viewHeight >= viewWidth * mHeight) {
					// Limited by width; restrict height
					viewHeight = viewWidth * mHeight / mWidth;
				} else if (mWidth * viewHeight < viewWidth * mHeight) {
					// Limited by height; restrict width
					viewWidth = viewHeight * mWidth / mHeight;
				}
			}
			mWidth = viewWidth;
			mHeight = viewHeight;
			
			Logger.debug(logTag, "setting video scale to mWidth: " + mWidth + " mHeight: " + mHeight);
			videoView.setFullScreen(false);
			videoView.setVideoScale(mWidth, mHeight);
			resButton.setText(R.string.full_screen_text);
			break;
		default:

			break;

		}
	}

	static void toggleControls(VideoPlayerActivity activity) {
		if (activity.controlsShown) {
			hideControllers(activity);
		} else {
			showControllers(activity);
		}
	}

	/**
	 * Places the popup at the origin, full screen width and 180 px tall. The DLNA button shows
	 * only when the resource flag reads "true" and the first episode has a network URL.
	 * controlsShown is set even when there is no popup.
	 */
	static void showControllers(VideoPlayerActivity activity) {
		if (activity.headerPopup != null) {
			activity.headerPopup.update(0, 0, screenWidth, 180);
			if (activity.backButton != null) {
				activity.backButton.setVisibility(View.VISIBLE);
			}
			if (screenSizeButton != null) {
				screenSizeButton.setVisibility(View.VISIBLE);
			}
			if ("true".equals(activity.getString(R.string.isDlnaSupported))
					&& URLUtil.isNetworkUrl(activity.playlist.getFirst().url)) {
				if (activity.dlnaButton != null) {
					activity.dlnaButton.setVisibility(View.VISIBLE);
				}
			} else if (activity.dlnaButton != null) {
				activity.dlnaButton.setVisibility(View.GONE);
			}
			if (activity.subjectView != null) {
				activity.subjectView.setVisibility(View.VISIBLE);
			}
			if (activity.urlPathView != null) {
				activity.urlPathView.setVisibility(View.VISIBLE);
			}
		}
		activity.controlsShown = true;
		// hide the header again after a delay
		if ("true".equals(activity.getString(R.string.autohide_videoplayer_head))) {
			// Any pending message is removed before the new one is posted, so each show restarts
			// the full 5 s countdown.
			activity.handler.removeMessages(0);
			activity.handler.sendEmptyMessageDelayed(0, activity.HIDE_DELAY_MS);
		}
	}

	/**
	 * Blocking network call, so callers must run it off the main thread. URLs that are not network
	 * URLs, and any URL when isRealFilePath is 1, come back unchanged. Otherwise it sends a GET
	 * with browser-style headers and builds the result from the host and request that the client
	 * stored in the context.
	 */
	public final String getRedirectedUrl(String url, String referer) {
		if (URLUtil.isNetworkUrl(url) && isRealFilePath != 1) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpgot = new HttpGet(url);
			HttpContext httpcontext = new BasicHttpContext();
			
			// These are set as request headers, so they are added to the outgoing request.
			httpgot.setHeader("Accept", "*/*");
			httpgot.setHeader("Accept-Encoding", "gzip, deflate");
			httpgot.setHeader("Accept-Language", "zh-cn");
			if (referer != null) {
				Logger.debug(logTag, "setting referer in getRedirectedUrl " + referer);
				httpgot.setHeader("Referer", referer);
			}
			httpgot.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
			
			//get request implicitly redirected
			try {
				HttpResponse res = httpclient.execute(httpgot, httpcontext);
				// A status other than 200 becomes an IOException, which the catch below prints;
				// the context is read afterwards in every case.
				if(res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new IOException(res.getStatusLine().toString());
				}
				Logger.debug(logTag, "content type is " + res.getEntity().getContentType());
				Logger.debug(logTag, "status is " + res.getStatusLine().toString());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// get real uri and host
			HttpUriRequest realRequest = (HttpUriRequest)httpcontext.getAttribute(
			        "http.request" );
			HttpHost realHost = (HttpHost)httpcontext.getAttribute(
			        "http.target_host" );
			// If either attribute is missing, the original url is returned.
			if (realHost != null && realRequest != null) {
				url = realHost.toURI() + realRequest.getURI();
			}
			
			Logger.debug(logTag, "real flv is at " + url);
		}
		return url;
	}
	/**
	 * Plays from the start: playedTime is zeroed, so no earlier position is carried into the new
	 * chapter.
	 */
	public final void playChapter(final int position) {
		playedTime  = 0;
		resumeOnStart = true;
		fetchVideo(position);
	}

	/**
	 * loadIntent runs before the DLNA check below, because that check reads the playlist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.info(logTag,"onCreate");
		//screen width and height
		final Display display = getWindowManager().getDefaultDisplay();
		
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		if(screenHeight > screenWidth){
			int t = screenWidth;
			screenWidth = screenHeight;
			screenHeight = t;
		}
		
		setContentView(R.layout.videoplayer_activity);
		
		keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock(logTag);
		
		loadIntent(getIntent());
		
		(Looper.myQueue()).addIdleHandler(new ControllerShowIdleHandler(this));
		
		headerView = getLayoutInflater().inflate(R.layout.videoplayer_head,null);
		headerPopup = new PopupWindow(headerView);
				
		backButton = (Button) headerView.findViewById(R.id.video_back);
		backButton.setOnClickListener(new CloseClickListener2(this));
		
		screenSizeButton = (Button) headerView.findViewById(R.id.screen_size);
		SharedPreferences preferences = getSharedPreferences(getString(R.string.video_progress_settings), 0);
		fullScreen = preferences.getBoolean(getString(R.string.video_fullscreen_attr), false);
		
		if(fullScreen)
			screenSizeButton.setText(R.string.original_screen_text);
		else
			screenSizeButton.setText(R.string.full_screen_text);
		
		screenSizeButton.setOnClickListener(new FullScreenToggleListener2(this));
		
		// DLNA投放视频
		dlnaButton = (Button) headerView.findViewById(R.id.video_dlna);
		// With an empty playlist the DLNA button keeps its layout visibility and gets no listener.
		if(dlnaButton != null && playlist.size() > 0) {
			// 支持DLNA且为网络地址
			if("true".equals(this.getString(R.string.isDlnaSupported)) && URLUtil.isNetworkUrl(playlist.getFirst().url)) {
				dlnaButton.setVisibility(View.VISIBLE);
				dlnaButton.setOnClickListener(new DlnaShareClickListener(this));
			}
			else {
				dlnaButton.setVisibility(View.GONE);
			}
		}
		
		subjectView = (TextView) headerView.findViewById(R.id.video_subject);
		urlPathView = (TextView) headerView.findViewById(R.id.video_url_path);
		
		videoView = (VideoView) findViewById(R.id.VideoView01);
		mediaController = new MediaController(VideoPlayerActivity.this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
				
		// MediaController takes the next listener first and the previous listener second.
		mediaController.setPrevNextListeners(new NextClickListener2(this), new PreviousClickListener(this));
		
		
		// Fed by onTouchEvent; unhandled events fall through to the Activity.
		gestureDetector = new GestureDetector(new PlayerGestureListener2(this)); 	

		videoView.setOnPreparedListener(new SoftPreparedListener(this));
		
		videoView.setMySizeChangeLinstener(new SizeChangeListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));

		videoView.setOnCompletionListener(new CompletionListener(this));
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.videoplayeractivitymenu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		Logger.info(logTag,"onDestroy");
		
		if(headerPopup != null){
			headerPopup.dismiss();
		}
		
		if(null != videoView){
			videoView.release();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debug(logTag, "handling new Intent");
		// Lets the following onResume restore progress for the episodes of the new intent.
		resumeOnStart = true;
		loadIntent(intent);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (item.getItemId() == R.id.menu_video_chapters) {
			final DialogInterface.OnClickListener onClickListener = new DismissClickListener(this);
			final Dialog chapterDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.select_chapter_dialog_title).
						setItems(chapterNames, onClickListener).setPositiveButton(R.string.select_chapter_dialog_back, 
								new ResumeClickListener(this)).create();
			// Paused while the chapter list is open; the dialog's listeners receive this activity.
			videoView.pause();
			chapterDialog.show();
		} else if(item.getItemId() == R.id.menu_video_reload){
			playChapter(chapterIndex);
		} else if(item.getItemId() == R.id.menu_video_resize) {
			// 全屏/原屏切换
			if(fullScreen) {
				applyScale(1);
			}else{
				applyScale(0);
			}
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		
		// Cleared so that the next onResume skips reloading the saved progress.
		resumeOnStart = false;
		
		playedTime = videoView.getCurrentPosition();
		Logger.info(logTag,"onPause " + playedTime);
		videoView.pause();
		
		if (playlist != null && playlist.size() > 0 && saveProgress) {
			final SharedPreferences settings = getSharedPreferences(getString(R.string.video_progress_settings), 0);
			final SharedPreferences.Editor editor = settings.edit();
			editor.putInt(referer + "_" + videoType + "_position", chapterIndex);
			editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);
			editor.commit();			
		}
		
		super.onPause();
		
		// 友盟
		MobclickAgent.onEventEnd(this, "video_play");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(fullScreen)
			menu.findItem(R.id.menu_video_resize).setTitle(R.string.original_screen_text);
		else
			menu.findItem(R.id.menu_video_resize).setTitle(R.string.full_screen_text);
		return true;
	}
	
	@Override
	protected void onResume() {
		Logger.info(logTag,"onResume");
		
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		if(videoView.isPlaying()){
			Logger.debug(logTag, "mVideoView isPlaying");
		}else{
		
		
			if (resumeOnStart && playlist != null && playlist.size() > 0) {
				try {
					final SharedPreferences settings = getSharedPreferences(getString(R.string.video_progress_settings), 0);
					fullScreen = settings.getBoolean(getString(R.string.video_fullscreen_attr), false);
					
					int position = settings.getInt(referer + "_" + videoType + "_position", -1);
					
					int playedTime2 = settings.getInt(referer + "_" + videoType + "_playedTime", -1);
					if(playedTime2 != -1 && position >= 0 && position < playlist.size()) {
						playedTime = playedTime2;
						fetchVideo(position);
					} else
						playChapter(0);
					Logger.debug(logTag, "resume at position " + position + " playedTime " + playedTime2 + " by " + getString(R.string.video_progress_settings));
				} catch (final Exception ex) {
					// some unknown problem, reset preference and reload
					final SharedPreferences settings = getSharedPreferences(getString(R.string.video_progress_settings), 0);
					final SharedPreferences.Editor editor = settings.edit();
					editor.clear();
					editor.commit();
					playChapter(0);
				}

			}
		}

		super.onResume();
		
		MobclickAgent.onEventBegin(this, "video_play");
	}

	/**
	 * The gesture detector gets first claim on each event, and only unhandled events reach the
	 * Activity.
	 */
	public boolean onTouchEvent(final MotionEvent event) {
		final boolean handled = gestureDetector.onTouchEvent(event);
		Logger.debug(logTag, "gesture result is " + handled);
		if (!handled) {
			return super.onTouchEvent(event);
		}
		return handled;
	}

}
