package com.allavel.krtvapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.AssetCache;
import com.allavel.common.AssetHelper;
import com.allavel.common.AssetInfo;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.FileSizeUtil;
import com.allavel.common.ImageCache;
import com.allavel.common.ItemList;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.StringUtils2;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.entity.RelativeTabAd;
import com.allavel.common.task.LoadingDialog;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.history.PlaybackReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单集（电影、剧集中的一集）详情页面
 */
public class MovieEpisodeActivity extends BaseActivity {

	static final int PLAY_IMMEDIATE = 1;
	static final int PLAY_NEXT = 2;

	static final int[] tabBackgrounds = { R.drawable.relativetabone,
			R.drawable.relativetabtwo, R.drawable.relativetabthree,
			R.drawable.relativetabfour, R.drawable.relativetabfive,
			R.drawable.relativetabsix, R.drawable.relativetabseven,
			R.drawable.relativetabeight, R.drawable.relativetabnine,
			R.drawable.relativetabten, R.drawable.relativetabeleven,
			R.drawable.relativetabtwelve };

	static UserService userManager;

	Activity activity = this;
	Context context = this;

	AssetInfo asset;
	// 所属剧集；电影（类型10）即为自身
	AssetInfo seriesAsset;
	String assetName = "";
	String assetType = "";

	// 前后集翻页
	String[] assetKeys;
	int position;
	int currentPage;
	int totalPage;
	String listUrl;
	long dataThreadId = -1;
	Handler resultHandler = new PageLoadHandler(this);
	View episodeButtonLayout;
	View.OnClickListener extraClickListener = new PageNavigationClickListener(this);

	Button watchNowButton, moreWatchNowButton, downloadNowButton;
	int playMode = PLAY_IMMEDIATE;
	AssetHelper playUrlInfo = new AssetHelper();

	ImageCache imageLoader = ImageCache.getInstance();
	Handler toastHandler = new MovieEpisodeHandler(this);
	Handler voteHandler = new VoteHandler2(this);
	Map<String, String> extraData;
	ImageView assetImage;
	Bitmap assetBitmap;

	// 推荐应用下载
	Map<Long, Boolean> downloadFlags = new HashMap<Long, Boolean>();
	long loadThreadId;
	String appDownloadUrl, appName, productCode;
	int contentLength;
	View dialogView;
	Dialog downloadDialog;
	Drawable downloadIcon;
	Handler progressHandler = new DownloadProgressHandler2(this);

	DownloadService downloadService;
	ServiceConnection downloadConnection;
	private boolean serviceBound = false;

	// 相关标签
	ArrayList<RelativeTabAd> folderAds;
	ArrayList<RelativeTabAd> nameAds = new ArrayList<RelativeTabAd>();
	int pendingAdCount;
	int contentWidth;

