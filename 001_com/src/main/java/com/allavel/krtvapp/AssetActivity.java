/*
 * Shows one media asset's details and wires the screen's buttons to play, download, vote, follow
 * and share actions. onCreate sets up the bottom bar, the image placeholder and slide animation,
 * and starts and binds DownloadService. initData looks up asset in AssetCache by the key and type
 * from the launching intent or saved state, plus, for asset types other than "10", a parent asset;
 * initViews then fills the image and buttons from those fields. Download always records a history
 * entry, play only on its last branch, and both either push to a cloud-share machine code or run a
 * LoadingDialog task. Background work reports back through messageHandler and voteHandler
 * messages.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

import com.allavel.CloudShare.BindingInfo;
import com.allavel.common.AssetCache;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.StringUtils2;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.history.PlaybackReporter;

public class AssetActivity extends Activity {
	
	/**
	 * Built in onCreate: moves a view from one full height of itself above its place down to its
	 * resting position over 200 ms.
	 */
	Animation slideAnimation;
	
	/**
	 * Set to this in onCreate and used as the Context for dialogs and system services, so it is
	 * null until onCreate has run.
	 */
	AssetActivity activityRef; 
	
	/**
	 * The bundle given to onCreate; initData reads assetKey and assetType from it only when
	 * getIntent() returns null.
	 */
	private Bundle savedState;
	
	String logTag = "AssetActivity";
	
	private final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_READY = 2;
	
	private final int TYPE_MOVIE = 0,
					  TYPE_SERIES = 1,
					  TYPE_CLIP = 2,
					  TYPE_OTHER = 3;
	
	/**
	 * Stays null when the AssetCache lookup in initData finds nothing; initViews then posts the
	 * asset_is_null status instead of filling the views.
	 */
	com.allavel.common.AssetInfo asset = null;
	//父级asset，如果当前显示为剧集，则parentAsset为找到剧集的电影
	com.allavel.common.AssetInfo parentAsset = null;
	
	private LocalActivityManager localActivityManager = null;
	ImageView assetImage = null;
	
	String assetName = "";
	
	
	/**
	 * Read from the intent extras in initData and written back in onSaveInstanceState, so a
	 * recreated activity can look the same asset up again.
	 */
	private String assetKey = "";
	private String assetType = "";
	
	
	protected final int dialogMode = 1;
	
	protected static int PLAY_AUTO = 0;
	protected static int PLAY_IMMEDIATE = 1;
	protected static int PLAY_ASK = 2;
	
			
	/**
	 * 指示是否应该立即播放，即跳过资源列表界面，该标记字段只影响那些有series（即系列）的asset（如电影，连续剧）
	 * 
	 * PLAY_AUTO - 系统自动判断
	 * PLAY_IMMEDIATE - 立即播放
	 * PLAY_ASK - 不播放
	 */
	protected int immediatePlay = PLAY_AUTO;

    
	DownloadService downloadService = null;
	/**
	 * Created once in onCreate; the same instance must be passed to unbindService in onDestroy,
	 * because unbinding needs the connection that was bound.
	 */
	private ServiceConnection serviceConnection = null;
    /**
     * Set in onCreate after the bind attempt; onDestroy unbinds only while it is true and then
     * clears it, so unbinding happens at most once.
     */
    private boolean bound = false;
    
    
	private int lastResultCode = 274;
    private int pendingResultCode = 274; 
	
	//保存相关剧集信息结果
	List assetList = null;
	
    com.allavel.common.AssetHelper helper = new com.allavel.common.AssetHelper();
		
	/**
	 * Receives what=1 from downloadVideo when the download directory is not writable, and what=2
	 * with a status string from postStatusMessage.
	 */
	Handler messageHandler = new AssetUpdateHandler(this);
	
	private View.OnClickListener clickListener = new WeiboCheckListener(this);
	
	/**
	 * Pushes the target to the machine code stored in preferences instead of playing or
	 * downloading locally. The name is first set from the asset's display name and then replaced
	 * by downloadTarget.name, so the dialog message uses the target's name. musicType goes into
	 * the count: downloadVideo passes 1, playVideo passes 2.
	 */
	private void showMachineCodeShare(com.allavel.common.AssetInfo asset, 
			com.allavel.common.AssetHelper.DownloadTarget downloadTarget,
			int musicType) {
		BindingInfo info = new BindingInfo();
		info.setName(asset.getDisplayName((Application)this.activityRef.getApplicationContext()));
		info.setMachineCode(downloadTarget.url);
		info.setName(downloadTarget.name);
		info.setCount(musicType);
		
		String code = com.allavel.common.PreferenceSettings.getCloudShareMachineCode(getApplication());
		
		com.allavel.common.task.LoadingDialog pushDialog = new com.allavel.common.task.LoadingDialog(
				activityRef);
		// Replaces the {videoname} placeholder in the wait4push_label text with the name finally
		// stored in info.
		pushDialog.setMessage(
				StringUtils2.replace(
						getString(com.allavel.R.string.wait4push_label), 
						"{videoname}", 
						info.getName()
						)
				);

		pushDialog.setTask(new PushTask(this, code, info));
		pushDialog.setResultCallback(new PushResultCallback(this));		
		pushDialog.setErrorCallback(new PushErrorCallback(this));
		pushDialog.show();		
		
	}	
	
	/**
	 * The message is obtained from messageHandler, so sendToTarget delivers it on that handler's
	 * looper; this lets worker threads report status to the UI.
	 */
	void postStatusMessage(String msg) {
		Message message = Message.obtain(messageHandler);
		message.what = 2;
		message.obj = msg;
		message.sendToTarget();		
	}

	public AssetActivity() {
		super();
	}
	
	public final com.allavel.common.AssetInfo getAsset() {
		return asset;
	}
	
	/**
	 * Overwrites whatever text the given TextView holds with the details label. Width and height
	 * fill the parent with weight 1.0, so labels placed side by side in a LinearLayout split the
	 * space evenly, with a 1 px margin left and right.
	 */
	public final void styleLabel(TextView assetName) {
		assetName.setText(getString(R.string.assetDetailsLabel));		
		assetName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		assetName.setTextSize(14.0f);
		assetName.setTypeface(Typeface.create((String)null, Typeface.NORMAL));
		assetName.setGravity(Gravity.CENTER);
		assetName.setBackgroundResource(R.color.tab_indicator_background);
		assetName.setPadding(3, 6, 3, 6);
		assetName.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams nameLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT, 
				1.0f);
		nameLayout.setMargins(1, 0, 1, 0);
		assetName.setLayoutParams(nameLayout);
	}
	
	/**
	 * methods for downloading video 
	 * 
	 * @param downloadTarget
	 */
	public final void downloadVideo(final com.allavel.common.AssetHelper.DownloadTarget downloadTarget) {
		
		// Checked first: when the directory is not writable the method posts what=1 and returns
		// before any history is recorded or dialog shown.
		boolean writable = com.allavel.common.PreferenceSettings.isDownloadDirWritable();

		if (!writable) {
			Message message = Message.obtain(messageHandler);
			message.what = 1;
			message.sendToTarget();
			return;
		}		
        
        // History goes to the parent (series) asset when one was found, while the episode number
        // and show time come from the shown asset, defaulting to 0 and "" when asset is null.
        com.allavel.common.AssetInfo descAsset = parentAsset !=null ? parentAsset: asset;
        
        long epeiseNo = 0;
        String showTime = "";
        if(asset != null) {
        	epeiseNo = asset.getIdx();
        	showTime = asset.getShowTime();
        }
        
        PlaybackReporter reporter = PlaybackReporter.getInstance();
        // return value is not used
        getString(R.string.appcode);
        reporter.recordHistory(descAsset, this, epeiseNo, showTime);
        
		// The remote-control switch defaults to false, so without a stored value the local
		// download path is taken.
		boolean ismcenable = com.allavel.common.PreferenceSettings.getBooleanPref(getApplication(), 
				this.getString(com.allavel.R.string.remote_control_panel_setting_prefername), 
				this.getString(com.allavel.R.string.remote_control_panel_setting_key_switch), 
				false);		
		
		// The resource must equal the exact string "true"; any other value turns machine-code
		// sharing off whatever the preference holds.
		if ("true".equals(getString(R.string.setting_cloudshare_machinecode_display)) 
				&& ismcenable) {
			showMachineCodeShare(asset, downloadTarget, 1);
		} else {
			com.allavel.common.task.LoadingDialog pushDialog = new com.allavel.common.task.LoadingDialog(
					activityRef);
			pushDialog.setMessage("下载视频文件获取中...");

			// DownloadTask runs under the dialog; on success AssetLoadCallback gets the result
			// with the same target, on failure AssetErrorHandler is called.
			pushDialog.setTask(new DownloadTask(this, downloadTarget));
			pushDialog.setResultCallback(new AssetLoadCallback(this, downloadTarget));		
			pushDialog.setErrorCallback(new AssetErrorHandler(this));
			pushDialog.show();
			
		}			
		
	}

	
	
	/**
	 * First uploads the keys of the global prefs file, if that file exists, then casts a vote only
	 * when the vote prefs hold no entry for this asset id; otherwise it sends what=2 to
	 * voteHandler. type "0" votes without sharing; "1" and any other value also post a share feed.
	 */
	public final void submitVote(String type) {
/* 发送历史投票总数给后台  */
        String deviceId = ((TelephonyManager)activityRef
                .getSystemService(Activity.TELEPHONY_SERVICE)).getDeviceId();
        // Without a usable device id the current time in milliseconds is sent, so each such call
        // reports a different id.
        if(deviceId == null || deviceId.trim()
                .length() == 0) {
            deviceId = String.valueOf(System
                    .currentTimeMillis());
        }
        
        String macAddress = "";
        // Any failure reading the Wi-Fi MAC is swallowed and leaves macAddress as "".
        try {
            WifiManager wm = ((WifiManager)activityRef
                    .getSystemService(Context.WIFI_SERVICE));
            macAddress = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) { }
        
        String xmlName = getString(R.string.prefs_name);
        String voteName = UrlConstants.votePrefsName;
        // The upload runs only when the prefs XML already exists on disk under the app's
        // shared_prefs directory.
        File file = new File("/data/data/" + getPackageName().toString() + "/shared_prefs", xmlName + ".xml");
        if(file.exists()){
        	SharedPreferences globalPrefs = 
        		getSharedPreferences(xmlName, android.content.Context.MODE_PRIVATE);
        	// Joins all keys with commas and drops the trailing one: keys a, b, c give "a,b,c"; no
        	// keys give "".
        	String[] ts = globalPrefs.getAll().keySet().toArray(new String[globalPrefs.getAll().size()]);
        	String ret = "";
        	for(int j = 0; j < ts.length; j++)
        	ret = ret + ts[j] + ",";
        	if(ret.length() > 0)
        	ret = ret.substring(0, ret.length()-1);
            String url2 = UrlConstants.voteHistoryUrl;
            NameValuePair[] data2 = { new NameValuePair("assetids", ret),
                    new NameValuePair("usercode", UserService.getInstance().getUsername()),
                    new NameValuePair("deviceid", deviceId),
                    new NameValuePair("mac", macAddress)};
            // The upload runs on its own thread, with the prefs file handed to it alongside the
            // form fields.
            UploadThread thread = new UploadThread(this, url2, data2, file);
            thread.start();
        }
        
        SharedPreferences globalPrefs = 
    		getSharedPreferences(voteName, android.content.Context.MODE_PRIVATE);
        // An empty stored value means no vote has been recorded for this asset id, which selects
        // the voting branch below.
        String assetid = "" + asset.getAssetId();
        String cookValue = globalPrefs.getString(assetid, "");

/* 发送提交投票界面  */
        
        com.allavel.common.Logger.log("message", "type:" + type + "assetid="+assetid+"cookValue="+cookValue);
        
		if("".equals(cookValue)){
			String url = UrlConstants.voteUrl2+"&assetid="+assetid+"&assettype="+asset.getAssetType()+"&type="+type+"&usercode="+UserService.getInstance().getUsername()+"&deviceid="+deviceId+"&mac="+macAddress;
			com.allavel.common.Logger.log("sentvoteUrl=", url);
			
			String sentcode = UserService.getInstance().getUsername();
			
			VoteThread voteThread = new VoteThread(this, url, type, sentcode, deviceId, macAddress);
			voteThread.start();
			
			// "1" gives the thumbs-up label and any other value except "0" the thumbs-down one.
			if(!type.equals("0")) {
				String feedLevel = "";
				//如果投赞，则记录之
				if(type.equals("1")) feedLevel = ",好片";
				else{//如果投踩，则记录之
					feedLevel = ",烂片";
				}
				
				// Falls back to the shown asset and keeps it in the field, so later calls also
				// treat it as the parent.
				if(parentAsset == null) parentAsset = asset;
				String assetType = parentAsset.getAssetType();
				String assetKey = parentAsset.getKey();

				// The feed text names the parent asset and ends with the link built from its type
				// and key; the small photo is shared with it.
				String wapURL = ShareUrlBuilder.build(assetType, assetKey);
				String feedinfo = "评价了  " +  parentAsset.getAssetName() +  feedLevel + "! #视频快手分享# " + wapURL;
				
				String smallImage = parentAsset.getSmallPhoto();
				com.allavel.user.ShareManager.getInstance().syncShare(feedinfo, 1, activityRef, smallImage);				
			}
		}else {
			// Already-voted branch: no request is sent, only what=2 to voteHandler.
			Message message = Message.obtain(voteHandler);
			message.what = 2;
			message.sendToTarget();
		}
	}
	

	/**
	 * Although declared after submitVote, field initializers run when the object is constructed,
	 * so this handler exists before any method can use it.
	 */
	Handler voteHandler = new RatingHandler(this);
	
	

	/**
	 * Each call starts a new DetailLoadThread; nothing here stops two loads from running at once.
	 */
	public final void startBackgroundLoad() {
		DetailLoadThread detailLoadThread = new DetailLoadThread(this);
		detailLoadThread.start();
	}
	
	/**
	 * Three branches: push to the machine code when sharing is enabled; when no third-party player
	 * preference is stored yet, ask the user with a dialog and return without playing; otherwise
	 * record history and run PlayVideoCallback inside a LoadingDialog.
	 */
	public final void playVideo(com.allavel.common.AssetHelper.DownloadTarget downloadTarget) {
		boolean ismcenable = com.allavel.common.PreferenceSettings.getBooleanPref(getApplication(), 
				this.getString(com.allavel.R.string.remote_control_panel_setting_prefername), 
				this.getString(com.allavel.R.string.remote_control_panel_setting_key_switch), 
				false);
		
		if ("true".equals(getString(R.string.setting_cloudshare_machinecode_display)) 
				&& ismcenable) {
			showMachineCodeShare(asset, downloadTarget, 2);
		} else if (!com.allavel.common.PreferenceSettings.containsDefaultPref(getApplication(), 
				getString(R.string.setting_thirdparty_videoplayer_key))) {
			//尚未设置第三方播放器，先询问用户
			new AlertDialog.Builder(this).setIcon(R.drawable.ksicon)
					.setTitle(R.string.quicksetting_thirdparty_videoplayer_title)
					.setMessage(R.string.quicksetting_thirdparty_videoplayer_message)
					.setPositiveButton(R.string.quicksetting_thirdparty_videoplayer_yes, new AssetSettingClickListener(this))
					.setNegativeButton(R.string.quicksetting_thirdparty_videoplayer_no, new ThirdPartyPlayerClickListener(this))
					.create().show();
		} else {
			// As in downloadVideo, history goes to the parent when present, with episode number
			// and show time from the shown asset.
			com.allavel.common.AssetInfo descAsset = parentAsset != null ? parentAsset : asset;
			
			long epeiseNo = 0;
			String showTime = "";
			if(asset != null) {
				epeiseNo = asset.getIdx();
				showTime = asset.getShowTime();
			}
			
			PlaybackReporter reporter = PlaybackReporter.getInstance();
			// return value is not used
			getString(R.string.appcode);
			reporter.recordHistory(descAsset, this, epeiseNo, showTime);
			
			com.allavel.common.task.LoadingDialog playDialog = new com.allavel.common.task.LoadingDialog(
					activityRef);
			playDialog.setMessage(getString(R.string.get_video_ing));
			
			playDialog.setTask(new PlayVideoCallback(this, downloadTarget));
			playDialog.setResultCallback(new AssetInfoCallback(this, downloadTarget));
			playDialog.setErrorCallback(new AssetErrorHandler(this));
			playDialog.show();
		}
	}

	/**
	 * Intent extras win; the saved bundle is read only when getIntent() is null, and with neither,
	 * finish() is called, which only schedules the activity to close and does not stop this
	 * method.
	 */
	public void initData() {
		if (getIntent() != null) {
			assetKey = this.getIntent().getStringExtra("assetKey");
			assetType = this.getIntent().getStringExtra("assetType");
		} else { //attempt to retrieve from Bundle
			if (savedState != null) {
				assetKey = savedState.getString("assetKey");
				assetType = savedState.getString("assetType");
			} else {
				finish();
			}
		}
		
		// Read from the intent only while still PLAY_AUTO, so a value set earlier is kept; a
		// missing extra gives PLAY_ASK.
		if(immediatePlay == PLAY_AUTO) {
			immediatePlay = getIntent().getIntExtra("immediatePlay", PLAY_ASK);
			com.allavel.common.Logger.log("immediatePlay in initData: ", immediatePlay + "");
		}
		
		asset = AssetCache.getInstance().getAsset(assetKey, assetType, getApplication());

		if(asset != null) {
			assetName = asset.getDisplayName(getApplication());
			// The parent key is the part before the first "_" plus "_0": "123_4" gives "123_0",
			// and a key with no "_" such as "123" also gives "123_0".
			if (!asset.getAssetType().equals("10")) {
				String parentKey = asset.getKey().split("_")[0] + "_0";
				parentAsset = AssetCache.getInstance().getAsset(parentKey, asset.getAssetType(), getApplication());
				com.allavel.common.Logger.log("assetKey",parentKey);		
			}
		}
	}
	
	/**
	 * Relies on asset and parentAsset as set by initData; the vote and check-in buttons are wired
	 * even when asset is null.
	 */
	public void initViews(){
		if(asset != null) {
			com.allavel.common.Logger.log("MovieAssetActivity", "Asset is " + asset.getAssetName());
			assetImage = (ImageView)findViewById(R.id.assetImage);
			if(assetImage != null) {
				assetImage.setImageResource(R.drawable.loading90_50);
				// The photo URL is stored as the view's tag; when loadBitmap returns a bitmap at
				// once it replaces the loading placeholder, otherwise the placeholder stays.
				assetImage.setTag(asset.getPhotoUrl());
				Bitmap bm1 = com.allavel.common.ImageCache.getInstance().loadBitmap(asset.getPhotoUrl(), new AssetBitmapCallback(this));
				
				if(bm1 != null) {
					assetImage.setImageBitmap(bm1);
				}
			} else {
				com.allavel.common.Logger.log(logTag, "imageView is null!");
			}
			
			
			Button btn = (Button)findViewById(com.allavel.R.id.favorit_button);
			
			// Follow state is keyed by the parent's asset id in AttentionPrefs; a null or empty
			// value shows the follow label, anything else the followed label.
			if(parentAsset == null) parentAsset = asset;
			String resultStr = com.allavel.common.PreferenceSettings.getPrefString(getApplication(), 
					AttentionPrefs.prefsName, 
					String.valueOf(parentAsset.getAssetId()));

			if(btn != null) {
				if (resultStr == null || "".equals(resultStr)) {
					btn.setText(getString(com.allavel.R.string.attention));
				} else {
					btn.setText(getString(com.allavel.R.string.alAttention));
				}				

				btn.setOnClickListener(new FavoriteClickListener3(this, btn));
			}

		} else { //asset is null!
			com.allavel.common.Logger.log(logTag, "asset is null!");
			this.postStatusMessage(getString(R.string.asset_is_null));
		}
		
		((Button)findViewById(R.id.btnlike)).setOnClickListener(new FirstOptionClickListener(this));
		((Button)findViewById(R.id.btnnolike)).setOnClickListener(new SecondOptionClickListener(this));
		((Button)findViewById(R.id.btncheckin)).setOnClickListener(new AssetCheckInListener(this));
		
		
		
		// The play and download buttons are added only when the asset's type field is not "0" or
		// its asset type is "10"; all four start disabled.
		if(asset != null && (!asset.getType().equals("0") || asset.getAssetType().equals("10"))) {
			//设置播放和下载按钮响应事件
				
				LinearLayout layout = (LinearLayout)this.findViewById(R.id.root);
				// inflate with a root attaches the layout to it and returns that root, so the
				// lookups below search the whole root layout.
				View innerView = (((LayoutInflater)activityRef.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.asset_activity_link_buttons,
								layout));
				Button button = (Button)innerView.findViewById(R.id.watchnowbutton);
				button.setEnabled(false);
				button.setOnClickListener(new PlaySourceListener(this));
				
				button = (Button)innerView.findViewById(R.id.morewatchnowbutton);
				button.setEnabled(false);
				button.setOnClickListener(new SelectSourceListener(this));
				
				button = (Button)innerView.findViewById(R.id.downloadnowbutton);
				button.setEnabled(false);
				button.setOnClickListener(new DownloadSourceListener(this));
				
				button = (Button)innerView.findViewById(R.id.moredownloadnowbutton);
				button.setEnabled(false);
				button.setOnClickListener(new SelectDownloadListener(this));								
		}	
	}
	
	
	/**
	 * Only calls the superclass, so the layout is not rebuilt here when orientation or keyboard
	 * changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// ignore orientation/keyboard change
		super.onConfigurationChanged(newConfig);
	}	
	
	/**
	 * The findViewById lookups below expect the layout to be in place after
	 * NavigationBar.setupBottomBar returns; assetImage is set again in initViews.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        activityRef = this;
        
		savedState = savedInstanceState;
		
		NavigationBar.setupBottomBar(this);

		// The LocalActivityManager gets the saved state so any activities it later hosts can
		// restore theirs.
		localActivityManager = new LocalActivityManager(this, false);
		localActivityManager.dispatchCreate(savedInstanceState);
		ProgressBar pgbrating = (ProgressBar)findViewById(R.id.pgbrating);
		pgbrating.setProgressDrawable(AssetActivity.this.getResources().getDrawable(R.drawable.voteprogress));
		
		
		assetImage = (ImageView)findViewById(R.id.assetImage);

		if(assetImage != null) {
			assetImage.setImageResource(R.drawable.loading144_80);
		}
		
		slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		
		
		slideAnimation.setDuration(200);
		
		Button btn = (Button)findViewById(com.allavel.R.id.share_button);
		if(btn != null) {
			btn.setOnClickListener(new ShareClickListener6(this));
		}
		
		
        if(serviceConnection == null) {
            serviceConnection = new DownloadServiceConnection(this);
        }
        
        // The service is started as well as bound, so it keeps running after onDestroy unbinds.
        startService(new Intent(this, DownloadService.class));
        if(bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE)) {
        	com.allavel.common.Logger.log(logTag, "succeeding in binding service");
        } else {
        	com.allavel.common.Logger.log(logTag, "failed in binding service");        	
        }
        
        bound = true;
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.assetmenu, menu);
		return true;
	}
	
    

	/**
	 * Unbinds before the superclass call, using the connection created in onCreate.
	 */
	@Override
    protected void onDestroy() {
		if(bound) {
			this.unbindService(serviceConnection);
			bound = false;
		}
		
		super.onDestroy();
	} 
    
    @Override
    public void onPause() {
		super.onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }
    
    /**
     * Saves the key and type that initData falls back to when no intent is present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("assetKey", assetKey);
		outState.putString("assetType", assetType);
     } 
}
