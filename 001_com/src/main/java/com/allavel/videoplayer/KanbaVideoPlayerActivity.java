/*
 * Runs a landscape video player screen. loadIntent turns the launching intent into a playlist of
 * PlaySource entries, plus optional labelled live-stream choices. onResume restores the saved
 * chapter and offset from SharedPreferences and calls loadChapter, which either loads on a worker
 * thread or first reloads the media list through a LoadingDialog once the url's valid window has
 * passed. A head bar and a controller bar float as popups over the VitamioVideoView, and uiHandler
 * carries the delayed auto-hide, lock-button and back-to-exit messages. Progress keyed by referer
 * and video type is written in onPause and onDestroy.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.ConfigData;
import com.allavel.common.DateFormatter;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.task.LoadingDialog;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.entity.LiveShowProgram;
import com.allavel.common.entity.MicroBlog;
import com.allavel.common.entity.ProgramPlayurlInfo;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Every listener, task and handler built in onCreate receives this activity, so the fields below
 * are the state they share. The static helpers near the middle reach private members through the
 * activity passed to them.
 */
public class KanbaVideoPlayerActivity extends BaseActivity {
	/**
	 * Static, so every instance shares these. onCreate overwrites them with the display size,
	 * ordered so that the long side is the landscape width.
	 */
	private static int screenLongSide = 0;
	private static int screenShortSide = 0;
	private static int controllerHeight = 0;
	private Button backButton;
	private Button screenSizeButton;
	private Button dlnaButton;
	private View headView = null;
	PopupWindow headPopup = null;
	private View controllerView = null;
	PopupWindow controllerPopup = null;
	/**
	 * What code of the message that onKeyDown posts 2000 ms after the first back press, while
	 * backPressed is 1.
	 */
	private final int backToExit = 4;

	/**
	 * What code 0, one of the two codes onDestroy removes from uiHandler.
	 */
	private final int resizeScreen = 0;
	/**
	 * What code of the controller auto-hide message that scheduleHideController posts and
	 * hideController cancels.
	 */
	private final int screenShifedMsg = 1;
	/**
	 * What code of the lock-button auto-hide message that showLockButton posts and hideLockButton
	 * cancels.
	 */
	private final int showLockButtonMsg = 2;
	/**
	 * What code that showMessage posts with the text in obj, so any thread can ask uiHandler to
	 * show text.
	 */
	private final int showMessageMsg = 3;
	
	/**
	 * 0 normally, 1 between the first back press and either the second press or the backToExit
	 * timeout.
	 */
	int backPressed = 0;

	TextView durationText = null;
	TextView playedText = null;
	SeekBar seekBar = null;
	/**
	 * Flipped by showController and hideController. onKeyDown reads it to toggle the bars on other
	 * keys.
	 */
	boolean controllerShown = true;
	private ImageButton prevButton = null,rewindButton = null,forwardButton = null,nextButton = null;
	ImageButton playButton = null;
	VitamioVideoView videoView = null;
	TextView subjectText = null;
	TextView urlPathText = null;
	private GestureDetector gestureDetector = null;
	Context context = this;
	String logTag = "KanbaVideoPlayerActivity";
	/**
	 * Rebuilt by every loadIntent call. position indexes into it, and chapterNames holds its
	 * titles in the same order.
	 */
	public LinkedList<PlaySource> playList = new LinkedList<PlaySource>();
	CharSequence[] chapterNames = null;
	/**
	 * Stays -1 until a chapter is chosen. It is saved under the referer and video type key so
	 * onResume can return to the same chapter.
	 */
	int position = -1;
	/**
	 * Offset from videoView.getCurrentPosition, taken in onPause. resetAndPlay sets it to 0, and
	 * onResume sets it from the saved value.
	 */
	int playedTime = 0;
	boolean fullScreen = false;
	/**
	 * onPause sets it false so a plain resume leaves the paused video as it is. onNewIntent and
	 * resetAndPlay set it true so the next onResume loads again.
	 */
	boolean resumeNeeded = true;
	// 此处用来判定视频地址是否有效的
	int validSeconds = -1;
	/**
	 * Set in loadIntent. loadChapter measures validSeconds from this moment.
	 */
	long loadTime = 0;
	/**
	 * Forms part of the saved-progress key and decides whether the DLNA button shows (types 2 or
	 * 5). parseVideoType yields 1, 2 or 3.
	 */
	int videoType = 2;
	int selectedPosition;
	/**
	 * When 1, getRedirectedUrl returns the url unchanged, even for network urls.
	 */
	int isRealFilePath = 0;
	long assetId = 0;
	int assetType = 0;
	long itemId = 0;
	String assetName = "";
	Button changeResourceButton;
	String tvCode = "";
	String extraCode = "";
	long idx = 0;
	String showTime = "";
	ArrayList<MicroBlog> microBlogList;
	boolean isOnline = false;
	/**
	 * Filled by loadIntent with the same labels it stores in streamLabels, so a chosen label leads
	 * back to its ProgramPlayurlInfo.
	 */
	Map<String, ProgramPlayurlInfo> labelToPlayurl = new HashMap<String, ProgramPlayurlInfo>();
	ArrayList<ProgramPlayurlInfo> playurlInfos = new ArrayList<ProgramPlayurlInfo>();
	boolean isLive = false;
	private String sortType = "";
	private int startPosition = -1;
	/**
	 * Default referer for urls without their own. It also prefixes the SharedPreferences keys for
	 * saved progress.
	 */
	String referer = "";