	// 分享
	String shareChannel;
	List shareTargets;
	int remainingBytes = 274;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.episodeasset_activity_head);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		assetKeys = intent.getStringArrayExtra("assetKeys");
		currentPage = intent.getIntExtra("currPage", 0);
		totalPage = intent.getIntExtra("totalPage", 0);
		listUrl = intent.getStringExtra("listUrl");
		playMode = intent.getIntExtra("immediatePlay", PLAY_IMMEDIATE);
		episodeButtonLayout = findViewById(R.id.llSet);
		findViewById(R.id.logout_back_button).setOnClickListener(new CloseClickListener2(this));
		findViewById(R.id.btngohome).setOnClickListener(new MyKsLaunchClickListener(this));
		loadVideoInfo(false);
		new Thread(new ServiceBindRunnable2(this)).start();
	}

	/**
	 * 读取影片信息（后台线程）
	 */
	void initData() {
		String assetKey = getIntent().getStringExtra("assetKey");
		assetType = getIntent().getStringExtra("assetType");
		asset = AssetCache.getInstance().getAsset(assetKey, assetType, getApplication());
		if (asset != null) {
			assetName = asset.getDisplayName(getApplication());
			seriesAsset = asset;
			if (!"10".equals(asset.getAssetType())) {
				AssetInfo series = AssetCache.getInstance().getAsset(
						asset.getKey().split("_")[0] + "_0", asset.getAssetType(), getApplication());
				if (series != null)
					seriesAsset = series;
			}
		}
	}

	void loadVideoInfo(boolean reload) {
		LoadingDialog task = new LoadingDialog(context);
		task.setMessage(getString(R.string.get_videoinfo_ing));
		task.setTask(new VideoAssetTask(this));
		task.setSuccessCallback(new AssetInfoCallback2(this, reload));
		task.setErrorCallback(new AssetLoadErrorCallback2(this));
		task.start();
	}

	void showLoadErrorDialog() {
		new AlertDialog.Builder(context).setIcon(R.drawable.ksicon)
				.setTitle(R.string.app_name)
				.setMessage(R.string.get_videoinfo_fail)
				.setPositiveButton(R.string.get_videoinfo_retry, new ReloadOnClickListener(this))
				.setNegativeButton(R.string.get_videoinfo_goback, new FinishActivityListener(this))
				.create().show();
	}

	/**
	 * 设置按钮事件（首次加载时）
	 */
	void setupViews() {
		watchNowButton = (Button) findViewById(R.id.watchnowbutton);
		watchNowButton.setOnClickListener(new AutoSelectSourceClickListener(this));
		moreWatchNowButton = (Button) findViewById(R.id.morewatchnowbutton);
		moreWatchNowButton.setOnClickListener(new SourceListClickListener(this));
		downloadNowButton = (Button) findViewById(R.id.downloadnowbutton);
		downloadNowButton.setOnClickListener(new DownloadListClickListener(this));
		findViewById(R.id.btnFirst).setOnClickListener(extraClickListener);
		findViewById(R.id.btnLast).setOnClickListener(extraClickListener);
		View.OnClickListener likeClickListener = new LikeClickListener3(this);
		findViewById(R.id.btnlike).setOnClickListener(likeClickListener);
		findViewById(R.id.btnnolike).setOnClickListener(likeClickListener);
		findViewById(R.id.btncheckin).setOnClickListener(new CheckInClickListener2(this));
		findViewById(R.id.btndlna).setOnClickListener(new DlnaClickListener(this));
		findViewById(R.id.btnrecom).setOnClickListener(new ShareClickListener3(this));
		Button favorite = (Button) findViewById(R.id.btnfav);
		String followed = PreferenceSettings.getPrefString(getApplication(),
				AttentionPrefs.prefsName, String.valueOf(seriesAsset.getAssetId()));
		int label = (followed == null || "".equals(followed)) ? R.string.favorites : R.string.alFavorites;
		favorite.setTag(getString(label));
		favorite.setText(getString(label));
		favorite.setCompoundDrawablesWithIntrinsicBounds(0,
				label == R.string.favorites ? R.drawable.btn_fav : R.drawable.btn_alfav, 0, 0);
		favorite.setOnClickListener(new FavoriteClickListener4(this, favorite));
	}

	/**
	 * 显示海报（每次加载后）
	 */
	void refreshViews() {
		assetImage = (ImageView) findViewById(R.id.assetImage);
		assetImage.setImageResource(R.drawable.loading144_80);
		assetBitmap = imageLoader.loadBitmap(asset.getPhotoUrl(), new CoverBitmapCallback(this));
		if (assetBitmap != null)
			assetImage.setImageBitmap(assetBitmap);
	}

	/**
	 * 后台读取播放地址、投票数和相关应用
	 */
	void startBackgroundTask() {
		TextView dataTip = (TextView) findViewById(R.id.datatip);
		dataTip.setVisibility(View.VISIBLE);
		dataTip.setText(getString(R.string.isloadinglable));
		new VideoDetailLoadThread(this).start();
		new RelativeAppFetchThread(this).start();
	}

	private static boolean isUnknownName(String name) {
		return name.contains("未知") || name.contains("暂无") || name.contains("不详");
	}

	/**
	 * 以导演、演员名生成标签（点击即搜索），再读取相关广告标签
	 */
	void displayCasts(String personnel2, String personnel1) {
		TextView tipView = (TextView) findViewById(R.id.loadingtip);
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(getString(R.string.isloadinglable));
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (String name : ((personnel2 == null ? "" : personnel2) + "/"
				+ (personnel1 == null ? "" : personnel1)).split("[/,]")) {
			if (name.trim().length() > 0 && !isUnknownName(name))
				names.add(name.trim());
		}
		nameAds.clear();
		for (String name : names) {
			RelativeTabAd tab = new RelativeTabAd();
			tab.setAd(false);
			tab.setAdname(name);
			nameAds.add(tab);
		}
		LoadingDialog task = new LoadingDialog(context);
		task.setTask(new RelativeAdLoadTask(this));
		task.setSuccessCallback(new RelativeTabBuilder(this, tipView));
		task.setErrorCallback(new RelativeLoadFailure(this, tipView));
		task.start();
	}

	final ArrayList<RelativeTabAd> fetchTabAds() {
		String url = StringUtils2.replace(StringUtils2.replace(
				"http://w.mediahub.example/webservice/ad.jsp?type={assettype}&id={assetid}",
				"{assettype}", asset.getAssetType()), "{assetid}", asset.getAssetId() + "");
		String response = KSHttpClient.getStringFromGet(getApplication(), url);
		if (response == null || response.length() == 0)
			return null;
		ArrayList<RelativeTabAd> ads = new ArrayList<RelativeTabAd>();
		try {
			JSONArray adlist = new JSONArray(response);
			for (int i = 0; i < adlist.length(); i++) {
				JSONObject ad = adlist.getJSONObject(i);
				RelativeTabAd tab = new RelativeTabAd();
				tab.setAd(true);
				tab.setAdid(ad.has("adid") ? ad.getString("adid") : null);
				tab.setAdurl(ad.has("adurl") ? ad.getString("adurl") : null);
				tab.setAdimage(ad.has("adpic") ? ad.getString("adpic") : null);
				tab.setAdname(ad.has("adname") ? ad.getString("adname") : null);
				tab.setAdprice(ad.has("admoney") ? ad.getString("admoney") : null);
				tab.setAdtype(ad.has("adtype") ? ad.getInt("adtype") : 0);
				tab.setAddownload(ad.has("addownload") ? ad.getInt("addownload") : -1);
				ads.add(tab);
			}
		} catch (Exception e) {
			return null;
		}
		return ads;
	}

	void addNameTab(int index, RelativeTabAd ad, TextView tabView,
			LinearLayout leftLayout, LinearLayout rightLayout, int bgIndex, View itemView) {
		String adname = ad.getAdname();
		if (adname != null && adname.length() > 0) {
			int byteLength = 0;
			try {
				byteLength = adname.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
			}
			tabView.setTextSize(byteLength > 11 ? 16.0f : 20.0f);
			tabView.setText(adname);
			tabView.setBackgroundResource(tabBackgrounds[bgIndex]);
			(index % 2 == 0 ? leftLayout : rightLayout).addView(itemView);
			nameAds.remove(ad);
			tabView.setOnClickListener(new SearchClick(this, ad.isAd(), adname));
		}
	}

	void addFolderTab(int index, RelativeTabAd ad, MarqueeText nameText,
			TextView tabView, LinearLayout leftLayout, LinearLayout rightLayout,
			int bgIndex, View itemView, TextView priceText) {
		String adimage = ad.getAdimage();
		String adname = ad.getAdname();
		String adprice = ad.getAdprice();
		if (!"".equals(adimage)) {
			if (!"".equals(adname) && ad.getAdtype() == 0) {
				nameText.setText(adname);
				nameText.setVisibility(View.VISIBLE);
				priceText.setVisibility("".equals(adprice) ? View.GONE : View.VISIBLE);
				priceText.setText(adprice);
			} else {
				nameText.setVisibility(View.GONE);
			}
			tabView.setBackgroundResource(R.drawable.loading144_80);
			Drawable drawable = imageLoader.loadDrawable(adimage, new BackgroundLoadCallback(this, tabView));
			if (drawable != null) {
				tabView.setBackgroundDrawable(drawable);
				int width = contentWidth / 2 - 20;
				if (width != 0)
					tabView.setHeight(drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth());
			}
		} else {
			nameText.setVisibility(View.GONE);
			tabView.setText(adname);
			tabView.setBackgroundResource(tabBackgrounds[bgIndex]);
		}
		(index % 2 == 0 ? leftLayout : rightLayout).addView(itemView);
		folderAds.remove(ad);
		tabView.setOnClickListener(new AdClickListener2(this, ad, ad.isAd()));
	}

	void openAd(boolean isAd, RelativeTabAd ad) {
		if (isAd) {
			new Thread(new AdCountTask(this, ad)).start();
			Intent intent = new Intent();
			intent.setClass(context, PrepaidMyActivity.class);
			startActivity(intent.putExtra("url", ad.getAdurl()));
		}
	}

	/**
	 * 相关应用对话框
	 */
	void showRelativeAppDialog(Map params) {
		appName = params.get("ApkSoftname") != null ? params.get("ApkSoftname").toString() : "";
		productCode = params.get("ProductCode") != null ? params.get("ProductCode").toString() : "";
		appDownloadUrl = params.get("DownloadUrl") != null ? params.get("DownloadUrl").toString() : "";
		String iconUrl = params.get("IconUrl") != null ? params.get("IconUrl").toString() : "";
		String version = params.get("VersionName") != null ? params.get("VersionName").toString() : "";
		String size = params.get("ApkSizeStr") != null ? params.get("ApkSizeStr").toString() : "";
		String introduction = params.get("Introduction") != null ? params.get("Introduction").toString() : "";
		View contentview = View.inflate(context, R.layout.relativeapp_dialog, null);
		Dialog appDialog = new Dialog(context, R.style.relativeappstyle);
		appDialog.setContentView(contentview);
		Window window = appDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		window.setAttributes(lp);
		appDialog.show();
		ImageView appIcon = (ImageView) contentview.findViewById(R.id.appicon);
		appIcon.setImageResource(R.drawable.default_appicon);
		Bitmap bitmap = imageLoader.loadBitmap(iconUrl, new AdImageCallback(this, appIcon));
		if (bitmap != null)
			appIcon.setImageBitmap(bitmap);
		((TextView) contentview.findViewById(R.id.appname)).setText(appName);
		TextView versionText = (TextView) contentview.findViewById(R.id.appversion);
		versionText.setVisibility("".equals(version) ? View.GONE : View.VISIBLE);
		versionText.setText("版本：" + version);
		TextView sizeText = (TextView) contentview.findViewById(R.id.appsoftsize);
		sizeText.setVisibility("".equals(size) ? View.GONE : View.VISIBLE);
		sizeText.setText("大小：" + size);
		((TextView) contentview.findViewById(R.id.warningtip)).setText("介绍：" + introduction);
		contentview.findViewById(R.id.downloadappbutton).setOnClickListener(new CancelDialogClick(this, appDialog));
		Drawable icon = imageLoader.loadDrawable(iconUrl, new DrawableCallback(this));
		if (icon != null)
			downloadIcon = icon;
	}

	/**
	 * 显示下载进度对话框并开始下载应用
	 */
	synchronized final void startDownloadThread() {
		dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
		((TextView) dialogView.findViewById(R.id.dialogcontent)).setText("准备下载...");
		((ProgressBar) dialogView.findViewById(R.id.download_pb)).setVisibility(View.VISIBLE);
		downloadDialog = new AlertDialog.Builder(context).setIcon(downloadIcon).setTitle(appName)
				.setView(dialogView)
				.setNegativeButton("取消", new DownloadCancelClickListener2(this))
				.setOnKeyListener(new DownloadCancelKeyListener2(this)).create();
		downloadDialog.show();
		Thread thread = new ApkDownloadThread2(this);
		loadThreadId = thread.getId();
		thread.start();
	}

	/**
	 * 下载文件到filePath，进度发给progressHandler；该线程的下载标记被清除时停止
	 */
	final void downloadFile(String downloadUrl, String filePath, long threadId) throws Exception {
		URLConnection urlConnection = new URL(downloadUrl).openConnection();
		urlConnection.connect();
		InputStream inputStream = urlConnection.getInputStream();
		contentLength = urlConnection.getContentLength();
		if (contentLength <= 0)
			throw new RuntimeException("无法获知文件大小 ");
		FileOutputStream fos = new FileOutputStream(filePath);
		byte[] buf = new byte[1024];
		int count = 0;
		progressHandler.obtainMessage(0, 0).sendToTarget();
		try {
			int numread;
			while ((numread = inputStream.read(buf)) != -1) {
				if (!downloadFlags.get(threadId))
					return;
				fos.write(buf, 0, numread);
				count += numread;
				progressHandler.obtainMessage(1, count).sendToTarget();
			}
		} finally {
			fos.close();
			inputStream.close();
		}
		progressHandler.obtainMessage(2, filePath).sendToTarget();
	}

	void onApkDownloadFailed() {
		progressHandler.obtainMessage(-1).sendToTarget();
	}

	void installApk(String filePath) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		startActivity(intent);
		new Thread(new ApkCountTask(this)).start();
	}

	/**
	 * 播放：尚未设置第三方播放器时先询问用户
	 */
	final void playVideo(AssetHelper.DownloadTarget target) {
		if (!PreferenceSettings.containsDefaultPref(getApplication(),
				getString(R.string.setting_thirdparty_videoplayer_key))) {
			new AlertDialog.Builder(this).setIcon(R.drawable.ksicon)
					.setTitle(R.string.quicksetting_thirdparty_videoplayer_title)
					.setMessage(R.string.quicksetting_thirdparty_videoplayer_message)
					.setPositiveButton(R.string.quicksetting_thirdparty_videoplayer_yes, new ThirdPartyPlayerEnableListener(this, target))
					.setNegativeButton(R.string.quicksetting_thirdparty_videoplayer_no, new ThirdPartyPlayerDisableListener(this, target))
					.create().show();
		} else {
			loadVideoUrl(target);
		}
	}

	final void loadVideoUrl(AssetHelper.DownloadTarget target) {
		PlaybackReporter.getInstance().recordHistory(seriesAsset, this, asset.getIdx(), asset.getShowTime());
		LoadingDialog task = new LoadingDialog(context);
		task.setMessage(getString(R.string.get_video_ing));
		task.setTask(new PlayVideoTask(this, target));
		task.setSuccessCallback(new ShareSuccessCallback(this, target));
		task.setErrorCallback(new PlayErrorCallback(this));
		task.start();
	}

	/**
	 * 下载：首次下载时先确认存储目录
	 */
	final void downloadVideo(AssetHelper.DownloadTarget target) {
		if (!PreferenceSettings.containsDefaultPref(getApplication(), "firstsetting_mediafiledir")) {
			String dir = PreferenceSettings.getMediaFileDir();
			String message = StringUtils2.replace(getString(R.string.quicksetting_download_mediafilepath_message),
					"{mediafiledir}", dir);
			message = StringUtils2.replace(message, "{mediafiledirinfo}", "可用"
					+ FileSizeUtil.formatSize(FileSizeUtil.getAvailableSize(dir)) + "/共" + FileSizeUtil.getTotalSize(dir));
			new AlertDialog.Builder(this).setIcon(R.drawable.ksicon)
					.setTitle(R.string.quicksetting_download_mediafilepath_title)
					.setMessage(message)
					.setNegativeButton(R.string.quicksetting_download_mediafilepath_yes, new MediaDirConfirmListener(this, target))
					.setPositiveButton(R.string.quicksetting_download_mediafilepath_no, new OpenSettingsClickListener(this))
					.create().show();
		} else {
			downloadVideoFile(target);
		}
	}

	final void downloadVideoFile(AssetHelper.DownloadTarget target) {
		LoadingDialog task = new LoadingDialog(context);
		task.setMessage("下载视频文件获取中...");
		task.setTask(new DownloadTask2(this, target));
		task.setSuccessCallback(new DownloadSuccessCallback(this, target));
		task.setErrorCallback(new DownloadErrorCallback(this));
		task.start();
	}

	final void bindDownloadService() {
		try {
			getApplicationContext().startService(new Intent(this, DownloadService.class));
			serviceBound = getApplicationContext().bindService(new Intent(this, DownloadService.class),
					downloadConnection, Context.BIND_AUTO_CREATE);
			Logger.info("MovieEpisodeActivity", "binding service: " + serviceBound);
		} catch (Exception e) {
			serviceBound = false;
		}
	}

	/**
	 * 投票：type 1 赞，2 踩；query为真时只查询票数
	 */
	public final void sendVote(String type, boolean query) {
		String deviceid = null;
		try {
			deviceid = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		if (deviceid == null || deviceid.trim().length() == 0)
			deviceid = String.valueOf(System.currentTimeMillis());
		String mac = "";
		try {
			mac = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		SharedPreferences votes = getSharedPreferences(UrlConstants.votePrefsName, Context.MODE_PRIVATE);
		if (query || "".equals(votes.getString("" + asset.getAssetId(), ""))) {
			String usercode = UserService.getInstance().getUsername();
			String url = UrlConstants.voteUrl2 + "&assetid=" + asset.getAssetId() + "&assettype="
					+ asset.getAssetType() + "&type=" + type + "&usercode=" + usercode
					+ "&deviceid=" + deviceid + "&mac=" + mac;
			new VoteThread2(this, url, type, usercode, deviceid, mac, query).start();
		} else {
			voteHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * 输入推荐语并分享到所选平台
	 */
	final void shareVideo() {
		shareTargets = new ArrayList();
		String[] channels = { "", "sina", "qq", "kaixin", "renren", "tenxun" };
		for (int i = 1; i < channels.length; i++) {
			if (channels[i].equals(shareChannel))
				shareTargets.add(i);
		}
		View contentview = View.inflate(context, R.layout.recommend_dialog1, null);
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(contentview);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.height = 450;
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		contentview.findViewById(R.id.recommendpop_Cancel_button).setOnClickListener(new DismissDialogListener(this, dialog));
		EditText content = (EditText) contentview.findViewById(R.id.sendrecommendcontent);
		TextView inputSize = (TextView) contentview.findViewById(R.id.inputSize);
		String name = seriesAsset.getAssetName();
		name = "《" + (name.length() > 20 ? name.substring(0, 20) : name) + "》"
				+ ShareUrlBuilder.build(seriesAsset.getAssetType(), seriesAsset.getKey());
		try {
			remainingBytes = 274 - name.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
		}
		inputSize.setText(String.valueOf(remainingBytes / 2));
		content.addTextChangedListener(new ByteLengthTextWatcher(this, inputSize, content));
		contentview.findViewById(R.id.recommendpop_Ok_button).setOnClickListener(
				new RecommendClickListener2(this, content, name, dialog));
	}

	/**
	 * 可在后台线程调用
	 */
	void showToast(String text) {
		Message.obtain(toastHandler, 2, text).sendToTarget();
	}

	void startDataThread(int dir) {
		Thread thread = new PageLoadThread2(this, dir);
		dataThreadId = thread.getId();
		thread.start();
	}

	/**
	 * 读取并解析剧集列表，失败时返回null
	 */
	final ItemList parseXml(String url) {
		ItemList items = new ItemList();
		try {
			InputStream inputStream = KSHttpClient.getStreamFromGet(url);
			if (inputStream == null)
				return null;
			SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new AssetListSaxHandler(this, items));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return items;
	}

	/**
	 * 播放器正常结束（请求码1）时自动播放下一集
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Button next = (Button) findViewById(R.id.btnNext);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && next != null && next.isEnabled()) {
			playMode = PLAY_NEXT;
			showToast("前往播放下一集");
			next.performClick();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.assetmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			new ClearTabsClickListener(this).onClick(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (serviceBound) {
			getApplicationContext().unbindService(downloadConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}
}
