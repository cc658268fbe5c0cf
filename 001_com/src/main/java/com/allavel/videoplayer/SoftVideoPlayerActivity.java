/*
 * Plays a list of video chapters taken from the launching intent in a VitamioVideoView, and
 * handles the on-screen controls, gestures, screen lock and saved playback progress. loadIntent
 * turns the intent extras into the playlist, chapter titles and source labels. onResume then
 * starts a chapter or restores the saved one, and loadChapter hands the work to background
 * loaders, first refetching the list if its validity window has run out. A head popup and a
 * controller popup are resized to show or hide them, with delayed uiHandler messages (1 for the
 * controller, 2 for the lock button, 4 for the back-press window, 3 carrying text) driving
 * timeouts. Progress is kept in SharedPreferences under keys built from referer and videoType,
 * written in onPause and onDestroy and read back in onResume.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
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
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.entity.LiveShowProgram;
import com.allavel.common.entity.ProgramPlayurlInfo;
import com.allavel.common.task.LoadingDialog;
import com.allavel.pausing.PausingAdLayout;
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

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class SoftVideoPlayerActivity extends BaseActivity {
	/**
	 * Holds the activity itself, so inner code can use it as a Context.
	 */
	Context context = this;
	// 播放窗口控制浮动条
	private View headView = null;
    /**
     * Popup that wraps headView; it is created in onCreate, and showHeadView and hideController
     * toggle it by changing its size and headView's visibility.
     */
    PopupWindow headPopup = null;
    /**
     * Created in onCreate only when the default preference "videoplayer_jc" is absent. While it is
     * non-null, the lock button is never auto-hidden, and the first back press clicks lockLayout
     * instead of prompting to exit.
     */
    PopupWindow lockPopup = null;
    View lockLayout = null;
	private View controllerView = null;
	PopupWindow controllerPopup = null;
	
	TextView durationText = null;
    TextView hasPlayedText = null;
    /**
     * Built in loadIntent in the same order as playurlInfos, and each entry is also a key into
     * playurlMap.
     */
    String[] playurlNames;
    SeekBar seekBar = null;
    Button changeResourceButton;
    
    //播放窗口大小
    private static int screenWidth  = 0;
    private static int screenHeight = 0;
    /**
     * Height of the controller popup in pixels: 130 scaled by density and halved. At density 1.5
     * this gives 97 (97.5 truncated).
     */
    private static int headHeight = 0;
    
    //声音与亮度进度条
    View operationView;
    ImageView operationBg;
    ImageView operationPercent;
    
    /**
     * Read from STREAM_MUSIC in onCreate; adjustVolume uses it both as the clamp limit and as the
     * full-bar divisor.
     */
    AudioManager audioManager;
    /** 最大声音 */
    int maxVolume;
    
    /** 直播列表 */
    List<String> liveshowList;
    
    /** 在线播放标志，全屏标志，屏幕锁定标志 */
    boolean isOnline = false, fullscreen = false, screenLocked = false;
    
    /** 视频源类型 */
    int videoType = 2;
	
	/** 各功能控制按钮 */
	private Button backButton;
	private Button screenSizeButton;
	private Button dlnaButton;
	private ImageButton prevButton = null;
	private ImageButton rewindButton = null;
	ImageButton playButton = null;
	private ImageButton forwardButton = null;
	private ImageButton nextButton = null;
	
    
    final private int stateIdle = 0;
    final private int statePlaying = 1;
    final private int statePaused = 2;
    final private int stateSeeking = 3;
    final private int stateError = 4;
    
    // view holding the video instance
    VitamioVideoView videoView = null;
    // whether the controller is showing
    boolean controllerShowing = true;
    //text view to show the subject of the media
    TextView subjectText = null;
    //text view to show the media URL
    TextView urlPathText = null;
    
    PausingAdLayout adController;
    private LinearLayout adLayout;
    
    // detect gestures on the screen
    private GestureDetector gestureDetector = null;
    
    String TAG = "SoftVideoPlayerActivity";
    
    /************    以下是路径播放需要用到的变量          ***********/
    public final class PlayItem implements Cloneable{
    	final String title;
    	final String url;
    	final String referer;
    	public PlayItem(String title, String url, String referer){
    		super();
    		this.title = new String(title);
    		this.url = new String(url);
    		if(referer != null)
    			this.referer = new String(referer);
    		else
    			this.referer = null;
    	}
    	
    	@Override
    	public final Object clone() {
    		PlayItem o = null;  
            try {  
                o = (PlayItem)super.clone();  
            } catch(CloneNotSupportedException e) {  
                e.printStackTrace();  
            }  
            return o;
    	}
    }
    
    /**
     * Holds one item per chapter; a chapter number is an index into this list and into
     * chapterTitles.
     */
    public LinkedList<PlayItem> playlist = new LinkedList<PlayItem>();
    /**
     * Runs parallel to playlist, and is shown as the item list of the chapters dialog.
     */
    CharSequence[] chapterTitles = null;
    /**
     * Starts at -1 and is stored with playedTime under the referer and videoType keys. onResume
     * accepts a stored value only within 0 to playlist.size()-1.
     */
    int playPosition = -1;
    int playedTime = 0;
 
    /**
     * 播放列表项是否有效的时间(s)
     */
    int validSeconds = -1;
    /**
     * 播放列表项开始时间
     */
    long startTime = 0;
    /**
     * 直播频道code
     */
    String tvCode = "";
    /**
     * 若检测到播放地址非法或者不能播放，则上报错误(含错误说明)
     * 播放地址合法或者可能播放，则上报为空
     */
    String pendingTitle = "";
    /**
     * 个人频道用的是时间，网络电视用的是第几集
     */
    long itemIndex = 0;
    /**
     * 播放时间
     */
    String showTime = "";
    /**
     * 是否为真实文件路径，为1时不做重定向
     */
    int isRealFilePath = 0;
    /**
     * 视频系列ID
     */
    long assetId = 0;
    /**
     * 视频系列类型
     */
    int assetType = 0;
    /**
     * 视频ID
     */
    long itemId = 0;
    /**
	 * 视频标题
	 */
    String assetName = "";
    /**
     * 播放源显示名称与播放信息的对应关系
     */
    Map<String, ProgramPlayurlInfo> playurlMap = new HashMap<String, ProgramPlayurlInfo>();
	/**
	 * 从Intent得到的播放地址列表
	 */
    ArrayList<ProgramPlayurlInfo> playurlInfos = new ArrayList<ProgramPlayurlInfo>();
    //判断是否为直播
    boolean isLive = false;
	/**
	 * 获取播放地址时的规则
	 */
    String sortType = "";
    /**
     * 播放起始位置，默认-1
     */
    int startPosition = -1;
    /**
     * 播放地址的referer
     */
    String referer = "";
	/**
	 * Released in onDestroy together with the other live-show data.
	 */
	Map<String, String> headerMap = null;
	/**
	 * 已排序的播放地址
	 */
	ArrayList<ProgramPlayurlInfo> sortedPlayurls = null;
    /**
	 * 当前的直播节目
	 */
	LiveShowProgram liveShowProgram = null;

	/*********** 以上均是路径播放需要用到的变量    *************/
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    
	TextView batteryText; 
	TextView timeText;
    /**
     * 加载视频路径
     */
    private void loadIntent(Intent intent){
    	ArrayList<String> urls = intent.getStringArrayListExtra("urls");
    	referer = intent.getStringExtra("referer");
    	ArrayList<String> referers = intent.getStringArrayListExtra("referers");
    	ArrayList<String> titles = intent.getStringArrayListExtra("titles");
    	// Defaults to -1, which loadChapter treats as never expiring.
    	validSeconds = intent.getIntExtra("valid", -1);
    	videoType = intent.getIntExtra("videoType", 2);
    	isRealFilePath = intent.getIntExtra("isRealfilepath", 0);
    	
    	// Resets the validity window, so each loaded intent gets a full validSeconds from now.
    	startTime = System.currentTimeMillis();
        
    	isOnline = intent.getBooleanExtra("isOnline", true);
    	
    	isLive = intent.getBooleanExtra("isLive", false);
    	
    	sortType = intent.getStringExtra("sorttype");
    	startPosition = intent.getIntExtra("aposition", -1);
    	
    	assetId = intent.getLongExtra("assetId", 0);
    	assetType = intent.getIntExtra("assetType", 0);
    	itemId = intent.getLongExtra("itemId", 0);
    	assetName = intent.getStringExtra("assetName");
    	
    	tvCode = intent.getStringExtra("tvcode");
    	
    	itemIndex = intent.getLongExtra("idx", 0);
    	
    	showTime = intent.getStringExtra("showtime");
    	
    	playurlInfos = (ArrayList<ProgramPlayurlInfo>)intent.getSerializableExtra("playurlinfos");
    	
    	// Builds one label per source and maps it to the source. The second source at 1280x720 and
    	// 1500 kbps becomes "来源2 分辨率1280x720 码流1500Kbps". The index in the label keeps every key
    	// distinct.
    	if(playurlInfos != null && playurlInfos.size() > 0){
    		int s = playurlInfos.size();
    		playurlNames = new String[s];
    		for(int i = 0; i < s; i ++){
    			ProgramPlayurlInfo playurlInfo = playurlInfos.get(i);
    			String key = "来源" + (i + 1) + " 分辨率" + playurlInfo.getWidth() + 
    						"x" + playurlInfo.getHeight() + " 码流" + playurlInfo.getBitrate() + "Kbps";
    			playurlMap.put(key, playurlInfo);
    			playurlNames[i] = key;
    		}
    	}
    	
    	final Uri intentUri = intent.getData();
    	// Cleared so that a new intent replaces the previous playlist instead of adding to it.
    	playlist.clear();
    	if (urls != null && urls.size() > 0) {
    		chapterTitles = new CharSequence[urls.size()];
    		for(int i = 0; i < urls.size(); i++){String rfr;
    			if(referers != null && referers.size() == urls.size()){
    				rfr = referers.get(i);
    			}else{
    				rfr = referer;
    			}
    			
    			String title = "";
    			if(!isLive){
    				title = "第" + (i + 1) + "节";
    			}
    			if(titles != null && titles.size() == urls.size()){
    				title += " " + titles.get(i);
    			}
    			// After the loop, currentUrl holds the last url in the list.
    			currentUrl = urls.get(i);
    			PlayItem item = new PlayItem(title, urls.get(i), rfr);
				playlist.add(item);
				chapterTitles[i] = new String(item.title);
			}
        } else if (intentUri != null) {
        	chapterTitles = new CharSequence[1];
        	currentUrl = intentUri.toString();
        	String title = intentUri.getLastPathSegment();
        	PlayItem item = new PlayItem(title, intentUri.toString(), null);
			playlist.add(item);
			chapterTitles[0] = new String(item.title);
        }
        
        // Live channels report the start of play (what 0) with an empty error text.
        if(isLive){
    		reportPlayStatus(tvCode,0,"");
    	}
    	
    }
    
    /**
     * 通过界面Handler显示提示消息
     */
    void showMessage(String message){
    	Message msg = Message.obtain(uiHandler);
		msg.what = 3;
		msg.obj = message;

		msg.sendToTarget();
    }
    
    /**
     * 启动直播节目播放状态处理线程
     * @param tvCode
     * @param what 0: 开始播放， 1: 播放结束
     * @param errorMsg 播放出错信息 
     */
    private void reportPlayStatus(final String tvCode, final int what, final String errorMsg) {
    	new ReportPlayStatusThread(this, tvCode, what, errorMsg).start();
    }

    /**
     * 在界面线程中处理提示消息
     */
    private void postUiMessage(String message) {
    	// Runs a ToastRunnable on the UI thread for the given text.
    	runOnUiThread(new ToastRunnable(this, message));
    }

    /**
     * 在后台线程中执行播放任务
     */
    void startPlaybackTask(int value) {
    	// Starts a ChannelSwitchLoader with the given value on a new thread each time.
    	new Thread(new ChannelSwitchLoader(this, value)).start();
    }

    /**
     * 根据视频格式得到视频类型，未知格式返回-1
     */
    int getVideoTypeByFormat(String format) {
    	int type = -1;
    	if (!"".equals(format) && format != null) {
    		if (format.equals("m3u8")) {
    			type = 3;
    		} else if (format.equals("flv")) {
    			type = 1;
    		} else if (format.equals("mp4")) {
    			type = 2;
    		}
    	}
    	Logger.log(TAG, "videotype====" + type);
    	return type;
    }

    /**
     * 加载选中的直播播放源
     */
    void loadLiveResource(ProgramPlayurlInfo playurlInfo) {
    	ArrayList<String> urls = new ArrayList<String>();
    	urls.add(playurlInfo.getPlayurl());
    	new ArrayList<String>().add(liveShowProgram.getTvname());
    	LoadingDialog loadingDialog = new LoadingDialog(this);
    	loadingDialog.setLoadingMessage(getString(R.string.get_video_ing));
    	loadingDialog.setTask(new LiveIntentAction(this, playurlInfo, urls));
    	loadingDialog.setSuccessCallback(new PlaylistVisibilityTask(this));
    	loadingDialog.setErrorCallback(new NoOpErrorCallback(this));
    	loadingDialog.execute();
    }

    /**
     * 初始化锁屏按钮
     * @param isDelay 是否5秒后自动消失
     */
    void showLockButton(boolean isDelay){
    	ImageView lockButton = (ImageView) findViewById(R.id.lock_btn);
    	if(lockButton != null){
    		lockButton.setFocusable(false);
    		lockButton.setVisibility(View.VISIBLE);
    	}
    	if(isDelay && lockPopup == null){
	    	uiHandler.removeMessages(2);
	    	uiHandler.sendEmptyMessageDelayed(2, 5000);
    	}
    }
    
    /**
     * 隐藏底部控制浮动条
     */
    final void hideController() {
		// Remove controller display ticker
		uiHandler.removeMessages(1);
		if (this.controllerPopup.isShowing()) {
			this.controllerPopup.setFocusable(false);
			videoView.setFocusable(true);
			videoView.requestFocus();
			this.controllerPopup.update(0, 0, 0, 0, false);
			if(headPopup != null){
				headView.setVisibility(View.GONE);
			}
			this.hideLockButton();
			controllerShowing = false;
		}
	}
    
    /**
     * 显示浮动条
     */
    final void showController() {
		this.controllerPopup.update(0, 0, screenWidth, headHeight, true);
		this.showHeadView();
		this.showLockButton(false);
		
		controllerShowing = true;
		this.controllerPopup.setFocusable(false);
		videoView.setFocusable(true);
		videoView.requestFocus();
	}
    /**
     * 保存是否全屏的设置
     */
    private void saveFullscreen(boolean f){
    	fullscreen = f;
    	SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings), MODE_PRIVATE);
	  	SharedPreferences.Editor editor = prefs.edit();
	  	editor.putBoolean(getString(R.string.video_fullscreen_attr), fullscreen);
	  	editor.commit();
    }
    
    /**
     * 根据屏幕大小调整播放窗大小
     * @param size 窗口大小，0-全屏，1-原始
     */
    final void applyScreenMode(int size){
		switch (size) {
		case 0:
			saveFullscreen(true);
			Log.v(TAG, "setting video scale to screenWidth:" + screenWidth + " screenHeight: " + screenHeight);
			videoView.setVideoScale(screenWidth, screenHeight);
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_restore);
			break;
		case 1:
			saveFullscreen(false);
            //以下是画面约束的大小
			int mWidth  = screenWidth;
	        int mHeight = screenHeight;
	        int mVideoWidth = videoView.getVideoWidth();
	        int mVideoHeight = videoView.getVideoHeight();
	        if (mVideoWidth > 0 && mVideoHeight > 0) {
	        	if ( mVideoWidth * mHeight  >= mWidth * mVideoHeight ) {
	        		mHeight = mWidth * mVideoHeight / mVideoWidth;
	        	} else if ( mVideoWidth * mHeight  < mWidth * mVideoHeight ) {
	        		mWidth = mHeight * mVideoWidth / mVideoHeight;
	        	} 
	        }
	        Log.v(TAG, "setting video scale to mWidth: " + mWidth + " mHeight: " + mHeight);
	        videoView.setVideoScale(mWidth, mHeight);
	        
			screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_fullscreen);
			break;
		default:
			break;
		}
	}
        
    /**
     * Restarts the 5-second timer for message 1; the pending message is removed first, so only one
     * timer is ever queued.
     */
    final void scheduleHide(){
		uiHandler.removeMessages(1);
		uiHandler.sendEmptyMessageDelayed(1, 5000);
	}
	
	/**
	 * Cancels a pending lock-button timeout. The button stays visible while the guide popup
	 * exists.
	 */
	final void hideLockButton(){
		uiHandler.removeMessages(2);
		ImageView lockButton = (ImageView) findViewById(R.id.lock_btn);
    	if(lockButton != null && lockPopup == null){
    		lockButton.setVisibility(View.GONE);
    	}
	}
 
    /**
     * Gives the head popup a fixed 180-pixel height that is not scaled by density, unlike
     * headHeight.
     */
    final void showHeadView(){
    	if(headPopup != null){
    		headView.setVisibility(View.VISIBLE);
    		headPopup.update(0, 0, screenWidth, 180, true);
		}
    }
    
    /**
     * Returns the empty string when any exception occurs while asking the WifiManager; otherwise
     * it returns whatever WifiInfo reports.
     */
    public final String getMacAddress() {
		String macAddress = "";

		try {
			WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			Log.v(TAG,"getMacAddress = "+wifiInfo.getMacAddress());
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {

		}

		return macAddress;
	}
    
    /**
     * 网络地址重定向，得到真实的视频文件地址
     */
    public final String resolveRedirect(String url, String referer) {
    	String tempUrl = url;
    	if(URLUtil.isNetworkUrl(url) && this.isRealFilePath !=1){
	    	DefaultHttpClient httpclient = new DefaultHttpClient();
	        HttpGet httpget = new HttpGet(url);
	        HttpContext localContext = new BasicHttpContext();  
	      	
	        httpget.setHeader("Accept","*/*");
	        httpget.setHeader("Accept-Encoding","gzip, deflate");
	        httpget.setHeader("Accept-Language","zh-cn");
	        if(referer != null){
	        	Log.v(TAG, "setting referer in getRedirectedUrl " + referer);
	        	httpget.setHeader("Referer", referer);
	        }
	        httpget.setHeader("User-Agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");
	        
	        try {
				HttpResponse response = httpclient.execute(httpget, localContext);
				
			    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			       throw new IOException(response.getStatusLine().toString());
			    }
			    
			    Log.v(TAG, "content type is " + response.getEntity().getContentType());
			    Log.v(TAG, "status is " + response.getStatusLine().toString());
			    
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				HttpUriRequest currentReq = (HttpUriRequest) localContext.getAttribute(ExecutionContext.HTTP_REQUEST);  
		        HttpHost currentHost = (HttpHost)  localContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);  
		        String currentUrl = currentHost.toURI() + currentReq.getURI();  
		        Log.v(TAG, "real flv is at " + currentUrl); 
		        tempUrl = currentUrl;
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return tempUrl;
    }
    
    /**
     * Starts the chapter from its beginning by clearing playedTime. loadChapter alone keeps
     * playedTime, which onResume relies on to continue a saved position.
     */
    public final void playChapter(int chapter){
    	playedTime = 0;
    	shouldResume = true;
    	
    	loadChapter(chapter);
    }
    
    String currentUrl;
    /**
     * The elapsed time is counted in whole seconds by integer division, so 600999 ms against
     * validSeconds 600 is still valid. Past that point, for example 700 s against 600, the media
     * list is loaded again through MediaListLoadTask, and EpisodeDisplayTask then receives the
     * requested chapter.
     */
    public final void loadChapter(final int chapter){
    	TextView loading = (TextView)findViewById(R.id.request_resourcename);
		if(loading != null){
			loading.setText("加载中... ");
		}	
		// Links that never expire (negative validSeconds) or have not expired yet are loaded at
		// once on a background thread.
		if(this.validSeconds < 0 || (System.currentTimeMillis() - startTime)/1000 <= validSeconds){
			new Thread(new ChapterLoader(this, chapter)).start();
		}else{
			// Expects the playlist to hold at least one item here.
			Log.v(TAG, playlist.getFirst().referer + " is invalid!xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			Log.v(TAG, "this.valid = " + validSeconds);
			LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.setLoadingMessage(getString(R.string.get_video_ing));
			loadingDialog.setTask(new MediaListLoadTask(this));
			loadingDialog.setSuccessCallback(new EpisodeDisplayTask(this, chapter));
			loadingDialog.setErrorCallback(new ParseErrorCallback(this));
			loadingDialog.execute();
    	}
    }
    /************* video player activity ************/
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Log.i(TAG, "onCreate");
		// If the Vitamio library check fails, setup stops here and none of the views below are
		// created.
		if (!LibsChecker.checkVitamioLibs(this))
            return;
        Display screenDisplay = getWindowManager().getDefaultDisplay();
        screenHeight  = screenDisplay.getHeight();
    	screenWidth = screenDisplay.getWidth();
    	
    	// Swaps the two sizes so width is always the larger, even when the activity starts in
    	// portrait.
    	if(screenHeight > screenWidth){
    		int temp = screenHeight;
    		screenHeight = screenWidth;
    		screenWidth = temp;
    	}
    	
    	float fontScale = getResources().getDisplayMetrics().density; 
    	// For example, density 2.0 gives 130 px.
    	headHeight = (int)(130 * fontScale / 2);

        setContentView(R.layout.videoplayer_soft_activity);
        
        // The pause ad exists only outside debug builds; elsewhere adController stays null and
        // every use checks for that.
        if(!AppConfig.isDebug){
        	//自定义的针对暂停的全屏广告
            adLayout = (LinearLayout) findViewById(R.id.custom_fullad);
    	    adController = new PausingAdLayout(SoftVideoPlayerActivity.this, adLayout);
        }
        
        //从Intent里面读取视频播放地址
        loadIntent(this.getIntent());
        // Restores the live list saved by onSaveInstanceState.
        if(savedInstanceState != null){
        	liveshowList = savedInstanceState.getStringArrayList("liveshowList");
        }
        // 主线程空闲时执行
        Looper.myQueue().addIdleHandler(new PopupIdleHandler(this));
        
        // The guide popup is built only while the "videoplayer_jc" default preference is missing.
        if(!PreferenceSettings.containsDefaultPref(getApplication(), "videoplayer_jc")){
    		lockLayout = getLayoutInflater().inflate(R.layout.videoplayer_jc, null);
    		lockPopup = new PopupWindow(lockLayout,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    	}
        
      //显示顶部浮动条
		headView = getLayoutInflater().inflate(R.layout.videoplayer_head, null);
    	headPopup = new PopupWindow(headView);

		// *************** Back Button ***********************/
		backButton = (Button) headView.findViewById(R.id.video_back);
		backButton.setOnClickListener(new CloseClickListener(this));
		//最大小化按钮
    	screenSizeButton = (Button)headView.findViewById(R.id.screen_size);
		// Reads the saved fullscreen flag only to choose the button icon; the scale itself is
		// applied through applyScreenMode.
		SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings), MODE_PRIVATE);
		fullscreen = prefs.getBoolean(getString(R.string.video_fullscreen_attr), false);
    	  
	    if(fullscreen){
	    	screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_restore);
	    }else{
	    	screenSizeButton.setBackgroundResource(R.drawable.vtmplayer_fullscreen);
		}
	    screenSizeButton.setOnClickListener(new View.OnClickListener() {
	    	
				@Override
				public void onClick(View v) {
					// Toggles between the two modes; applyScreenMode also saves the new flag.
					if(fullscreen){
						applyScreenMode(1);
					}else{
						applyScreenMode(0);
					}
				}
			});
	    
	    //双屏投影
	    dlnaButton = (Button) headView.findViewById(R.id.video_dlna);
    	// DLNA needs the isDlnaSupported resource to read "true", a network first url and
    	// videoType 2 or 5. With an empty playlist, the button's visibility is left as the layout
    	// set it.
    	if(dlnaButton != null &&  playlist.size() > 0){
    		if("true".equals(getString(R.string.isDlnaSupported)) 
    				&& URLUtil.isNetworkUrl(playlist.getFirst().url) && (videoType == 2 || videoType == 5)){
        		dlnaButton.setVisibility(View.VISIBLE);
        		dlnaButton.setOnClickListener(new DlnaClickListener(this));
        	}else{
        		dlnaButton.setVisibility(View.GONE);
        	}
    	}
	    
	    subjectText = (TextView) headView.findViewById(R.id.video_subject);
		urlPathText = (TextView) headView.findViewById(R.id.video_url_path);
		
        // ***************** Video View *******************/
        videoView = (VitamioVideoView) findViewById(R.id.VideoView01);
        // Buffer size is 2^(n-1)*256 for a setting n above 0; for example, n = 3 gives 1024. A
        // setting of 0 or less keeps the view's default.
        if(PreferenceSettings.getSoftBufferSize(getApplication()) > 0){
        	int bufferSize = (int)Math.pow(2, PreferenceSettings.getSoftBufferSize(getApplication())-1)*256;
        	videoView.setBufferSize(bufferSize);
        }
        
        controllerView = getLayoutInflater().inflate(R.layout.videoplayer_controller, null);
    	
        // Starts at 0x0; showController enlarges it and hideController shrinks it back.
        this.controllerPopup = new PopupWindow(controllerView,0, 0, true);
        
        durationText = (TextView)controllerView.findViewById(R.id.duration);
        hasPlayedText = (TextView)controllerView.findViewById(R.id.has_played);

 
        this.controllerPopup.setOutsideTouchable(true);
        
        controllerView.setFocusableInTouchMode(true);
        controllerView.setBackgroundDrawable(new BitmapDrawable());
        
        // Passes key-down events from the controller popup to onKeyDown. It returns true for every
        // event, including key-up, so the popup consumes them all.
        controllerView.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					onKeyDown(keyCode, event);
				}
				return true;
			}
        	
        });
        
        // The decode-mode button is shown only for non-live playback.
        Button decodeButton = (Button)controllerView.findViewById(R.id.videoplayer_decode_mode);
        if(decodeButton != null){
        	if(this.isLive){
            	decodeButton.setVisibility(View.GONE);
            }else{
            	decodeButton.setVisibility(View.VISIBLE);
            }
        	decodeButton.setText(getString(R.string.soft_decode));
        	decodeButton.setOnClickListener(new DecodeModeClickListener(this));
        }
        
        changeResourceButton = (Button) controllerView.findViewById(R.id.liveshow_change_resource);
        if(changeResourceButton != null){
        	// Switching source is offered only for live streams that have more than one source.
        	if(this.isLive && playurlNames != null && 1 < playurlNames.length){
        		changeResourceButton.setVisibility(View.VISIBLE);
        	}else{
        		changeResourceButton.setVisibility(View.GONE);
        	}
        	changeResourceButton.setOnClickListener(new ChangeResourceClickListener(this));
        }
        
        // Live playback loads its channel list on a separate thread.
        if(isLive){
        	new Thread(new ChannelListLoader2(this)).start();
        }
        // prev button
        prevButton = (ImageButton) controllerView.findViewById(R.id.btn_prev);
        // rewind button
        rewindButton = (ImageButton) controllerView.findViewById(R.id.btn_rewind);
		// play button
        playButton = (ImageButton) controllerView.findViewById(R.id.btn_play);
		// forward button
        forwardButton = (ImageButton) controllerView.findViewById(R.id.btn_forward);
		// next button
        nextButton = (ImageButton) controllerView.findViewById(R.id.btn_next);
		// prev button
		prevButton.setOnClickListener(new PrevClickListener(this));
		// next button
		nextButton.setOnClickListener(new NextClickListener(this));
			//play button
		playButton.setOnClickListener(new PlayPauseClickListener(this));
			// rewind button
		rewindButton.setOnClickListener(new RewindClickListener2(this));
		//	forward button
		forwardButton.setOnClickListener(new ForwardClickListener2(this));
		// seek bar
		seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);
		
		// Live streams cannot seek, so the seek bar is disabled and forward and rewind are hidden.
		if(isLive){
			seekBar.setEnabled(false);
			forwardButton.setVisibility(View.INVISIBLE);
			rewindButton.setVisibility(View.INVISIBLE);
		}
		seekBar.setOnSeekBarChangeListener(new SeekBarListener2(this));
		// detect gestures on screen
	    this.gestureDetector = new GestureDetector(new PlayerGestureListener(this));
	    // add callbacks
	    videoView.setOnPreparedListener(new PreparedListener2(this));
	    videoView.setOnInfoListener(new InfoListener2(this));
	    videoView.setOnSeekCompleteListener(new SeekCompleteListener2(this));
	    videoView.setOnErrorListener(new ErrorListener2(this));
	    videoView.setOnCompletionListener(new CompletionListener2(this));
		
	    // Set time functions
	    timeText = (TextView) headView.findViewById(R.id.currenthourminute);
	    // Shows the time now, then starts a ClockTimer thread that reports to a ClockHandler.
	    if(timeText != null){
	    	String currentTime = DateFormatter.format(new Date(), "HH:mm");
	    	timeText.setText(currentTime);

	    	ClockHandler timeHandler = new ClockHandler(this);
	    	Thread timeThread = new Thread(new ClockTimer(this, timeHandler));
	    	timeThread.start();
	    }
		
	    // register electric change receiver
	    batteryText = (TextView) headView.findViewById(R.id.batterychange);
	    // The broadcast for ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current
	    // state as soon as it registers.
	    this.registerReceiver(batteryReceiver, 
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    
	    //全屏
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    //音量亮度进度条
	    operationView = findViewById(R.id.operation_volume_brightness);
	    operationBg = (ImageView)findViewById(R.id.operation_bg);
	    operationPercent = (ImageView)findViewById(R.id.operation_percent);
	    
	    audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);  
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
       
        // Sets the icon from screenLocked, then shows the button with the 5-second auto-hide.
        final ImageView lockButton = (ImageView) findViewById(R.id.lock_btn);
    	if(lockButton != null){
    		if(screenLocked){
    			lockButton.setImageResource(R.drawable.locked);
    		}else{
    			lockButton.setImageResource(R.drawable.unlocked);
    		}
    		this.showLockButton(true);
    		
    		lockButton.setOnClickListener(new LockClickListener(this, lockButton));
        	
    	}
		
		
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.videoplayeractivitymenu, menu);
		return true;
	}
    
    @Override
	protected void onDestroy() {
    	Log.i(TAG, "onDestroy");
    	if(playlist != null && playlist.size() > 0 && referer != null && referer.trim().length() > 0 && !isLive){
			SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings), MODE_PRIVATE);
		  	SharedPreferences.Editor editor = prefs.edit();
		  	editor.putInt(referer + "_" + videoType + "_position", playPosition);
		  	editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);
		  	editor.commit();
		}
    	uiHandler.removeMessages(0);
    	uiHandler.removeMessages(1);
    	
		try {
			if(batteryReceiver != null)
				unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			//如果在onCreate里面注册错误，unregisterReceiver方法会捕获异常
			e.printStackTrace();
		}
		if(headPopup != null){
			headPopup.dismiss();
		}
		if(this.controllerPopup != null){
			this.controllerPopup.dismiss();
		}
		if(videoView != null)
            videoView.stopPlayback();
		
		if(this.isLive && this.pendingTitle != null && pendingTitle.trim().length() > 0){
    		reportPlayStatus(this.tvCode, 1, pendingTitle);
    	}
		liveshowList = null;
		headerMap = null;
		sortedPlayurls = null;
		liveShowProgram = null;
		if(adController != null){
			adController.destroy();
		}
    	super.onDestroy();
    	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if(screenLocked){
			showMessage("屏幕已锁定");
			this.showLockButton(true);
		}else if(keyCode == KeyEvent.KEYCODE_BACK && backPressCount == 0){
			if(lockPopup != null){
				lockLayout.performClick();
			}else{
				uiHandler.removeMessages(4);
				showMessage("再按一次返回退出播放器");
				backPressCount = 1;
				uiHandler.sendEmptyMessageDelayed(4, 2000);
			}
		}else if(keyCode == KeyEvent.KEYCODE_BACK && backPressCount == 1){
			backPressCount = 0;
			finish();
		}else{
			if (keyCode != KeyEvent.KEYCODE_BACK
					&& !(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
					&& keyCode != KeyEvent.KEYCODE_MENU
					&& !(keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_ENDCALL)
					&& videoView != null && this.controllerPopup != null) {
				if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
					if (videoView.isPlaying()) {
						videoView.pause();
						showController();
					} else {
						videoView.start();
						hideController();
					}
					return true;
				} else if( keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()){
					videoView.pause();
					showController();
				} else if (controllerShowing) {
					hideController();
				} else {
					showController();
					scheduleHide();
				}
			}else if(keyCode == KeyEvent.KEYCODE_BACK){
				hideController();
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.v(TAG, "handling new Intent");
		this.shouldResume = true;
		this.loadIntent(intent);
	}
  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_video_chapters) {
			DialogInterface.OnClickListener chapterListener = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface selectChapterDialog, final int chapter) {
					uiHandler.post(new Runnable() {
                        public void run() {
                            playChapter(chapter);
                        }

                    });
				}
			};
			DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface selectChapterDialog, final int which) {
					selectChapterDialog.dismiss();
				}
			};
			final AlertDialog chaptersDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.select_chapter_dialog_title).setItems(chapterTitles, chapterListener)
					.setPositiveButton(R.string.select_chapter_dialog_back, closeListener).create();
			videoView.pause();
			playButton.setImageResource(R.drawable.vtmplayer_play);
			
			chaptersDialog.show();
		} else if (item.getItemId() == R.id.menu_video_reload) {
			// Restarts the current chapter from its beginning.
			playChapter(playPosition);
		} else if (item.getItemId() == R.id.menu_video_resize) {
			if(fullscreen){
				applyScreenMode(1);
			}else{
				applyScreenMode(0);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	/**
	 * Set to 1 by the first back press; a second back while it is 1 exits.
	 */
	int backPressCount = 0;
	/**
	 * Cleared in onPause, so coming back from the background leaves the video paused. It is set
	 * again by playChapter and onNewIntent.
	 */
	boolean shouldResume = true;
	
	@Override
	protected void onPause() {
		shouldResume = false;
		// The position is read before pausing, so the saved playedTime is where playback stopped.
		playedTime = (int)videoView.getCurrentPosition();
		Log.i(TAG, "onPause " + playedTime);
		videoView.pause();
		playButton.setImageResource(R.drawable.vtmplayer_play);
		// Saved under the keys "<referer>_<videoType>_position" and "_playedTime", which onResume
		// reads back.
		if(playlist != null && playlist.size() > 0 && referer != null && referer.trim().length() > 0 && !this.isLive){
			SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings), MODE_PRIVATE);
		  	SharedPreferences.Editor editor = prefs.edit();
		  	editor.putInt(referer + "_" + videoType + "_position", playPosition);
		  	editor.putInt(referer + "_" + videoType + "_playedTime", playedTime);
		  	editor.commit();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (fullscreen) {
			menu.findItem(R.id.menu_video_resize).setTitle(R.string.original_screen_text);
		} else {
			menu.findItem(R.id.menu_video_resize).setTitle(R.string.full_screen_text);
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		// Below API 9 the activity forces landscape orientation whenever another orientation is
		// requested.
		if(Build.VERSION.SDK_INT < 9 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
		if (videoView.isPlaying()) {
			Log.v(TAG, "mVideoView isPlaying");
		} else {
			// For example, a saved position of 2 and playedTime of 35000 with four chapters
			// (non-live, non-blank referer) sets playedTime and calls loadChapter(2). Any value
			// out of range falls back to playChapter(0).
			if(shouldResume){
				if (playlist != null && playlist.size() > 0) {
					try {
						SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings), MODE_PRIVATE);
						fullscreen = prefs.getBoolean(getString(R.string.video_fullscreen_attr), false);
						int savedPosition = prefs.getInt(referer + "_" + videoType + "_position", -1);
						int savedPlayedTime = prefs.getInt(referer + "_" + videoType + "_playedTime", -1);
						if (savedPlayedTime != -1 && savedPosition >= 0 && savedPosition < playlist.size() && referer != null && referer.trim().length() > 0 && !this.isLive){
							playedTime = savedPlayedTime;
							loadChapter(savedPosition);
						}else{
							playChapter(0);
						}
						
						Log.v(TAG, "resume at position " + savedPosition + " playedTime " + savedPlayedTime + " by " + getString(R.string.video_progress_settings));
					} catch (Exception e) {			
						SharedPreferences prefs = getSharedPreferences(getString(R.string.video_progress_settings), MODE_PRIVATE);
					  	SharedPreferences.Editor editor = prefs.edit();
					  	editor.clear();
					  	editor.commit();
					  	playChapter(0);
					}
				}
			}
		}
		
    	super.onResume();
    	MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast only works while liveshowList is an ArrayList or null.
		outState.putStringArrayList("liveshowList", (ArrayList<String>)liveshowList);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
    	if(this.adController != null){
    		adController.refresh();
    	}
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the gesture detector handles stop here. On ACTION_UP the volume and brightness
		// baselines reset to -1, so the next swipe reads fresh values, and message 0 is queued on
		// touchUpHandler after 500 ms, replacing any earlier one.
		if (gestureDetector.onTouchEvent(event)) return true;
		
		switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
		
            case MotionEvent.ACTION_UP:  
            	volume = -1;  
                brightness = -1f;
                touchUpHandler.removeMessages(0);
                touchUpHandler.sendEmptyMessageDelayed(0, 500);
                break;
            default:
        }
        
        return super.onTouchEvent(event);

	}

	/**
	 * 按滑动比例调整音量，并显示音量进度
	 */
	void adjustVolume(float percent) {
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0) {
				volume = 0;
			}
			operationBg.setImageResource(R.drawable.videoplayer_volumn_bg);
			operationView.setVisibility(View.VISIBLE);
		}
		int index = (int) (maxVolume * percent) + volume;
		if (index > maxVolume) {
			index = maxVolume;
		} else if (index < 0) {
			index = 0;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		layoutParams.width = index * findViewById(R.id.operation_full).getLayoutParams().width / maxVolume;
		operationPercent.setLayoutParams(layoutParams);
	}

	/**
	 * 按滑动比例调整亮度，并显示亮度进度
	 */
	void adjustBrightness(float percent) {
		if (brightness < 0) {
			brightness = getWindow().getAttributes().screenBrightness;
			if (brightness <= 0.0f) {
				brightness = 0.5f;
			}
			if (brightness < 0.01f) {
				brightness = 0.01f;
			}
			operationBg.setImageResource(R.drawable.videoplayer_brightness_bg);
			operationView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.screenBrightness = brightness + percent;
		if (attributes.screenBrightness > 1.0f) {
			attributes.screenBrightness = 1.0f;
		} else if (attributes.screenBrightness < 0.01f) {
			attributes.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(attributes);
		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		float fullWidth = findViewById(R.id.operation_full).getLayoutParams().width;
		layoutParams.width = (int) (attributes.screenBrightness * fullWidth);
		operationPercent.setLayoutParams(layoutParams);
	}
	
	/** 滑动调整前的音量和亮度，-1表示未开始调整 */
	int volume = -1;
	float brightness = -1;
	/**
	 * Receives message 0, delayed 500 ms, after each touch ends.
	 */
	Handler touchUpHandler = new HideViewHandler(this);
	
	Handler progressHandler = new SourceSelectHandler(this);
	
	/**
	 * Receives messages 1 to 4 sent by this activity, some of them delayed.
	 */
	Handler uiHandler = new PlaybackHandler(this);
	
	/**
	 * Orders sources by bitrate from highest to lowest, and equal bitrates compare as equal. For
	 * example, 1500 against 800 returns -1, so 1500 comes first. Both arguments must be
	 * ProgramPlayurlInfo, or the cast throws.
	 */
	final class BitrateComparator implements Comparator{

		@Override
		public final int compare(Object o1, Object o2) {
			ProgramPlayurlInfo ppl1 = (ProgramPlayurlInfo)o1;
			ProgramPlayurlInfo ppl2 = (ProgramPlayurlInfo)o2;
			if(ppl1.getBitrate() < ppl2.getBitrate()){
				return 1;
			}else if(ppl1.getBitrate() > ppl2.getBitrate()){
				return -1;
			}else{
				return 0;
			}
		}
		
	}
	
}