	boolean locked = false; // 标识屏幕是否锁定

	// 更新设备时间
	TextView timeText;
	// 手机电量显示
	TextView batteryText;
	// 在界面上显示手机电量
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	/**
	 * Each handler is bound to this activity at construction. touchHandler receives message 0 500
	 * ms after a finger lifts.
	 */
	Handler clockHandler = new SourceSelectHandler(this);
	Handler touchHandler = new HideViewHandler(this);
	
	// 消息处理
	Handler uiHandler = new PlaybackHandler(this);

	// 可调节的最大音量
	int maxVolume;
	// 音频管理
	AudioManager audioManager;
	// 可调节的当前音量
	int baseVolume = -1;
	// 可调节的当前亮度
	float baseBrightness = -1;
	// 中间部分的view
	View operationView;
	// 中间部分的背景
	ImageView operationBg;
	// 中间部分的图片
	ImageView operationPercent;
	
	/**
	 * Created only while the videoplayer_jc default preference is absent. While jcPopup is
	 * non-null, the lock button is never auto-hidden and the first back press clicks jcView
	 * instead of arming exit.
	 */
	View jcView = null;
	PopupWindow jcPopup = null;
	
	/**
	 * These caches are all dropped in onDestroy.
	 */
	Map<String, String> cachedStrings = null;
	ArrayList<ProgramPlayurlInfo> cachedPlayurls = null;
	LiveShowProgram liveShowProgram = null;

	/**
	 * playNextVideo sets it to 1 whenever it runs with a non-empty microBlogList.
	 */
	int playNextState = 0;
	
	SystemConfigLoader downloadHelper = null;
	ConfigData contentHelper = null;
	String currentUrl;
	List<String> liveShowList;
	/**
	 * Index into microBlogList. playNextVideo starts it at selectedPosition and advances it by
	 * one.
	 */
	int currentIndex;
	String[] streamLabels;

	/**
	 * Copies every extra into fields, rebuilds playList and chapterNames, and builds stream
	 * labels. Called from onCreate and onNewIntent, so each call replaces the previous playlist.
	 * The urls list wins over the intent data Uri; if neither is present, playList stays empty.
	 */
	private void loadIntent(Intent intent) {
		ArrayList<String> urlsArray = intent.getStringArrayListExtra("urls");
		referer = intent.getStringExtra("referer");
		ArrayList<String> refererArray = intent.getStringArrayListExtra("referers");
		ArrayList<String> titlesArray = intent.getStringArrayListExtra("titles");
		// The default -1 turns off the expiry check in loadChapter.
		validSeconds = intent.getIntExtra("valid", -1);
		videoType = intent.getIntExtra("videoType", 2);
		isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
		loadTime = System.currentTimeMillis();
		isOnline = intent.getBooleanExtra("isOnline", true);
		isLive = intent.getBooleanExtra("isLive", false);
		sortType = intent.getStringExtra("sorttype");
		startPosition = intent.getIntExtra("aposition", -1);
		assetId = intent.getLongExtra("assetId", 0);
		assetType = intent.getIntExtra("assetType", 0);
		itemId = intent.getLongExtra("itemId", 0);
		assetName = intent.getStringExtra("assetName");
		tvCode = intent.getStringExtra("tvcode");
		idx = intent.getLongExtra("idx", 0);
		showTime = intent.getStringExtra("showtime");

		playurlInfos = (ArrayList<ProgramPlayurlInfo>) intent.getSerializableExtra("playurlinfos");
		// Arrives as a String extra. A value that is not an integer makes Integer.parseInt throw
		// NumberFormatException.
		selectedPosition = intent.getStringExtra("selectedPosition") != null?Integer.parseInt(intent.getStringExtra("selectedPosition")) : 0;

		if (microBlogList != null)
			microBlogList.clear();
		//记录微博列表
		microBlogList = intent.getSerializableExtra("playVideoList") != null?(ArrayList<MicroBlog>)intent.getSerializableExtra("playVideoList"):null;
		
		// Builds one label per entry from its ordinal, size and bitrate. For example, a second
		// entry at 1280x720 and 1500 gives a label with "2", "1280x720" and "1500Kbps". The labels
		// are stored both as the map key and in streamLabels.
		if (playurlInfos != null && playurlInfos.size() > 0) {
			int playurlNum = playurlInfos.size();
			streamLabels = new String[playurlNum];
			for (int i = 0; i < playurlNum; i++) {
				ProgramPlayurlInfo p = playurlInfos.get(i);
				String label = new StringBuilder()
						.append("来源")
						.append(i + 1)
						.append(" 分辨率")
						.append(p.getWidth())
						.append("x")
						.append(p.getHeight())
						.append(" 码流")
						.append(p.getBitrate())
						.append("Kbps")
						.toString();
				labelToPlayurl.put(label, p);
				streamLabels[i] = label;
			}
		}
		
		Uri single = intent.getData();

		playList.clear();

		// View请求进入本Activity
		if (urlsArray != null && urlsArray.size() > 0) {
			chapterNames = new CharSequence[urlsArray.size()];

			for (int i = 0; i < urlsArray.size(); ++i) {
				// Shadows the referer field inside the loop; the field is only read as the
				// fallback.
				String referer = "";

				// 判断视频referers是否与urlsArray数量一致，不一致的话用原来的referer
				if (refererArray != null && refererArray.size() == urlsArray.size())
					referer = refererArray.get(i);
				else
					referer = this.referer;

				// 标题
				String ordinalTitle = "第" + (i + 1) + "节";
				
				// Live entries carry no chapter ordinal, so their title is either empty or " "
				// plus the given title.
				if(isLive){
					ordinalTitle = "";
				}

				String title = "";
				// Titles are used only when their count matches the urls; for i = 0 the result is
				// the ordinal for 1, a space, then titlesArray.get(0).
				if (titlesArray != null && titlesArray.size() == urlsArray.size())
					title = ordinalTitle	+ " " + titlesArray.get(i);
				else
					title = ordinalTitle;

				// Overwritten each pass, so after the loop it holds the last url.
				currentUrl = urlsArray.get(i);
				PlaySource playSource = new PlaySource(title,
						urlsArray.get(i),
						referer);
				playList.add(playSource);
				chapterNames[i] = new String(playSource.title);
			}
		}
		else if (single != null) {
			// A bare data Uri becomes a one-entry playlist titled by its last path segment, with a
			// null referer.
			chapterNames = new CharSequence[1];
			
			currentUrl = single.toString();
			PlaySource playSource = new PlaySource(single.getLastPathSegment(), single.toString(), null);
			
			playList.add(playSource);
			chapterNames[0] = new String(playSource.title);
		}
		
		//如果是直播的话则在播放页面加载的时候发送该状态
		if (isLive){
			// Reports status type 0 with an empty sub on every load of a live intent. onDestroy
			// reports type 1 with extraCode.
			reportStatus(tvCode, 0, "");
		}
	}

	/**
	 * Immutable title, url and referer for one chapter. title and url must be non-null, because
	 * new String(null) throws NullPointerException; referer may be null.
	 */
	public final class PlaySource implements Cloneable{
		final String title;
		final String url;
		final String referer;

		public PlaySource(String title, String url, String referer) {
			this.title = new String(title);
			this.url = new String(url);
			
			if (referer != null)
				this.referer = new String(referer);
			else
				this.referer = null;
		}

		@Override
		public final Object clone() {
			PlaySource o = null;
			try {
				o = (PlaySource) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			return o;
		}
	}

	private void showMessage(String message) {
		// Routes text through uiHandler so this can be called from worker threads; the handler
		// decides how the text appears.
		Message msg = Message.obtain(this.uiHandler);
		msg.what = this.showMessageMsg;
		msg.obj = message;
		msg.sendToTarget();
	}

	private void reportStatus(String code, int type, String sub) {
		ReportTask reportTask = new ReportTask(this, code, type, sub);
		reportTask.start();
	}

	// always shows the lock button; if show is true it is hidden again after 5 seconds
	private void showLockButton(boolean show) {
		ImageView imgV = (ImageView) findViewById(R.id.lock_btn);
		if (imgV != null) {
			imgV.setFocusable(false);
			imgV.setVisibility(View.VISIBLE);
		}
		// Only when show is true and no jc popup exists, the hide message is queued 5000 ms ahead.
		// Any pending one is removed first, so repeated calls restart the 5 s timer instead of
		// stacking.
		if (show) {
			if (jcPopup == null) {
				uiHandler.removeMessages(this.showLockButtonMsg);
				uiHandler.sendEmptyMessageDelayed(this.showLockButtonMsg, 5000);
			}
		}
	}
	
	final void hideLockButton() {
		// Cancels the pending timer even when the button must stay visible because jcPopup is
		// non-null.
		uiHandler.removeMessages(this.showLockButtonMsg);

		ImageView imgV = (ImageView) findViewById(R.id.lock_btn);
		if (imgV != null && this.jcPopup == null) {
			imgV.setVisibility(View.GONE);
		}
	}

	final void hideController() {
		// Does nothing unless the popup is showing. It shrinks the popup to 0x0 rather than
		// dismissing it, so showController only has to resize it. Focus moves to videoView so keys
		// keep reaching the activity.
		uiHandler.removeMessages(this.screenShifedMsg);
		if (controllerPopup.isShowing()) {
			controllerPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();
			controllerPopup.update(0, 0, 0, 0, false);
			if (headPopup != null)
				headView.setVisibility(View.GONE);
			hideLockButton();

			controllerShown = false;
		}
	}

	private void setFullScreenPref(boolean full) {
		// Stores the flag in the same preferences file as the progress keys. onCreate and onResume
		// read it back.
		fullScreen = full;

		SharedPreferences settings = getSharedPreferences(
				getString(R.string.video_progress_settings),
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(getString(R.string.video_fullscreen_attr),
				fullScreen);
		editor.commit();
	}

	final void showController() {
		// Restores the popup to full long side by controllerHeight. Passing false to
		// showLockButton shows the lock button without starting its 5 s hide timer.
		controllerPopup.update(0, 0, screenLongSide, controllerHeight, true);
		showHeadBar();
		showLockButton(false);
		controllerShown = true;
		controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
	}

	/**
	 * Mode 0 stretches to the whole screen. Mode 1 fits the video's aspect ratio inside it. Any
	 * other mode does nothing. Both modes persist the choice and swap the button icon.
	 */
	final void applyScaleMode(int mode) {
		switch (mode) {
		case 0:
			setFullScreenPref(true);

			Log.v(logTag, "setting video scale to screenWidth:" + screenLongSide
					+ " screenHeight: " + screenShortSide);
			videoView.setVideoScale(screenLongSide, screenShortSide);
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_restore);
			break;
		case 1:
			setFullScreenPref(false);

			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int mWidth = screenLongSide;
			int mHeight = screenShortSide;

			// On a 1280x720 screen, a 640x480 video gives 640*720 < 1280*480, so the width becomes
			// 720*640/480 = 960, giving 960x720. A 1920x800 video keeps the width, and the height
			// becomes 1280*800/1920 = 533. If the size is not yet known (0), the full screen size
			// is used.
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * mHeight >= mWidth * videoHeight)
					mHeight = mWidth * videoHeight / videoWidth;
				else if (videoWidth * mHeight < mWidth * videoHeight)
					mWidth = mHeight * videoWidth / videoHeight;
			}
			
			Log.v(logTag, "setting video scale to mWidth: " + mWidth
					+ " mHeight: " + mHeight);
			videoView.setVideoScale(mWidth, mHeight);
			screenSizeButton
					.setBackgroundResource(R.drawable.vtmplayer_fullscreen);
			break;
		}

	}

	final void scheduleHideController() {
		// Removing first means only the latest request counts: the bars hide 5000 ms after the
		// last call.
		uiHandler.removeMessages(this.screenShifedMsg);
		uiHandler.sendEmptyMessageDelayed(this.screenShifedMsg, 5000);
	}

	// show head bar
	final void showHeadBar() {
		if(headPopup !=null){
			// The bar is given the full long side and a fixed height of 180 px; nothing happens
			// while headPopup is null.
			headView.setVisibility(View.VISIBLE);
			headPopup.update(0, 0, screenLongSide, 180, true);
		}
	}

	public final String getMacAddress() {
		String mac = "";
		// Any exception, such as a missing Wi-Fi service, yields the empty string; otherwise it
		// returns whatever WifiInfo reports.
		try {
			// get wifi manager
			WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			Log.v(logTag, "getMacAddress = " + wifiInf.getMacAddress());
			mac = wifiInf.getMacAddress();

		} catch (Exception e) {
		}
		return mac;
	}

	/**
	 * For network urls, unless isRealFilePath is 1, sends a GET with browser-like headers. It then
	 * rebuilds the final address from the request and target host that HttpClient leaves in the
	 * context after following redirects. A non-200 status or I/O error is only logged, and the
	 * context is still read. If that read fails, the input url is returned unchanged.
	 */
	public final String getRedirectedUrl(String urlString, String referer) {
		if (URLUtil.isNetworkUrl(urlString) && isRealFilePath != 1) {
			// http 请求
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(urlString);
			HttpContext localContext = new BasicHttpContext();

			// These are sent as request headers.
			get.setHeader("Accept", "*/*");
			get.setHeader("Accept-Encoding", "gzip, deflate");
			get.setHeader("Accept-Language", "zh-cn");

			if (referer != null) {
				Log.v(logTag, "setting referer in getRedirectedUrl " + referer);
				get.setHeader("Referer", referer);
			}

			get
					.setHeader(
							"User-Agent",
							"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			HttpResponse response = null;
			try {

				response = client.execute(get, localContext);

				if (response.getStatusLine().getStatusCode() != 200) {
					throw new IOException(response.getStatusLine().toString());
				}
				HttpEntity entity = response.getEntity();
				Log.v(logTag, "content type is " + entity.getContentType());
				Log.v(logTag, "status is "
						+ response.getStatusLine().toString());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				HttpUriRequest currentReq = (HttpUriRequest) localContext
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				HttpHost currentHost = (HttpHost) localContext
						.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				String currentUrl = currentReq.getURI() + "";
				String url = currentHost.toURI() + currentUrl;
				urlString = url;
				Log.v(logTag, "real flv is at " + urlString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return urlString;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this list back under the same key when a saved state is given.
		outState.putStringArrayList("liveshowList", (ArrayList<String>) liveShowList);
	}

	/**
	 * Orders entries by descending bitrate: comparing 800 with 1500 returns 1, so the 1500 entry
	 * sorts first.
	 */
	final class BitrateComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			ProgramPlayurlInfo p0 = (ProgramPlayurlInfo) arg0;
			ProgramPlayurlInfo p1 = (ProgramPlayurlInfo) arg1;
			if (p0.getBitrate() < p1.getBitrate())
				return 1;
			else if (p0.getBitrate() > p1.getBitrate())
				return -1;
			else
				return 0;
		}
	}
	
	/**
	 * Drops the saved offset so the chapter starts from the beginning, and marks a reload as
	 * wanted.
	 */
	public final void resetAndPlay(int position) {
		this.playedTime = 0;
		resumeNeeded = true;
		loadChapter(position);
	}
	
	/**
	 * Shows the loading text on the UI thread, then loads chapter num off the UI thread. Once
	 * validSeconds has elapsed since loadTime, the media list is fetched again through a
	 * LoadingDialog before the chapter is shown. playList must be non-empty on the expired path,
	 * since getFirst throws on an empty list.
	 */
	public final void loadChapter(int num) {
		runOnUiThread(new LoadingTextTask(this));
		
		if (validSeconds >= 0) {
			// Whole seconds since the intent arrived. With validSeconds 600 and 660 s elapsed, 660
			// > 600 selects the reload path.
			long diff = (System.currentTimeMillis() - loadTime) / 1000;

			// While validSeconds is set but not yet exceeded, the chapter loads directly.
			if (diff > validSeconds) {
				Log.v(logTag, playList.getFirst().referer + " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				Log.v(logTag, "this.valid = " + validSeconds);

				LoadingDialog loadingDialog = new LoadingDialog(context);
				
				loadingDialog.setMessage(getString(R.string.get_video_ing));
				loadingDialog.setBackgroundTask(new MediaListLoadTask(this));
				loadingDialog.setOnSuccess(new EpisodeDisplayTask(this, num));
				loadingDialog.setOnError(new ParseErrorCallback(this));
				loadingDialog.start();
			}
			else {
				Thread t = new Thread(new LoadChapterTask(this, num));
				t.start();
			}
		}
		else {
			Thread t = new Thread(new LoadChapterTask(this, num));
			t.start();
		}
	}

	/**
	 * The static helpers below let code holding only the activity reach its private members.
	 */
	static void showLockButtonAutoHide(KanbaVideoPlayerActivity activity) {
		activity.showLockButton(true);
	}

	/**
	 * Acts only on a non-empty microBlogList. It steps from selectedPosition to the next blog and
	 * plays it on a new thread. With 3 blogs and selectedPosition 1, blog 2 is played and
	 * selectedPosition becomes 2. At the last index, it shows a message and finishes, and blog
	 * stays null, so no task starts.
	 */
	static void playNextVideo(KanbaVideoPlayerActivity activity) {
		if (activity.microBlogList != null && activity.microBlogList.size() > 0) {
			activity.currentIndex = activity.selectedPosition;
			Log.v(activity.logTag, "playNextVideo  selectedPosition===" + activity.selectedPosition);
			MicroBlog blog = null;
			activity.playNextState = 1;
			if (activity.microBlogList.size() - 1 == activity.currentIndex) {
				activity.showMessage("\u5df2\u7ecf\u64ad\u653e\u5230\u6700\u540e\u4e00\u4e2a\u89c6\u9891\u6216\u8005\u65e0\u6cd5\u83b7\u53d6\u5230\u4e0b\u4e00\u4e2a\u89c6\u9891");
				activity.finish();
			} else {
				activity.currentIndex++;
				blog = activity.microBlogList.get(activity.currentIndex);
			}
			activity.selectedPosition = activity.currentIndex;
			Log.v(activity.logTag, "playNextVideo  microBlogList.size()====" + activity.microBlogList.size()
					+ "===selectedPosition===" + activity.selectedPosition);
			if (blog != null) {
				new Thread(new PlayNextTask(activity, blog)).start();
			}
		}
	}

	/**
	 * percent is measured from the start of the slide. The volume is captured once into baseVolume
	 * and held until ACTION_UP. With maxVolume 15, base 5 and percent 0.3, the index is (int)4.5 +
	 * 5 = 9, clamped to 0..15. The bar width is then 9 * fullWidth / 15, so 180 for a 300-wide
	 * track.
	 */
	static void onVolumeSlide(KanbaVideoPlayerActivity activity, float percent) {
		if (activity.baseVolume == -1) {
			activity.baseVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (activity.baseVolume < 0)
				activity.baseVolume = 0;
			activity.operationBg.setImageResource(R.drawable.videoplayer_volumn_bg);
			activity.operationView.setVisibility(View.VISIBLE);
		}
		int index = (int) (activity.maxVolume * percent) + activity.baseVolume;
		if (index > activity.maxVolume)
			index = activity.maxVolume;
		else if (index < 0)
			index = 0;
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

		ViewGroup.LayoutParams lp = activity.operationPercent.getLayoutParams();
		lp.width = index * activity.findViewById(R.id.operation_full).getLayoutParams().width / activity.maxVolume;
		activity.operationPercent.setLayoutParams(lp);
	}

	/**
	 * Loads one live url through a LoadingDialog, and the callbacks handle success and error.
	 * liveShowProgram must be set, since its getTvname is called.
	 */
	static void playLiveSource(KanbaVideoPlayerActivity activity, ProgramPlayurlInfo info) {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(info.getPlayurl());
		new ArrayList<String>().add(activity.liveShowProgram.getTvname());

		LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.setMessage(activity.getString(R.string.get_video_ing));
		loadingDialog.setBackgroundTask(new PlayurlLoadTask(activity, info, urls));
		loadingDialog.setOnSuccess(new PlayurlLoadedCallback(activity));
		loadingDialog.setOnError(new PlayurlErrorCallback(activity));
		loadingDialog.start();
	}

	static void postMessage(KanbaVideoPlayerActivity activity, String message) {
		activity.showMessage(message);
	}

	static boolean setLive(KanbaVideoPlayerActivity activity) {
		activity.isLive = true;
		return true;
	}

	static int resetBackPressed(KanbaVideoPlayerActivity activity) {
		activity.backPressed = 0;
		return 0;
	}

	/**
	 * Works like onVolumeSlide, but on the window's screenBrightness. A negative value, which
	 * means the system default, or 0 is taken as 0.5. The result is clamped to 0.01..1. A base of
	 * 0.5 with percent 0.3 gives 0.8 and a bar 0.8 times the full track width.
	 */
	static void onBrightnessSlide(KanbaVideoPlayerActivity activity, float percent) {
		if (activity.baseBrightness < 0) {
			activity.baseBrightness = activity.getWindow().getAttributes().screenBrightness;
			if (activity.baseBrightness <= 0.0F)
				activity.baseBrightness = 0.5F;
			if (activity.baseBrightness < 0.01F)
				activity.baseBrightness = 0.01F;
			activity.operationBg.setImageResource(R.drawable.videoplayer_brightness_bg);
			activity.operationView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
		lpa.screenBrightness = activity.baseBrightness + percent;
		if (lpa.screenBrightness > 1.0F)
			lpa.screenBrightness = 1.0F;
		else if (lpa.screenBrightness < 0.01F)
			lpa.screenBrightness = 0.01F;
		activity.getWindow().setAttributes(lpa);

		ViewGroup.LayoutParams lp = activity.operationPercent.getLayoutParams();
		float fullWidth = activity.findViewById(R.id.operation_full).getLayoutParams().width;
		lp.width = (int) (lpa.screenBrightness * fullWidth);
		activity.operationPercent.setLayoutParams(lp);
	}

	/**
	 * Runs SourceLoadTask for the given index on its own thread.
	 */
	static void startSourceLoad(KanbaVideoPlayerActivity activity, int index) {
		new Thread(new SourceLoadTask(activity, index)).start();
	}

	static void showMessageOnUi(KanbaVideoPlayerActivity activity, String message) {
		// Unlike showMessage, this runs MessageDisplayTask directly on the UI thread instead of
		// going through uiHandler.
		activity.runOnUiThread(new MessageDisplayTask(activity, message));
	}

	// maps a file extension to the player's video type, -1 if unknown
	static int parseVideoType(KanbaVideoPlayerActivity activity, String type) {
		int videoType = -1;
		if (!"".equals(type) && type != null) {
			if (type.equals("m3u8"))
				videoType = 3;
			else if (type.equals("flv"))
				videoType = 1;
			else if (type.equals("mp4"))
				videoType = 2;
		}
		Log.v(activity.logTag, "videotype====" + videoType);
		return videoType;
	}

	/**
	 * Returns null so a caller can use the call as a value. Once the field is null, the lock
	 * button can auto-hide again.
	 */
	static PopupWindow clearJcPopup(KanbaVideoPlayerActivity activity) {
		activity.jcPopup = null;
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(logTag, "onCreate");
		
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		Display display = getWindowManager().getDefaultDisplay();
		screenShortSide = display.getHeight();
		screenLongSide = display.getWidth();
		
		// A portrait 720x1280 report becomes long side 1280 and short side 720.
		if (screenShortSide > screenLongSide) {
			int tmp = screenShortSide;
			screenShortSide = screenLongSide;
			screenLongSide = tmp;
		}
		
		int controllerMaxHeight = 130;
		float density = getResources().getDisplayMetrics().density;
		// Half of 130 scaled by density: 130 px at density 2.0, and (int)97.5 = 97 at 1.5.
		controllerHeight = (int) (controllerMaxHeight * density / 2);

		setContentView(R.layout.videoplayer_soft_activity);
		loadIntent(getIntent());

		if (savedInstanceState != null)
			liveShowList = savedInstanceState.getStringArrayList("liveshowList");
		// IdleCallback runs whenever this thread's message queue goes idle, which is after layout
		// has been processed.
		Looper.myQueue().addIdleHandler(new IdleCallback(this));

		if(!PreferenceSettings.containsDefaultPref(getApplication(),
				"videoplayer_jc")){
			jcView = getLayoutInflater().inflate(R.layout.videoplayer_jc, null);
			jcPopup= new PopupWindow(jcView,ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}

		headView = getLayoutInflater().inflate(R.layout.videoplayer_head, null);
		// Created without a size; showHeadBar gives it one.
		headPopup = new PopupWindow(headView);
		backButton = (Button) headView.findViewById(R.id.video_back);
		backButton.setOnClickListener(new BackClickListener(this));

		screenSizeButton = (Button) headView.findViewById(R.id.screen_size);
		SharedPreferences settings = getSharedPreferences(
						getString(R.string.video_progress_settings),
						android.content.Context.MODE_PRIVATE);
		this.fullScreen = settings.getBoolean(getString(R.string.video_fullscreen_attr), false);

		if (this.fullScreen)
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_restore);
		else
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_fullscreen);

		screenSizeButton.setOnClickListener(new FullScreenToggleListener(this));

		dlnaButton = (Button) headView.findViewById(R.id.video_dlna);
		// With an empty playList, the button keeps its layout visibility. Otherwise it shows only
		// when the isDlnaSupported resource is "true", the first url is a network url, and
		// videoType is 2 or 5.
		if (dlnaButton != null && playList.size() > 0) {
			if ("true".equals(getString(R.string.isDlnaSupported))
					&& URLUtil.isNetworkUrl(playList.getFirst().url)
					&& (videoType == 2 || videoType == 5)) {
				dlnaButton.setVisibility(View.VISIBLE);
				dlnaButton.setOnClickListener(new DlnaClickListener(this));
			}
			else
				dlnaButton.setVisibility(View.GONE);
		}

		subjectText = (TextView) headView.findViewById(R.id.video_subject);
		urlPathText = (TextView) headView.findViewById(R.id.video_url_path);

		videoView = (VitamioVideoView) findViewById(R.id.VideoView01);

		if (PreferenceSettings.getSoftBufferSize(getApplication()) > 0) {
			// Each preference step doubles the size: a setting of 1 gives 256, and 3 gives 256 * 4
			// = 1024.
			int bufferSize = 256 * (int) Math.pow(2,
					PreferenceSettings.getSoftBufferSize(getApplication()) - 1);
			videoView.setBufferSize(bufferSize);
		}

		controllerView = getLayoutInflater().inflate(
				R.layout.videoplayer_controller, null);
		// Starts at 0x0 and focusable; showController sizes it.
		controllerPopup = new PopupWindow(controllerView, 0, 0, true);
		durationText = (TextView) controllerView.findViewById(R.id.duration);
		playedText = (TextView) controllerView.findViewById(R.id.has_played);

		controllerPopup.setOutsideTouchable(true);

		controllerView.setFocusableInTouchMode(true);
		controllerView.setBackgroundDrawable(new BitmapDrawable());
		controllerView.setOnKeyListener(new ControllerKeyListener(this));

		final Button decodeButton = (Button) controllerView.findViewById(R.id.videoplayer_decode_mode);
		if (decodeButton != null) {
			if (isLive)
				decodeButton.setVisibility(View.GONE);
			else
				decodeButton.setVisibility(View.VISIBLE);

			decodeButton.setText(getString(R.string.soft_decode));
			decodeButton.setOnClickListener(new DecodeModeClickListener(this));
		}

		changeResourceButton = (Button) controllerView
				.findViewById(R.id.liveshow_change_resource);
		if (changeResourceButton != null) {
			// Source switching needs a live stream with at least two labelled playurls.
			if (isLive && streamLabels != null && 1 < streamLabels.length)
				changeResourceButton.setVisibility(View.VISIBLE);
			else
				changeResourceButton.setVisibility(View.GONE);

			changeResourceButton.setOnClickListener(new ChangeResourceClickListener(this));
		}

		if (isLive) {
			Thread t = new Thread(new ChannelListLoader(this));
			t.start();
		}

		prevButton = (ImageButton) controllerView.findViewById(R.id.btn_prev);
		rewindButton = (ImageButton) controllerView.findViewById(R.id.btn_rewind);
		playButton = (ImageButton) controllerView.findViewById(R.id.btn_play);
		forwardButton = (ImageButton) controllerView.findViewById(R.id.btn_forward);
		nextButton = (ImageButton) controllerView.findViewById(R.id.btn_next);

		// 播放的下一集，上一集
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));

		playButton.setOnClickListener(new PlayClickListener(this));

		rewindButton.setOnClickListener(new RewindClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));

		seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);

		// Live streams cannot be sought, so the seek bar is disabled and skip buttons are hidden.
		if (isLive) {
			seekBar.setEnabled(false);
			forwardButton.setVisibility(View.INVISIBLE);
			rewindButton.setVisibility(View.INVISIBLE);
		}
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		gestureDetector = new GestureDetector(new GestureListener(this));

		videoView.setOnPreparedListener(new PreparedListener(this));
		videoView.setOnInfoListener(new InfoListener(this));
		videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));

		timeText = (TextView) headView.findViewById(R.id.currenthourminute);
		if (timeText != null) {
			// Shows HH:mm at once; TimeThread then drives later updates through timeUpdater.
			String currentDate = DateFormatter.format(new Date(), "HH:mm");
			
			timeText.setText(currentDate);
			
			TimeUpdater timeUpdater = new TimeUpdater(this);
			Thread t = new Thread(new TimeThread(this, timeUpdater));
			t.start();
		}

		batteryText = (TextView) headView.findViewById(R.id.batterychange);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
		// level at once. onDestroy unregisters it.
		registerReceiver(this.batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		operationView = findViewById(R.id.operation_volume_brightness);
		operationBg = (ImageView) findViewById(R.id.operation_bg);
		operationPercent = (ImageView) findViewById(R.id.operation_percent);
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		final ImageView lockToggle = (ImageView) findViewById(R.id.lock_btn);
		if (lockToggle != null) {
			// locked is still false here, so the unlocked icon is shown. showLockButton(true) then
			// starts the 5 s auto-hide unless the jc popup exists.
			if (this.locked)
				lockToggle.setImageResource(R.drawable.locked);
			else
				lockToggle.setImageResource(R.drawable.unlocked);

			showLockButton(true);
			lockToggle.setOnClickListener(new LockToggleListener(this, lockToggle));
		}

		// 启动后台初始化任务
		Thread thread = new Thread(new ServiceInitTask(this));
		thread.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.videoplayeractivitymenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		Log.i(logTag, "onDestroy");

		if (playList != null && playList.size() > 0 && referer != null
				&& referer.trim().length() > 0 && !isLive) {
			SharedPreferences settings = getSharedPreferences(
					getString(R.string.video_progress_settings),
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(referer + "_" + videoType + "_position", position);
			editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);
			editor.commit();
		}

		uiHandler.removeMessages(0);
		uiHandler.removeMessages(screenShifedMsg);

		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (headPopup != null)
			headPopup.dismiss();

		if (controllerPopup != null) {
			controllerPopup.dismiss();
		}

		if (videoView != null) {
			videoView.stopPlayback();
		}

		if (isLive) {
			if (extraCode != null && extraCode.trim().length() > 0)
				reportStatus(tvCode, 1, extraCode);
		}

		liveShowList = null;
		cachedStrings = null;
		cachedPlayurls = null;
		liveShowProgram = null;

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (locked) {
			showMessage("屏幕已锁定");
			showLockButton(true);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && backPressed == 0) {
			// While the jc popup exists, the first back press clicks it and leaves backPressed at
			// 0.
			if (jcPopup != null) {
				jcView.performClick();
			}
			else {
				this.uiHandler.removeMessages(backToExit);
				this.showMessage("再按一次返回退出播放器");
				backPressed = 1;
				this.uiHandler.sendEmptyMessageDelayed(backToExit, 2000);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && backPressed == 1) {
			backPressed = 0;
			finish();
		}
		else {
			if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
					&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
					&& keyCode != KeyEvent.KEYCODE_ENDCALL
					&& keyCode != KeyEvent.KEYCODE_MENU
					&& keyCode != KeyEvent.KEYCODE_BACK
					&& keyCode != KeyEvent.KEYCODE_CALL
					&& videoView != null
					&& controllerPopup != null) {
				// Play/pause and headset keys toggle playback and are consumed. Pausing shows the
				// controller, and playing hides it.
				if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
					if (videoView.isPlaying()) {
						videoView.pause();
						showController();
					} else {
						videoView.start();
						hideController();
					}
					return true;
				}
				// Stop pauses only when playing; otherwise, like any other key, it toggles the
				// bars, and a shown controller hides 5000 ms later.
				if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
					videoView.pause();
					showController();
				} else if (controllerShown) {
					hideController();
				} else {
					showController();
					scheduleHideController();
				}
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK){
				hideController();
			}

			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// With resumeNeeded set, the onResume that follows loads the new playlist rather than
		// leaving the old one paused.
		Log.v(logTag, "handling new Intent");
		this.resumeNeeded = true;
		loadIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		// The chapter dialog pauses playback first; ChapterSelectListener receives the pick from
		// chapterNames.
		if (item.getItemId() == R.id.menu_video_chapters) {
			ChapterSelectListener listener = new ChapterSelectListener(this);
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.select_chapter_dialog_title)
					.setItems(chapterNames, listener)
					.setPositiveButton(R.string.select_chapter_dialog_back,
							new BackButtonListener(this)).create();
			videoView.pause();
			playButton.setImageResource(R.drawable.vtmplayer_play);
			alertDialog.show();
			handled = true;
		} else if (item.getItemId() == R.id.menu_video_reload) {
			// Reload restarts the current chapter from offset 0.
			resetAndPlay(position);
			handled = true;
		} else if (item.getItemId() == R.id.menu_video_resize) {
			if (this.fullScreen)
				applyScaleMode(1);
			else
				applyScaleMode(0);
			handled = true;
		}

		return handled || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Clearing resumeNeeded keeps the next onResume from reloading when the activity merely
		// regains focus.
		resumeNeeded = false;
		playedTime = (int) videoView.getCurrentPosition();

		Log.i(logTag, "onPause " + playedTime);

		videoView.pause();
		playButton.setImageResource(R.drawable.vtmplayer_play);

		// Progress keys join referer, videoType and a suffix. For example, referer R with type 2
		// stores "R_2_position" and "R_2_playedTime".
		if (playList != null && playList.size() > 0 && referer != null
				&& referer.trim().length() > 0 && !isLive) {
			SharedPreferences settings = getSharedPreferences(
					getString(R.string.video_progress_settings),
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(referer + "_" + videoType + "_position", position);
			editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);
			editor.commit();
		}

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (this.fullScreen)
			menu.findItem(R.id.menu_video_resize).setTitle(
					R.string.original_screen_text);
		else
			menu.findItem(R.id.menu_video_resize).setTitle(
					R.string.full_screen_text);

		return true;
	}

	@Override
	protected void onResume() {
		Log.i(logTag, "onResume");

		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		if (videoView.isPlaying()) {
			Log.v(logTag, "mVideoView isPlaying");
		}
		else if (this.resumeNeeded && playList != null && playList.size() > 0) {
			try {
				SharedPreferences settings = getSharedPreferences(
						getString(R.string.video_progress_settings),
						android.content.Context.MODE_PRIVATE);
				this.fullScreen = settings.getBoolean(
						getString(R.string.video_fullscreen_attr), false);
				int position = settings.getInt(referer + "_" + videoType
						+ "_position", -1);
				int playedTime = settings.getInt(referer + "_" + videoType
						+ "_playedTime", -1);

				if (playedTime == -1 || position < 0
						|| position >= this.playList.size() || referer == null
						|| referer.trim().length() == 0 || isLive) {
					resetAndPlay(0);
				} else {
					this.playedTime = playedTime;
					loadChapter(position);
				}

				Log.v(logTag, "resume at position " + position + " playedTime "
						+ playedTime + " by "
						+ getString(R.string.video_progress_settings));
			} catch (Exception e) {
				// Any failure clears the whole preferences file, including the full-screen setting
				// and all saved progress, then starts again from the first chapter.
				SharedPreferences settings = getSharedPreferences(
						getString(R.string.video_progress_settings),
						android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
				resetAndPlay(0);
			}
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gestures get the event first; a consumed event skips the finger-up handling below.
		boolean handled = gestureDetector.onTouchEvent(ev);
		if (handled)
			return handled;

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			// Resetting the baselines makes the next slide capture fresh volume and brightness
			// values. The 500 ms message replaces any pending one.
			baseVolume = -1;
			baseBrightness = -1;
			touchHandler.removeMessages(0);
			touchHandler.sendEmptyMessageDelayed(0, 500);
			break;
		}

		return super.onTouchEvent(ev);
	}
}
