/*
 * Shows one video asset in a two-page ViewPager: page 0 is the episode list with a header, and
 * page 1 holds details, category tabs, ads and related apps. onCreate builds both pages and the
 * batch-download view, wires the listeners and calls loadAssetInfo. The asset's success callback
 * then fills the UI through showAssetInfo, and episodes arrive page by page. Background work
 * either goes through LoadingDialog (a task plus success and error callbacks) or runs on plain
 * threads that post to the uiHandler, voteHandler or messageHandler. Nearly all state lives in
 * package-visible fields that the helper listener, task and callback objects read and change. Most
 * of those fields depend on assetInfo being loaded first.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.AppInfoStore;
import com.allavel.common.AssetInfo;
import com.allavel.common.AssetListItem;
import com.allavel.common.AssetListSaxHandler;
import com.allavel.common.ConfigData;
import com.allavel.common.KSHttpClient;
import com.allavel.common.ImageCache;
import com.allavel.common.ItemList;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ProgressDialogHelper;
import com.allavel.common.ShareUrlBuilder;
import com.allavel.common.StringUtils2;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;
import com.allavel.common.entity.BatchDownEpisodeInfo;
import com.allavel.common.entity.PlayerApk;
import com.allavel.common.entity.RelativeTabAd;
import com.allavel.user.UserService;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.history.HistoryEntry;
import com.allavel.user.history.PlaybackReporter;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper objects are built with this activity and reach its fields and package-private methods.
 * That is why most members here carry no access modifier.
 */
public class GatherViewPagerActivity extends BaseActivity {
	/**
	 * Alias of this activity; jumpToPlay passes it to ProgressDialogHelper as the dialog's owner.
	 */
	GatherViewPagerActivity self = this;

	Context context = this;

	/**
	 * Exactly twelve backgrounds. addNameTab and addAdTab index this array with bgIndex, so
	 * callers must keep bgIndex between 0 and 11.
	 */
	static final int[] tabBackgrounds = { R.drawable.relativetabone,
			R.drawable.relativetabtwo, R.drawable.relativetabthree,
			R.drawable.relativetabfour, R.drawable.relativetabfive,
			R.drawable.relativetabsix, R.drawable.relativetabseven,
			R.drawable.relativetabeight, R.drawable.relativetabnine,
			R.drawable.relativetabten, R.drawable.relativetabeleven,
			R.drawable.relativetabtwelve };
	
	/**
	 * Saved under "gohome" in onSaveInstanceState. When it is "true", the back key on page 0 opens
	 * MyKSActivity before finishing, and the flag is cleared after use.
	 */
	String goHomeFlag;
	// current rendering page number
	int currentPage = 0;
	// # of rows per request
	int pageSize = 20;
	// # of pages of the episode list
	int totalPages = 0;

	// loaded rows counter
	int loadedCount = 0;
	// total # of records
	int episodeTotal = 0;
	String searchKeyword = "";
	// query url of the episode list
	String listUrl;
	// parameters
	Map extraMap;

	/**
	 * Read by addAdTab, which uses half of it minus 20 pixels as an ad image's display width.
	 * While it is 0 the width check still passes, because the width comes out as -20.
	 */
	int pageWidth;

	SystemConfigLoader configLoader = null;

	/**
	 * Rebuilt on every loadAssetDetail call from the category or description text, split on "/"
	 * with duplicates removed and first-seen order kept.
	 */
	final List<String> labelNames = new ArrayList<String>();

	// type code of the asset item
	String assetType;

	/**
	 * Null until the asset has loaded. showAssetInfo, parseEpisodes, loadTabAds,
	 * showRecommendDialog and submitVote dereference it without a check, so they must only run
	 * after loading.
	 */
	AssetInfo assetInfo;
	/**
	 * Put into the shortcut's launch intent by createShortcut and saved in onSaveInstanceState,
	 * together with assetType.
	 */
	String assetKey;
	TextView tipView;
	View headerView, footerView;
	Button reloadButton;
	
	/**
	 * Created in onCreateDialog for optionOne, with batchDownloadView as its content.
	 */
	Dialog fullHeightDialog;

	/**
	 * Holds exactly two pages in this order: index 0 is assetView and index 1 is detailView.
	 * onKeyDown relies on these positions.
	 */
	private ArrayList<View> pageViews;
	View assetView, detailView;
	ViewPager viewPager;

	/**
	 * Inflated once in onCreate and reused as the optionOne dialog's content. showLoadingView and
	 * loadBatchEpisodes look up their loading widgets inside it.
	 */
	View batchDownloadView = null;

	ListView episodeListView;
	GridView assetIdxGridView;

	ImageView assetImage;
	/**
	 * Poster returned directly from the image cache by showAssetInfo. It stays null while the
	 * image is still loading.
	 */
	Bitmap assetBitmap = null;
	IWXAPI wxApi;

	// index of the last played episode
	String lastPlayIdx = "";

	/**
	 * Replaced by buildDownloadTypes with the site configs whose codes appear in the asset's
	 * resource codes, in the order of those codes.
	 */
	ArrayList<ConfigData.SiteConfig> channelItems;

	/**
	 * Slides a view from one full own-height above its place down into it over 200 ms (y goes from
	 * -1.0 to 0.0 of its own size).
	 */
	Animation slideAnimation;

	/**
	 * Assigned by showLoadingView. loadBatchEpisodes uses these two fields without looking them
	 * up, so showLoadingView must have run first.
	 */
	LinearLayout loadingLayout;
	TextView loadingTipView;

	LinearLayout  bottomLayout;


	/**
	 * Replaced by a new list on every parseEpisodes call, including calls that later fail with a
	 * JSON error.
	 */
	List<BatchDownEpisodeInfo> episodeList = null;

	/**
	 * getView appends every button it binds here, recycled or new.
	 */
	private ArrayList<Button> episodeButtons = new ArrayList<Button>();

	/**
	 * All three maps are keyed by playUrl followed by videoType, matching the key built in
	 * AssetIdxLabelAdapter.getView. downloadedEpisodes may become null when the service returns no
	 * map.
	 */
	Map<String, BatchDownEpisodeInfo> selectedEpisodes = new HashMap<String, BatchDownEpisodeInfo>();
	Map<String, BatchDownEpisodeInfo> downloadedEpisodes = new HashMap<String, BatchDownEpisodeInfo>();
	Map<String, BatchDownEpisodeInfo> downloadingEpisodes=new HashMap<String, BatchDownEpisodeInfo>();
	/**
	 * Each entry has "code" (site code), "filetype" ("1" flv, "2" mp4, "3" m3u8) and "displayname"
	 * (site name plus format). buildDownloadTypes rebuilds it.
	 */
	ArrayList<Map<String, String>> downloadTypes = new ArrayList<Map<String, String>>();
	ProgressDialogHelper jumpingDialog;

	/**
	 * Maps a resource code to its button so that selectCodeButton can highlight exactly one of
	 * them.
	 */
	Map<String, Button> episodeButtonMap = new HashMap<String, Button>();

	boolean loadedFlag = false;
	

	/**
	 * downloadService is filled in elsewhere through serviceConnection. refreshDownloadedEpisodes
	 * does nothing useful while it is null.
	 */
	DownloadService downloadService = null;
	ServiceConnection serviceConnection = null;
	/**
	 * Set by bindDownloadService and checked by onDestroy, so unbindService is only called after a
	 * bind attempt that did not throw.
	 */
	private boolean serviceBound = false;
	
	/**
	 * Dialog ids for showDialog and onCreateDialog. 1 is the batch-download dialog, 2 lists
	 * playerApps for sharing, 3 is the apk download progress, and 4 lists recommendApps.
	 */
	private final int optionOne = 1;
	private final int optionTwo = 2;
	private final int optionThree = 3;
	private final int optionFour = 4;
	
	private List<PlayerApk> playerApps = new ArrayList<PlayerApk>();
	List<PlayerApk> recommendApps = new ArrayList<PlayerApk>();
	static UserService userManager;

	// check if user select the shared type
	String shareType;
	List shareTypes = null;

	// check if it's loading more data
	boolean loadingMore = false;
	// download thread ID
	long loadingThreadId = 0;
	/**
	 * downloadFile reads the entry for its thread after every chunk and stops once it is false. An
	 * entry must exist before downloadFile runs, because unboxing a missing value throws.
	 */
	Map<Long, Boolean> downloadFlags = new HashMap<Long, Boolean>();
	// apk file size
	int fileSize = 0;

	/**
	 * Pending tabs. addAdTab removes each ad from tabAds and addNameTab removes each name from
	 * tabNames once it has been placed in a column.
	 */
	ArrayList<RelativeTabAd> tabAds = new ArrayList<RelativeTabAd>();
	ArrayList<RelativeTabAd> tabNames = new ArrayList<RelativeTabAd>();
	int adCount = 0;
	// 弹出对话框相关定义
	Dialog downloadDialog;
	View downloadDialogView;
	Drawable dialogDrawable;
	/**
	 * Filled by showRelativeAppDialog, with "" for any missing key. The optionThree dialog later
	 * reads iconUrl and appSizeStr from here.
	 */
	String iconUrl = null;
	String appSoftName = null;
	String appVersion = null;
	String productCode = null;
	String appSizeStr = null;
	String downloadUrl = null;

	View.OnClickListener likeClickListener = new LikeClickListener(this);

	View.OnClickListener checkinClickListener = new CheckInClickListener(this);

	// UI thread message handler
	Handler uiHandler = new GatherHandler(this);
	/**
	 * submitVote sends what 6 here when a vote for this asset is already stored.
	 */
	Handler voteHandler = new VoteHandler(this);
	
	
	View.OnClickListener sortClickListener = new SortClickListener(this);

	/**
	 * Grid adapter for the batch-download dialog. Each episode gets one button whose background
	 * shows its state: downloaded, downloading, selected, or not yet chosen.
	 */
	final class AssetIdxLabelAdapter extends ArrayAdapter {

		private List<BatchDownEpisodeInfo> episodes;

		final GatherViewPagerActivity activity = GatherViewPagerActivity.this;

		AssetIdxLabelAdapter(Context context, List episodes) {
			super(context, R.layout.assetidx_lable_item, episodes);
			this.episodes = episodes;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View view = convertView;

			// Reuses the recycled row when there is one, so the button's background and enabled
			// state must be reset on every call, as the branches below do.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.assetidx_lable_item, null);
			}

			BatchDownEpisodeInfo epoinfo = episodes.get(position);

			if (epoinfo != null) {
				final Button btn_assetidx_lable = (Button) view
						.findViewById(R.id.assetidx_lable);

				if (btn_assetidx_lable != null) {

					btn_assetidx_lable.setText(epoinfo.getAssetIdx() + "");
					episodeButtons.add(btn_assetidx_lable);
					final String playurl = epoinfo.getPlayUrl();
					// Example: a playUrl "p" with videoType 2 gives the key "p2", so the same
					// episode in another format is tracked separately.
					final String key = playurl + epoinfo.getVideoType();
					// Checked in this precedence: downloaded, then downloading, then selected.
					// Downloaded and downloading buttons are disabled so they cannot be picked
					// again.
					final boolean isDownloaded =downloadedEpisodes != null && downloadedEpisodes.containsKey(key);
					final boolean isDownloading=downloadingEpisodes.containsKey(key);
					final boolean isSelected=selectedEpisodes.containsKey(key);

					if (isDownloaded) {
						btn_assetidx_lable.setBackgroundResource(R.drawable.downloaded);
						btn_assetidx_lable.setEnabled(false);
					}else{
						if(isDownloading){
							btn_assetidx_lable.setBackgroundResource(R.drawable.downloading);
							btn_assetidx_lable.setEnabled(false);
						}else{
							if(isSelected){
								btn_assetidx_lable.setBackgroundResource(R.drawable.download_selected);
							}else{
								btn_assetidx_lable.setBackgroundResource(R.drawable.download_init);
							}
							btn_assetidx_lable.setEnabled(true);
						}
					}
					// The listener receives the key and the button so that clicks can add or
					// remove this episode in selectedEpisodes and update the button's background.
					btn_assetidx_lable.setOnClickListener(new EpisodeSelectClickListener(this,isDownloaded,key,btn_assetidx_lable,epoinfo));
					btn_assetidx_lable.setOnTouchListener(new TouchLogListener(this));
				}
			}
			return view;
		}
	}

	/**
	 * Reloads the downloaded episodes from the download service.
	 */
	void refreshDownloadedEpisodes() {
		if (downloadedEpisodes != null) {
			downloadedEpisodes.clear();
		}
		if (downloadService != null) {
			downloadedEpisodes = downloadService.getEpisodeInfos();
			if (downloadedEpisodes != null) {
				downloadedEpisodes.size();
			}
		}
	}

	/**
	 * Turns a JSON array into BatchDownEpisodeInfo entries and stores the result in episodeList.
	 * Each object must have "OplusPhoto", "itemId", "idx" and "playUrl"; one missing key makes the
	 * whole call return null. An empty array gives an empty list. Asset-level fields are copied
	 * from assetInfo, whose type must be numeric because Long.parseLong does not catch errors.
	 */
	List parseEpisodes(String response, int videoType,
			String resourcecode) {
		episodeList = new ArrayList<BatchDownEpisodeInfo>();

		try {
			JSONArray episodes = new JSONArray(response);

			if (episodes.length() > 0) {
				BatchDownEpisodeInfo epoinfo = null;

				JSONObject episode = null;
				for (int i = 0, count = episodes.length(); i < count; i++) {
					epoinfo = new BatchDownEpisodeInfo();
					episode = (JSONObject) episodes.get(i);

					epoinfo.setOplusPhoto(episode.getString("OplusPhoto"));
					epoinfo.setItemId(episode.getLong("itemId"));
					epoinfo.setAssetIdx(episode.getLong("idx"));
					epoinfo.setPlayUrl(episode.getString("playUrl"));

					epoinfo.setAssetId(assetInfo.getAssetId());
					epoinfo.setAssetName(assetInfo.getAssetName());
					epoinfo.setVideoName();
					epoinfo.setVideoType(videoType);
					epoinfo.setFileType();
					epoinfo.setResourcecode(resourcecode);
					epoinfo.setAssetType(Long.parseLong(assetInfo
							.getAssetType()));

					episodeList.add(epoinfo);
				}
			}

			return episodeList;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Posts a fresh Message to messageHandler. downloadFile uses what 0 when it starts, what 1
	 * with the running byte count, and what 2 with the file path when it is done.
	 */
	void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;

		messageHandler.sendMessage(msg);
	}

	private Handler messageHandler = new DownloadProgressHandler(this);

	/**
	 * Shows a plain name tab in the left or right column.
	 */
	void addNameTab(int index, RelativeTabAd ad, TextView tabView,
			LinearLayout leftLayout, LinearLayout rightLayout, int bgIndex,
			View itemView) {
		String adname = ad.getAdname();
		boolean isAd = ad.isAd();
		if (adname != null && adname.length() > 0) {
			int byteLength = 0;
			try {
				// If GBK is not available, byteLength stays 0 and the larger font is used.
				byteLength = adname.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
			}
			if (byteLength > 11) {
				tabView.setTextSize(16.0f);
			} else {
				tabView.setTextSize(20.0f);
			}
			tabView.setText(adname);
			tabView.setBackgroundResource(tabBackgrounds[bgIndex]);
			if (index % 2 == 0) {
				leftLayout.addView(itemView);
			} else {
				rightLayout.addView(itemView);
			}
			tabNames.remove(ad);
			tabView.setOnClickListener(new SearchClickListener2(this, isAd, adname));
		}
	}

	/**
	 * Shows an ad tab, with its image if it has one, in the left or right column.
	 */
	void addAdTab(int index, RelativeTabAd ad, MarqueeText nameText,
			TextView tabView, LinearLayout leftLayout,
			LinearLayout rightLayout, int bgIndex, View itemView,
			TextView priceText) {
		String adimage = ad.getAdimage();
		String adname = ad.getAdname();
		boolean isAd = ad.isAd();
		String adprice = ad.getAdprice();
		int adtype = ad.getAdtype();
		// Only the exact empty string counts as "no image". A null value, which loadTabAds stores
		// when "adpic" is missing, takes the image branch.
		if (!"".equals(adimage)) {
			if (!"".equals(adname) && adtype == 0) {
				nameText.setText(adname);
				nameText.setVisibility(View.VISIBLE);
				if (!"".equals(adprice)) {
					priceText.setVisibility(View.VISIBLE);
					priceText.setText(adprice);
				} else {
					priceText.setVisibility(View.GONE);
				}
			} else {
				nameText.setVisibility(View.GONE);
			}
			tabView.setBackgroundResource(R.drawable.loading144_80);
			// A drawable already in the cache is used at once. Otherwise ImageLoadedCallback is
			// given tabView to handle the result that arrives later.
			Drawable drawable = ImageCache.getInstance().loadDrawable(adimage,
					new ImageLoadedCallback(this, tabView));
			if (drawable != null) {
				tabView.setBackgroundDrawable(drawable);
				int intrinsicWidth = drawable.getIntrinsicWidth();
				int intrinsicHeight = drawable.getIntrinsicHeight();
				// Keeps the image's aspect ratio at the tab width. With pageWidth 720 the width is
				// 340, so a 288x160 image gets a height of 160*340/288 = 188 after integer
				// division.
				int width = pageWidth / 2 - 20;
				if (width != 0) {
					tabView.setHeight(intrinsicHeight * width / intrinsicWidth);
				}
			}
		} else {
			nameText.setVisibility(View.GONE);
			tabView.setText(adname);
			tabView.setBackgroundResource(tabBackgrounds[bgIndex]);
		}
		if (index % 2 == 0) {
			leftLayout.addView(itemView);
		} else {
			rightLayout.addView(itemView);
		}
		tabAds.remove(ad);
		tabView.setOnClickListener(new AdClickListener(this, ad, isAd));
	}

	/**
	 * Shows the loading state of the batch download dialog and loads the episodes.
	 */
	void loadBatchEpisodes(int videoType, String resourcecode) {
		loadingLayout.setVisibility(View.VISIBLE);
		batchDownloadView.findViewById(R.id.loadingprogressbar).setVisibility(
				View.VISIBLE);
		loadingTipView.setText("加载数据中...");
		new EpisodeUrlTask(this, resourcecode, videoType).start();
	}

	/**
	 * Shows the dialog of a related app.
	 */
	void showRelativeAppDialog(Map map) {
		iconUrl = map.get("IconUrl") != null ? map.get("IconUrl").toString() : "";
		appSoftName = map.get("ApkSoftname") != null ? map.get("ApkSoftname").toString() : "";
		productCode = map.get("ProductCode") != null ? map.get("ProductCode").toString() : "";
		appVersion = map.get("VersionName") != null ? map.get("VersionName").toString() : "";
		appSizeStr = map.get("ApkSizeStr") != null ? map.get("ApkSizeStr").toString() : "";
		downloadUrl = map.get("DownloadUrl") != null ? map.get("DownloadUrl").toString() : "";
		String introduction = map.get("Introduction") != null ? map.get("Introduction").toString() : "";
		Display dis = getWindowManager().getDefaultDisplay();
		View contentview = View.inflate(context, R.layout.relativeapp_dialog,
				null);
		if (contentview != null) {
			Dialog appDialog = new Dialog(context, R.style.relativeappstyle);
			appDialog.setContentView(contentview);
			Window window = appDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width = (int) (dis.getWidth() * 0.9);
			window.setAttributes(lp);
			appDialog.show();
			ImageView appIcon = (ImageView) contentview.findViewById(R.id.appicon);
			if (appIcon != null) {
				appIcon.setImageResource(R.drawable.default_appicon);
				Bitmap bitmap = imageLoader.loadBitmap(iconUrl,
						new ImageViewBitmapCallback(this, appIcon));
				if (bitmap != null) {
					appIcon.setImageBitmap(bitmap);
				}
			}
			TextView appName = (TextView) contentview.findViewById(R.id.appname);
			if (appName != null) {
				appName.setText(appSoftName);
			}
			TextView versionText = (TextView) contentview.findViewById(R.id.appversion);
			if (versionText != null) {
				if (!"".equals(appVersion)) {
					versionText.setVisibility(View.VISIBLE);
					versionText.setText("版本：" + appVersion);
				} else {
					versionText.setVisibility(View.GONE);
				}
			}
			TextView sizeText = (TextView) contentview.findViewById(R.id.appsoftsize);
			if (sizeText != null) {
				if (!"".equals(appSizeStr)) {
					sizeText.setVisibility(View.VISIBLE);
					sizeText.setText("大小：" + appSizeStr);
				} else {
					sizeText.setVisibility(View.GONE);
				}
			}
			TextView introText = (TextView) contentview.findViewById(R.id.warningtip);
			if (introText != null) {
				introText.setText("介绍：" + introduction);
			}
			Button downloadButton = (Button) contentview
					.findViewById(R.id.downloadappbutton);
			if (downloadButton != null) {
				downloadButton.setOnClickListener(new DialogDismissClickListener(
						this, appDialog));
			}
		}
	}

	/**
	 * Opens the page of an ad.
	 */
	void openAdPage(boolean isAd, RelativeTabAd ad) {
		if (isAd) {
			new Thread(new AdCountReportTask(this, ad)).start();
			Intent intent = new Intent();
			intent.setClass(context, PrepaidMyActivity.class);
			startActivity(intent.putExtra("url", ad.getAdurl()));
		}
	}

	/**
	 * True when the text contains any of the three placeholder words that mean the value is
	 * unknown, missing or unclear. The argument must not be null.
	 */
	private boolean isUnknownName(String name) {
		return name.contains("未知") || name.contains("暂无")
				|| name.contains("不详");
	}

	/**
	 * Shows the loading hints, builds labelNames, fills tabNames with non-ad tabs from the
	 * description and category, and then runs TabCountTask. Both of its callbacks get the detail
	 * page's loading text view.
	 */
	private void loadAssetDetail(String description, String categoryName) {
		tipView.setText(getString(R.string.isloadinglable));
		tipView.setVisibility(View.VISIBLE);
		final TextView textView = (TextView) detailView
				.findViewById(R.id.loadingtip);
		if (null != textView) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(getString(R.string.isloadinglable));
		}

		/****************************
		 * generate label name
		 *****************************/

		labelNames.clear();

		String categoryname;

		final String atype = assetInfo.getAssetType();

		// For type "12" only the description is used. For other types a non-empty category wins.
		// With an empty category, types other than "16" fall back to the description and type "16"
		// gets nothing.
		if (atype.equals("12")) {
			categoryname = description;
		} else {
			if (!"".equals(categoryName)) {
				categoryname = categoryName;
			} else {
				if (!atype.equals("16")) {
					if (!"".equals(categoryName)) {
						categoryname = categoryName + "/" + description;
					} else {
						categoryname = description;
					}
				} else {
					categoryname = "";
				}
			}
		}

		if (!"".equals(categoryname) && !isUnknownName(categoryname)) {
			// Splits on "/" and removes repeats while keeping order. For example,
			// "Drama/Love/Drama" gives the labels Drama and Love.
			if (-1 != categoryname.indexOf("/")) {
				String[] commrelation = categoryname.split("/");
				LinkedHashSet<String> Hset = new LinkedHashSet<String>();
				for (String i : commrelation) {
					Hset.add(i);
				}
				commrelation = Hset.toArray(new String[Hset.size()]);

				for (String s : commrelation) {
					labelNames.add(s);
				}
			} else {
				labelNames.add(categoryname);
			}
		}

		// Chooses the tab text. If both parts are known, they are joined. If only one part is an
		// unknown placeholder, the other part is used. If both are placeholders, nothing is used.
		// An empty part never counts as unknown.
		boolean descriptionUnknown = !"".equals(description)
				&& isUnknownName(description);
		boolean categoryUnknown = !"".equals(categoryName)
				&& isUnknownName(categoryName);
		if (!descriptionUnknown || categoryUnknown) {
			if (categoryUnknown && !descriptionUnknown) {
				categoryname = description;
			} else if (!descriptionUnknown && !categoryUnknown) {
				// Adds a "/" unless the description is empty or already ends with one. "Kim/Lee"
				// with "Drama" gives "Kim/Lee/Drama"; "Kim/" gives "Kim/Drama"; an empty
				// description gives just "Drama".
				if (!"".equals(description)
						&& (description.indexOf("/") == -1 || !description
								.substring(description.length() - 1)
								.equals("/"))) {
					categoryname = description + "/" + categoryName;
				} else {
					categoryname = description + categoryName;
				}
			} else {
				categoryname = "";
			}
		} else {
			categoryname = categoryName;
		}

		// A lone "/" adds no tab. Text containing "/" gives one tab for each distinct part, and
		// any other non-empty text gives a single tab.
		if (!"".equals(categoryname)
				&& !categoryname.equals("/") && categoryname.indexOf("/") != -1) {
			String[] commrelation = categoryname.split("/");
			LinkedHashSet<String> Hset = new LinkedHashSet<String>();
			for (String i : commrelation) {
				Hset.add(i);
			}
			commrelation = Hset.toArray(new String[Hset.size()]);

			for (String s : commrelation) {
				RelativeTabAd relativetabads = new RelativeTabAd();
				relativetabads.setAd(false);
				relativetabads.setAdname(s);
				tabNames.add(relativetabads);

			}
		} else {
			if (!"".equals(categoryname) && !categoryname.equals("/")) {
				RelativeTabAd relativetabads = new RelativeTabAd();
				relativetabads.setAd((false));
				relativetabads.setAdname(categoryname);
				tabNames.add(relativetabads);
			}
		}
		LoadingDialog task = new LoadingDialog(context);
		task.setTask(new TabCountTask(this));
		task.setSuccessCallback(new RelativeTabsCallback(this, textView));
		task.setErrorCallback(new ErrorTextCallback(this, textView));
		task.start();
	}

	/**
	 * Synchronized with the other loaders on this activity. AssetPageTask fetches the rows for
	 * playmode, and AssetListCallback receives the caller's list together with the same playmode.
	 */
	synchronized void loadEpisodes(List assets, int playmode) {
		LoadingDialog task = new LoadingDialog(context);
		task.setTask(new AssetPageTask(this, playmode));
		task.setSuccessCallback(new AssetListCallback(this, assets, playmode));
		task.setErrorCallback(new ListNetworkErrorCallback(this));
		task.start();
	}

	/**
	 * Builds the list of downloadable file types from the asset's resource codes.
	 */
	void buildDownloadTypes() {
		if (downloadTypes != null && downloadTypes.size() > 0) {
			downloadTypes.clear();
		}
		if (assetInfo != null) {
			String resourceCodes = assetInfo.getResourcesCode();
			if (resourceCodes != null && resourceCodes.length() != 0) {
				String[] codes;
				if (resourceCodes != null && resourceCodes.length() > 0
						&& resourceCodes.contains(",")) {
					String trimmed = resourceCodes.substring(0,
							resourceCodes.lastIndexOf(","));
					if (trimmed.contains(",")) {
						codes = trimmed.split(",");
					} else {
						codes = new String[] { trimmed };
					}
				} else {
					codes = null;
				}
				ArrayList<ConfigData.SiteConfig> items = SystemConfigLoader
						.getInstance(getApplication()).getConfig().getItems();
				if (items != null && items.size() != 0 && codes != null
						&& codes.length != 0) {
					channelItems = new ArrayList<ConfigData.SiteConfig>();
					int count = codes.length;
					// Both branches give the same result: for each code, in order, every site
					// config with that code.
					if (count == 1) {
						for (ConfigData.SiteConfig item : items) {
							if (item.getCode().equals(codes[0])) {
								channelItems.add(item);
							}
						}
					} else {
						for (int i = 0; i < count; i++) {
							String code = codes[i];
							for (ConfigData.SiteConfig item : items) {
								if (item.getCode().equals(code)) {
									channelItems.add(item);
								}
							}
						}
					}
					if (channelItems.size() != 0) {
						ArrayList<ConfigData.SiteConfig> tudouItems = new ArrayList<ConfigData.SiteConfig>();
						for (ConfigData.SiteConfig item : channelItems) {
							String code = item.getCode();
							String fileTypes = item.getFileTypes();
							if (fileTypes.contains("mp4")) {
								Map<String, String> type = new HashMap<String, String>();
								type.put("code", item.getCode());
								type.put("filetype", "2");
								type.put("displayname", item.getName() + " mp4");
								downloadTypes.add(type);
							}
							// Codes with this prefix get their flv entry only in the loop further
							// down, so those entries come after all other types in the list.
							if (fileTypes.contains("flv") && !code.startsWith("tudou")) {
								Map<String, String> type = new HashMap<String, String>();
								type.put("code", item.getCode());
								type.put("filetype", "1");
								type.put("displayname", item.getName() + " flv");
								downloadTypes.add(type);
							}
							if (fileTypes.contains("m3u8")) {
								Map<String, String> type = new HashMap<String, String>();
								type.put("code", item.getCode());
								type.put("filetype", "3");
								type.put("displayname", item.getName() + " m3u8");
								downloadTypes.add(type);
							}
							if (item.getCode().startsWith("tudou")) {
								tudouItems.add(item);
							}
						}
						if (tudouItems.size() != 0) {
							for (ConfigData.SiteConfig item : tudouItems) {
								Map<String, String> type = new HashMap<String, String>();
								type.put("code", item.getCode());
								type.put("filetype", "1");
								type.put("displayname", item.getName() + " flv");
								// Adding at index size() appends the entry to the end of the list.
								downloadTypes.add(downloadTypes.size(), type);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Appends the current time in milliseconds. "abc" becomes "abc" followed by the digits, and
	 * null gives the digits alone.
	 */
	static String appendTimestamp(String s) {
		return s == null ? String.valueOf(System.currentTimeMillis()) : s
				+ System.currentTimeMillis();
	}

	/**
	 * Sorts the chosen episodes by index and starts downloading them.
	 */
	void startBatchDownload(Map<String, BatchDownEpisodeInfo> episodes) {
		ArrayList<BatchDownEpisodeInfo> list = new ArrayList<BatchDownEpisodeInfo>();
		if (episodes.size() > 0) {
			for (Map.Entry<String, BatchDownEpisodeInfo> entry : episodes.entrySet()) {
				list.add(entry.getValue());
			}
		}
		if (list.size() != 0) {
			Collections.sort(list, new AssetIdxAscComparator());
			LoadingDialog task = new LoadingDialog(context);
			task.setTask(new BatchDownloadTask(this, list));
			task.setSuccessCallback(new ClearCallback(this));
			task.setErrorCallback(new ClearErrorCallback(this));
			task.start();
		}
	}

	/**
	 * The result of adding or removing the favourite (the callers set the button): its message is
	 * shown, and an empty one shows nothing.
	 */
	void updateFavoriteState(String message) {
		if (message != null && message.length() > 0) {
			postUiMessage(message);
		}
	}

	/**
	 * Takes the Message from the pool bound to uiHandler, with what 7 and the text as obj.
	 */
	void postUiMessage(String obj) {
		Message msg = Message.obtain(uiHandler);
		msg.what = 7;
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * @Description: get asset information
	 */
	final synchronized void loadAssetInfo() {
		LoadingDialog task = new LoadingDialog(context);
		task.setMessage(getString(R.string.get_videoinfo_ing));
		task.setTask(new LoadAssetTask(this));
		task.setSuccessCallback(new LoadAssetSuccess(this));
		task.setErrorCallback(new VideoInfoErrorCallback(this));
		task.start();
	}

	/**
	 * Marks the button of the given resource code as selected.
	 */
	void selectCodeButton(String code) {
		if (episodeButtonMap.size() != 0) {
			for (Map.Entry<String, Button> entry : episodeButtonMap.entrySet()) {
				String key = entry.getKey().toString();
				Button button = entry.getValue();
				button.setBackgroundResource(R.drawable.assetcode_no_select);
				if (key.equals(code)) {
					button.setBackgroundResource(R.drawable.assetcode_selected);
				}
			}
		}
	}

	/**
	 * Shows the jumping dialog before the query starts and keeps it in a field, where the
	 * callbacks can reach it.
	 */
	final synchronized void jumpToPlay() {
		LoadingDialog task = new LoadingDialog(context);
		jumpingDialog = new ProgressDialogHelper(getString(R.string.jumping),
				self);
		jumpingDialog.show();
		task.setTask(new AssetQueryTask(this));
		task.setSuccessCallback(new PageCountCallback(this));
		task.setErrorCallback(new NetworkErrorCallback(this));
		task.start();
	}

	/**
	 * Fills the share targets with the WeChat moments and WeChat friend entries.
	 */
	void initRecommendApps() {
		if (recommendApps != null && recommendApps.size() == 0) {
			PlayerApk moments = new PlayerApk();
			moments.setAppIcon(getResources().getDrawable(R.drawable.weixinpyq));
			moments.setLable(getString(R.string.recomend2pengyouquan));
			recommendApps.add(moments);
			PlayerApk friend = new PlayerApk();
			friend.setAppIcon(getResources().getDrawable(R.drawable.weixinpy));
			friend.setLable(getString(R.string.recomend2pengyou));
			recommendApps.add(friend);
		}
	}

	/**
	 * Performs a blocking HTTP GET, so it must not run on the UI thread. It fills the asset type
	 * and id into the URL template. Missing JSON keys become null, with adtype defaulting to 0 and
	 * addownload to -1. An empty or missing response, or invalid JSON, returns null; an empty
	 * array returns an empty list.
	 */
	final ArrayList loadTabAds() {
		ArrayList relativetablist = new ArrayList();
		final long assetid = assetInfo.getAssetId();

		String url = "http://w.example/webservice/ad.jsp?type={assettype}&id={assetid}";

		url = StringUtils2.replace(url, "{assettype}", assetInfo.getAssetType());
		url = StringUtils2.replace(url, "{assetid}", assetid + "");

		Logger.info("GatherViewPagerActivity", "gettabadUrl====" + url);
		String response = KSHttpClient.getStringFromGet(getApplication(), url);
		JSONArray adlist;
		if (response != null && response.length() != 0) {
			try {
				adlist = new JSONArray(response);

				if (adlist.length() > 0) {
					JSONObject ad = null;

					for (int i = 0, count = adlist.length(); i < count; i++) {

						ad = (JSONObject) adlist.get(i);

						RelativeTabAd relativetabad = new RelativeTabAd();
						relativetabad.setAd(true);
						relativetabad.setAdid(ad.has("adid")? ad
								.getString("adid") : null);
						relativetabad.setAdurl(ad.has("adurl")? ad
								.getString("adurl") : null);
						relativetabad.setAdimage(ad.has("adpic")? ad
								.getString("adpic") : null);
						relativetabad.setAdname(ad.has("adname")? ad
								.getString("adname") : null);
						relativetabad.setAdprice(ad.has("admoney")? ad
								.getString("admoney") : null);
						relativetabad.setAdtype(ad.has("adtype")? ad
								.getInt("adtype") : 0);
						relativetabad.setAddownload(ad.has("addownload")?ad
								.getInt("addownload"):-1);
						relativetablist.add(relativetabad);
					}

				}
				return relativetablist;
			} catch (JSONException e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Opens the installer for the downloaded apk.
	 */
	void installApk(String filePath) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		startActivity(intent);
		new Thread(new ApkCountRunnable(this)).start();
	}

	/**
	 * Load more episodes into view list.
	 */
	synchronized final void loadMoreEpisodes() {
		View listFooter = footerView.findViewById(R.id.listLoading);
		listFooter.setVisibility(View.VISIBLE);

		loadingMore = true;

		new RefreshListTask(this).start();
	}

	/**
	 * @Description: 显示loading对话框
	 */
	synchronized final void showLoadingDialog() {
		showDialog(optionThree);
		Thread thred = new ApkDownloadThread(this);
		thred.start();
		loadingThreadId = thred.getId();
	}

	/**
	 * Adds a desktop shortcut that opens this asset.
	 */
	void createShortcut() {
		if (assetInfo == null) {
			Toast.makeText(context, "创建快捷键失败!", Toast.LENGTH_LONG).show();
		} else {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra("android.intent.extra.shortcut.NAME",
					assetInfo.getAssetName());
			shortcut.putExtra("duplicate", false);
			int iconRes = "com.allavel.hdtogoapp".equals(getPackageName())
					? R.drawable.hdtogo4juji
					: "com.allavel.krtvapp".equals(getPackageName())
							? R.drawable.kskoreantvzj
							: R.drawable.ksvod4juji;
			String className = getLocalClassName().startsWith(
					"com.allavel.vodapp.") ? getLocalClassName()
					: getPackageName() + "." + getLocalClassName();
			ComponentName componentName = new ComponentName(getPackageName(),
					className);
			Intent launchIntent = new Intent("android.intent.action.MAIN");
			launchIntent.setComponent(componentName);
			launchIntent.putExtra("assetKey", assetKey);
			launchIntent.putExtra("assetType", assetType);
			launchIntent.putExtra("isShortcut", true);
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			shortcut.putExtra("android.intent.extra.shortcut.INTENT",
					launchIntent);
			shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
					Intent.ShortcutIconResource.fromContext(this, iconRes));
			sendBroadcast(shortcut);
			// The extra confirmation toast is shown only on API level 8.
			if (Integer.parseInt(Build.VERSION.SDK) == 8) {
				Toast.makeText(context,
						"往桌面添加快捷方式" + assetInfo.getAssetName(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fills the list header and the detail page with the loaded asset information.
	 */
	void showAssetInfo() {
		TextView likeText = (TextView) headerView.findViewById(R.id.btnlike);
		TextView noLikeText = (TextView) headerView.findViewById(R.id.btnnolike);
		likeText.setOnClickListener(likeClickListener);
		noLikeText.setOnClickListener(likeClickListener);
		((ImageView) headerView.findViewById(R.id.btncheckin))
				.setOnClickListener(checkinClickListener);
		String type = assetInfo.getAssetType();
		String updateTips = assetInfo.getUpdateInfo();
		TextView updateTipsText = (TextView) headerView
				.findViewById(R.id.updateTips);
		if (!"".equals(updateTips) && assetInfo.getFinished() != 1) {
			updateTipsText.setText(updateTips);
			updateTipsText.setVisibility(View.VISIBLE);
		} else {
			updateTipsText.setVisibility(View.GONE);
		}
		((TextView) headerView.findViewById(R.id.assetName)).setText(assetInfo
				.getDisplayName(getApplication()));
		assetImage = (ImageView) headerView.findViewById(R.id.assetImage);
		if (assetImage != null) {
			assetImage.setTag(assetInfo.getImageUrl());
			assetBitmap = imageLoader.loadBitmap(assetInfo.getImageUrl(),
					new PosterLoadCallback(this));
			if (assetBitmap != null) {
				assetImage.setImageBitmap(assetBitmap);
			}
		}
		ImageButton searchButton = (ImageButton) headerView
				.findViewById(R.id.search_dir_act_btn);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchRequestListener(this));
		HistoryEntry history = HistoryEntry.fromJson(PreferenceSettings
				.getPrefString(context, PlaybackReporter.prefsName,
						String.valueOf(assetInfo.getAssetId())));
		String lastplayformat = getString(R.string.lastplayhistory);
		if (!"10".equals(type) && history != null) {
			String res;
			if ("12".equals(type)) {
				String format = StringUtils2.replace(lastplayformat,
						"{suffix}", "期");
				lastPlayIdx = history.getShowtime();
				res = StringUtils2.replace(format, "{idx}", lastPlayIdx);
			} else {
				String format = StringUtils2.replace(lastplayformat,
						"{suffix}", "集");
				lastPlayIdx = String.valueOf(history.getIndex());
				res = StringUtils2.replace(format, "{idx}", "第" + lastPlayIdx);
			}
			TextView histroytext = (TextView) headerView
					.findViewById(R.id.histroy);
			histroytext.setVisibility(View.VISIBLE);
			histroytext.setText(Html.fromHtml("<u>" + res + "</u>"));
		}
		Button sortButton = (Button) headerView.findViewById(R.id.sorttxt);
		sortButton.setVisibility(View.VISIBLE);
		sortButton.setBackgroundResource(R.drawable.stamp);
		sortButton.setOnClickListener(sortClickListener);
		if (detailView != null) {
			TextView dataTip = (TextView) detailView.findViewById(R.id.datatip);
			dataTip.setVisibility(View.VISIBLE);
			dataTip.setText(getString(R.string.isloadinglable));
			// Starts loading related apps on its own thread, then builds the category and ad tabs
			// from personnel1 and the category.
			new RelativeAppsThread(this).start();
			loadAssetDetail(assetInfo.getPersonnel1(), assetInfo.getCategory());
			TextView categoriesText = (TextView) detailView
					.findViewById(R.id.asset_categories);
			TextView madeYearText = (TextView) detailView
					.findViewById(R.id.asset_madeyear);
			TextView descriptionText = (TextView) detailView
					.findViewById(R.id.asset_description);
			if (categoriesText != null) {
				// Commas in the category become spaces. The year is shown only when positive and
				// is hidden for type "12".
				String categories = (assetInfo.getCategory() != null ? assetInfo
						.getCategory() : "").replaceAll(",", " ");
				categoriesText.setText(getString(R.string.assetCategoryLabel)
						+ categories);
			}
			if (madeYearText != null) {
				String madeYear = assetInfo.getYear() > 0 ? ""
						+ assetInfo.getYear() : "";
				madeYearText.setText(getString(R.string.assetYearLabel)
						+ madeYear);
				if (assetInfo.getAssetType().equals("12")) {
					madeYearText.setVisibility(View.GONE);
				} else {
					madeYearText.setVisibility(View.VISIBLE);
				}
			}
			if (descriptionText != null) {
				String introduction = assetInfo.getIntro() != null ? assetInfo
						.getIntro().trim() : "";
				descriptionText.setText(getString(R.string.assetIntroductionLabel)
						+ introduction);
			}
			TextView titleText = (TextView) detailView
					.findViewById(R.id.title_msg);
			if (titleText != null) {
				titleText.setText(assetInfo.getAssetName());
			}
			Button backButton = (Button) detailView
					.findViewById(R.id.logout_back_button);
			if (backButton != null) {
				backButton.setOnClickListener(new ShowFirstTabClickListener(this));
			}
			Button homeButton = (Button) detailView.findViewById(R.id.btngohome);
			if (homeButton != null) {
				homeButton.setOnClickListener(new OpenMyKsClickListener(this));
			}
		}
	}

	/**
	 * Requests the given URL and parses the XML response into an ItemList.
	 */
	public final ItemList fetchXml(final String xml) {
		final ItemList items = new ItemList();

		final AssetListSaxHandler myExampleHandler = new AssetListSaxHandler(
				this, items);
		SAXParserFactory factory = null;

		String h = xml + "&partner=" + getString(R.string.partner)
				+ "&packagename=" + getPackageName();

		h = h
				+ (new StringBuilder()).append("&s=")
						.append(PreferenceSettings
								.getPrefString(getApplication(),
										AppInfoStore.PREFS_NAME,
										(new String(AppInfoStore.KEY_CHARS))))
						.toString();
		InputStream inputStream = null;
		try {
			inputStream = KSHttpClient.getStreamFromGet(getApplication(), h);

			if (inputStream == null) {
				throw new IOException("inputStream is null:" + h);
			}
			factory = SAXParserFactory.newInstance();
			final SAXParser parser = factory.newSAXParser();

			parser.parse(inputStream, myExampleHandler);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
		return items;
	}

	/**
	 * Looks up and stores the loading widgets of batchDownloadView, shows them, and starts
	 * CheckDataTask.
	 */
	public final void showLoadingView() {
		loadingTipView = (TextView) batchDownloadView
				.findViewById(R.id.loading_tip);
		loadingLayout = (LinearLayout) batchDownloadView
				.findViewById(R.id.loadinglayout);
		loadingLayout.setVisibility(View.VISIBLE);
		View loadingprogressbar = batchDownloadView
				.findViewById(R.id.loadingprogressbar);
		loadingprogressbar.setVisibility(View.VISIBLE);
		loadingTipView.setText("加载数据中...");

		new CheckDataTask(this).start();
	}

	/*
	 * Downloads the file to filePath, reporting progress to the message handler.
	 * Stops without a completion message when the thread's download flag is cleared.
	 */
	public final void downloadFile(String downloadUrl, String filePath,
			long threadId) throws Exception {

		URLConnection urlConnection = new URL(downloadUrl).openConnection();

		urlConnection.connect();

		InputStream inputStream = urlConnection.getInputStream();

		fileSize = urlConnection.getContentLength();

		if (fileSize <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}
		if (null == inputStream) {
			throw new RuntimeException("stream is null");
		}

		FileOutputStream fos = new FileOutputStream(filePath);

		byte buf[] = new byte[1024];
		int count = 0;

		sendMessage(0, 0);
		do {
			int numread = inputStream.read(buf);

			if (numread == -1) {
				sendMessage(2, filePath);

				try {
					inputStream.close();
				} catch (Exception ex) {
					Logger.error("tag", "error: " + ex.getMessage(), ex);
				}
				return;
			}
			// The flag is checked after each read and before the write, so a stop request drops
			// the chunk already read.
			if (!downloadFlags.get(threadId)) {
				break;
			}

			fos.write(buf, 0, numread);
			count += numread;

			sendMessage(1, count);

		} while (true);
	}

	/**
	 * Falls back to the current millis as the device id and to an empty MAC when these cannot be
	 * read. If the vote-history preferences file exists, it uploads all its keys joined by commas
	 * ("12" and "34" give "12,34"). A first vote, or any isInit call, then sends the vote request.
	 * Otherwise what 6 goes to voteHandler.
	 */
	public final void submitVote(String ifmod, boolean isInit) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = null;
		try {
			deviceid = tm.getDeviceId();
		} catch (Exception E) {

		}
		if (deviceid == null || deviceid.trim().length() == 0) {
			deviceid = String.valueOf(System.currentTimeMillis());
		}
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			mac = wifi.getConnectionInfo().getMacAddress();
		} catch (Exception E) {

		}
		String filename = getString(R.string.prefs_name);
		String favFilename = UrlConstants.votePrefsName;
		String co_str = "/data/data/" + getPackageName().toString()
				+ "/shared_prefs";
		final File file = new File(co_str, filename + ".xml");
		if (file.exists()) {

			SharedPreferences pref = getSharedPreferences(filename,
					Context.MODE_PRIVATE);

			String[] assetids = pref.getAll().keySet()
					.toArray(new String[pref.getAll().size()]);
			String assetid = "";
			for (int i = 0; i < assetids.length; i++) {
				assetid += assetids[i] + ",";
			}
			if (assetid.length() > 0) {
				assetid = assetid.substring(0, assetid.length() - 1);
			}

			String action = UrlConstants.voteHistoryUrl;

			String usercode = UserService.getInstance().getUsername();
			NameValuePair[] params = new NameValuePair[4];
			params[0] = new NameValuePair("assetids", assetid);
			params[1] = new NameValuePair("usercode", usercode);
			params[2] = new NameValuePair("deviceid", deviceid);
			params[3] = new NameValuePair("mac", mac);

			new UploadRequestTask(this, action, params, file).start();

		}
		SharedPreferences favsPref = getSharedPreferences(favFilename,
				Context.MODE_PRIVATE);
		String key = "" + assetInfo.getAssetId();

		String cookValue = favsPref.getString(key, "");
		Logger.info("message", "type:" + ifmod + "assetid=" + key + "cookValue="
				+ cookValue);
		if (isInit || ("").equals(cookValue)) {

			String appenurl = UrlConstants.voteUrl2 + "&assetid="
					+ assetInfo.getAssetId() + "&assettype="
					+ assetInfo.getAssetType() + "&type=" + ifmod
					+ "&usercode=" + UserService.getInstance().getUsername();
			String nameurl = appenurl + "&deviceid=" + deviceid + "&mac="
					+ mac;
			Logger.info("sentvoteUrl=", nameurl);
			String usercode = UserService.getInstance().getUsername();
			// Only a real vote stores "deviceid,mac,user,ifmod" for this asset, and it is stored
			// before the request is sent. An init call checks state without recording anything.
			if (!isInit) {
				SharedPreferences.Editor edit = favsPref.edit();
				edit.putString("" + assetInfo.getAssetId(), deviceid + ","
						+ mac + "," + UserService.getInstance().getUsername()
						+ "," + ifmod);

				edit.commit();
			}

			new VoteStatusTask(this, nameurl, ifmod, usercode, deviceid, mac,
					isInit).start();
		} else {
			Message msg = Message.obtain(voteHandler);
			msg.what = 6;
			msg.sendToTarget();
		}
	}

	/*
	 * 弹出自定输入消息内容，并转发到第三放平台
	 */
	public final void showRecommendDialog() {
		shareTypes = new ArrayList();
		// 取得当前屏幕对象
		Display dis = getWindowManager().getDefaultDisplay();

		View contentview = View.inflate(context, R.layout.recommend_dialog1,
				null);
		final Dialog alertDialog = new Dialog(context,
				R.style.dialog);
		alertDialog.setContentView(contentview);

		Button cancelBt = (Button) contentview
				.findViewById(R.id.recommendpop_Cancel_button);
		Button okBt = (Button) contentview
				.findViewById(R.id.recommendpop_Ok_button);
		if (null != cancelBt) {
			cancelBt.setOnClickListener(new DismissClickListener(this,alertDialog));
		}
		final Window window = alertDialog.getWindow();
		final WindowManager.LayoutParams lp = window.getAttributes();
		// 设置对话框高度
		lp.height = 450;
		// 设置对话框宽度
		lp.width = (int) (dis.getWidth() * 0.9);
		window.setAttributes(lp);
		alertDialog.show();
		if (shareType.equals("sina")) {
			shareTypes.add(1);
		} else if (shareType.equals("qq")) {
			shareTypes.add(2);
		} else if (shareType.equals("renren")) {
			shareTypes.add(4);
		} else if (shareType.equals("kaixin")) {
			shareTypes.add(3);
		} else if (shareType.equals("tenxun")) {
			shareTypes.add(5);
		}
		final EditText sendcontent = (EditText) contentview
				.findViewById(R.id.sendrecommendcontent);
		final TextView inputsize = (TextView) contentview
				.findViewById(R.id.inputSize);
		String name = assetInfo.getAssetName();
		if (name.length() > 20) {
			name = name.substring(0, 20);
		}
		name = "《" + name + "》";
		String shareurl = ShareUrlBuilder.build(assetInfo.getAssetType(), assetInfo
				.getKey());
		name += shareurl;
		try {
			// For example, a message using 37 GBK bytes leaves 274 - 37 = 237, and the counter
			// shows 118. If GBK is missing, the previous remaining value is kept.
			remainingShareLength = maxShareLength - name.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {

		}
		inputsize.setText(String.valueOf(remainingShareLength / 2));
		sendcontent
				.addTextChangedListener(new TextLengthWatcher(this, inputsize, sendcontent));

		final String sendname = name;

		if (null != okBt) {
			final View.OnClickListener onc = new RecommendClickListener(this,
					sendcontent, sendname, alertDialog);
			okBt.setOnClickListener(onc);

		}

	}

	/**
	 * Budget in GBK bytes for one share message. remainingShareLength is what is left after the
	 * fixed name and URL.
	 */
	private int maxShareLength = 274;
	int remainingShareLength = 274;

	/**
	 * Starts the service before binding, so it keeps running after the activity unbinds.
	 * serviceBound is false only when these calls throw.
	 */
	final void bindDownloadService() {
		try {
			getApplicationContext().startService(
					new Intent(this, DownloadService.class));

			boolean bound = getApplicationContext().bindService(
					new Intent(this, DownloadService.class), serviceConnection,
					Context.BIND_AUTO_CREATE);
			if (bound) {
				Logger.info("GatherViewPagerActivity",
						"succeeding in binding service");
			} else {
				Logger.info("GatherViewPagerActivity",
						"failed in binding service");
			}

			serviceBound = true;
		} catch (Exception e) {
			serviceBound = false;
		}

	}

	/**
	 * Repeats the initial vote check after a configuration change. Exceptions are ignored,
	 * including those thrown before assetInfo has loaded.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {
			submitVote("0", true);
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the pager pages, registers the WeChat API with an app id chosen by package, and shows
	 * the WeChat, batch-download, back and shortcut buttons depending on package, asset type and
	 * launch source. It then sets up the list header and footer, requests the asset, and binds the
	 * download service on a background thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gather_viewpager);
		imageLoader = ImageCache.getInstance();
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		LayoutInflater inflater = getLayoutInflater();
		assetView = inflater.inflate(R.layout.gather_assetactivity, null);
		detailView = inflater.inflate(R.layout.asset_detailinfo_activity, null);
		if (viewPager == null || assetView == null || detailView == null) {

		} else {
			pageViews.add(assetView);
			pageViews.add(detailView);
			AssetPagerAdapter adapter = new AssetPagerAdapter();

			viewPager.setCurrentItem(0);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new PageChangeListener());

			Button weixin = null;

			String appid = "";

			if (getPackageName().equals("com.allavel.vodapp")) {
				appid = "YOUR_WECHAT_APP_ID_VODAPP";
			} else {
				appid = "YOUR_WECHAT_APP_ID";
			}

			weixin = (Button) assetView.findViewById(R.id.btnweixin);
            
        	
            wxApi = WXAPIFactory.createWXAPI(context, appid);
            wxApi.registerApp(appid);
			if (weixin != null) {

				if (getPackageName().equals("com.allavel.vodapp") || 
						getPackageName().equals("com.allavel.hdtogoapp")) {
					weixin.setVisibility(View.VISIBLE);
				} else {
					weixin.setVisibility(View.GONE);
				}
				weixin.setOnClickListener(new DialogClickListener(this));
			}

			Button recommend = null;
			recommend = (Button) assetView.findViewById(R.id.btnrecom);
			if (recommend != null) {
				recommend.setOnClickListener(new ShareClickListener(this));
			}

			boolean isShortcut = getIntent().getBooleanExtra("isShortcut",
					false);

			batchDownloadView = View.inflate(context,
					R.layout.batch_download_dialog, null);

			assetIdxGridView = (GridView) batchDownloadView
					.findViewById(R.id.assetidx_gridview);

			Button batchdownload = null;

			batchdownload = (Button) assetView.findViewById(R.id.btnbatchdownload);


			assetType = getIntent().getStringExtra("assetType");

			// Batch download is offered only for types "11", "13" and "16", and only when the
			// isNeedBatchdownload resource is "true".
			boolean isvisible = ("11".equals(assetType) || "13".equals(assetType) || "16".equals(assetType)) && "true".equals(getString(R.string.isNeedBatchdownload));
            
			if (batchdownload != null && isvisible) {
				batchdownload.setVisibility(View.VISIBLE);
				batchdownload.setOnClickListener(new DownloadPathClickListener(this));
			}

			Button backButton = null;
			backButton = (Button) assetView
					.findViewById(R.id.logout_back_button);
            
			if (backButton != null) {
				if (isShortcut) {
					backButton.setVisibility(View.GONE);
				} else {
					backButton.setVisibility(View.VISIBLE);
				}
				backButton.setOnClickListener(new CloseClickListener(this));
			}

			View dlnaButton = assetView.findViewById(R.id.btndlna);
			
			dlnaButton.setVisibility(View.GONE);

			Button shortcutBtn = null;
			shortcutBtn = (Button) assetView.findViewById(R.id.btnshortcut);
			if (shortcutBtn != null) {
				shortcutBtn.setVisibility(View.VISIBLE);
				shortcutBtn.setOnClickListener(new ActionClickListener(this));
			}
		}
		
		if(UrlConstants.flagEnabled){
			LinearLayout appAdLl=(LinearLayout)detailView.findViewById(R.id.relativeapp_rl);
			if(appAdLl!=null){
				appAdLl.setVisibility(View.GONE);
			}
		}

		episodeListView = (ListView) assetView
				.findViewById(R.id.episode_listview);
		if (episodeListView != null) {
			headerView = (View) View
					.inflate(context, R.layout.gather_asset_head, null);
			footerView = (View) View.inflate(context, R.layout.listfooter,
					null);
			// The header and footer are added before setAdapter, which older ListView versions
			// require. The adapter starts with an empty list that paging fills.
			episodeListView.addHeaderView(headerView);
			episodeListView.addFooterView(footerView);
			episodeListView.setFooterDividersEnabled(false);
			tipView = (TextView) headerView.findViewById(R.id.tiplable);

			reloadButton = (Button) footerView.findViewById(R.id.btnredata);

			if (reloadButton != null) {
				reloadButton.setOnClickListener(new GatherPlayClickListener(this));
			}
			EpisodeAdapter adapter = new EpisodeAdapter(this,
					new ArrayList<AssetListItem>());
			episodeListView.setAdapter(adapter);
			episodeListView.setOnItemClickListener(new AssetItemClickListener(this));

		}

		loadAssetInfo();

		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideAnimation.setDuration(200);

		new Thread(new ServiceBindRunnable(this)).start();
		
        AppInfoStore.init(this);
	}

	ImageCache imageLoader;

	/**
	 * Adapter for episode rows. Reaching the last row drives paging through loadMoreEpisodes.
	 */
	final class EpisodeAdapter extends ArrayAdapter<AssetListItem> {
		private ArrayList<AssetListItem> items;

		final GatherViewPagerActivity activity = GatherViewPagerActivity.this;

		public EpisodeAdapter(Context context, ArrayList<AssetListItem> items) {
			super(context, R.layout.episodeassetrow, items);
			this.items = items;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.episodeassetrow, null);
			}
			AssetListItem item = items.get(position);

			if (item != null) {

				ImageView image = (ImageView) v.findViewById(R.id.assetImage);
				if (image != null) {
					image.setImageResource(R.drawable.loading72_40);
					// The image starts as a placeholder and is tagged with its URL. A cached
					// bitmap replaces it at once; otherwise TagImageCallback gets the later
					// result.
					image.setTag(item.getImageUrl());
					Bitmap bitmap = imageLoader.loadBitmap(item.getImageUrl(),
							new TagImageCallback(this));

					if (bitmap != null) {
						image.setImageBitmap(bitmap);
					}
				}

				// 主标题
				TextView titleText = (TextView) v.findViewById(R.id.toptext);
				if (titleText != null) {
					String name = item.getTitle();
					long hc = item.getIdx();
					String type = item.getAssetType();

					// Type "16" rows are numbered, so idx 3 with the title "Intro" shows "3.
					// Intro". Other types with an empty title show the asset name plus the trailer
					// label.
					if (type.equals("16")) {
						name = hc + ". " + name;
					} else {
						if ("".equals(name)) {
							name = item.getAssetName() + " 预告片";
						}
					}
					titleText.setText(name);
				}

				// 副标题
				TextView descText = (TextView) v
						.findViewById(R.id.description);
				if (descText != null) {
					descText.setVisibility(View.GONE);

					String description = item.getDescription();
					String description2 = item.getAssetName();
					String type = item.getAssetType();
					// A blank description hides the subtitle. Type "12" rows show the asset name
					// instead when there is one.
					if (description.trim().length() == 0) {
						if (type.equals("12") && description2.length() != 0) {
							descText.setVisibility(View.VISIBLE);
							descText.setText(description2);
						} else {
							descText.setVisibility(View.GONE);
						}
					} else {
						descText.setVisibility(View.VISIBLE);
						descText.setText(description);
					}
				}
			}
			Logger.log("GatherViewPagerActivity", "=====" + position + ","
					+ episodeTotal + " " + getCount());
			// With 45 episodes and 20 rows per page, binding the last row at 20 and at 40 rows
			// loads more. At 45 rows it only hides the footer spinner.
			if (position == getCount() - 1) {
				Logger.info("AssetListActivity", "Getting more data at position  "
						+ position);
				if (getCount() < episodeTotal && !loadingMore) {
					loadMoreEpisodes();
				} else {
					View listFooter = footerView.findViewById(R.id.listLoading);
					listFooter.setVisibility(View.GONE);
				}
			}
			return v;
		}
	}

	/**
	 * Lists share targets with their icon and label. Dialogs 2 and 4 use it over playerApps and
	 * recommendApps.
	 */
	private final class RecommendAppAdapter extends ArrayAdapter {
		private List<PlayerApk> apps;

		public RecommendAppAdapter(Context context, List apps) {
			super(context, R.layout.choose_dest, apps);
			this.apps = apps;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.choose_dest, null);
			}
			PlayerApk playerApk = apps.get(position);
			if (playerApk != null) {
				ImageView imageView = (ImageView) v
						.findViewById(R.id.imageview);
				if (imageView != null) {
					imageView.setImageDrawable(playerApk.getAppIcon());
				}

				TextView textView = (TextView) v.findViewById(R.id.edittext);
				if (textView != null) {
					textView.setText(playerApk.getLable());
				}
			}

			return v;
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		// 当滑动状态改变时调用
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
		}
	}

	/**
	 * Serves the two fixed pages. Each view serves as its own key, which is why isViewFromObject
	 * compares the objects directly.
	 */
	class AssetPagerAdapter extends PagerAdapter {

		public int getCount() {
			return pageViews.size();
		}

        // 是否将显示的ITEM和缓存的ITEM关联起来，通常可以直接写return arg0 == arg1;
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Attaches the page view to the pager and returns it as the key for that position.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case optionOne:
			fullHeightDialog = new Dialog(context, R.style.fullHeightDialog);
			fullHeightDialog.setContentView(batchDownloadView);

			// 取得当前屏幕对象
			Display dis = getWindowManager().getDefaultDisplay();

			final Window window = fullHeightDialog.getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			// 设置对话框高度
			lp.height = (int) (dis.getHeight() * 0.8);
			// 设置对话框宽度
			lp.width = (int) (dis.getWidth() * 0.9);
			window.setAttributes(lp);
			dialog = fullHeightDialog;
			break;
		case optionTwo:
			RecommendAppAdapter adapter = new RecommendAppAdapter(this,
					playerApps);
			dialog = new AlertDialog.Builder(context).setTitle(
					getString(R.string.choose_recomend)).setAdapter(adapter,
					new ShareDialogListener(this)).create();
			break;
		case optionThree:
			// Takes the integer part of a size string: "12.5" gives 12, and text without a dot
			// gives 0. downloadFile later replaces this with the byte count.
			if (appSizeStr != null && appSizeStr.length() > 0) {
				fileSize = Integer
						.parseInt(appSizeStr.indexOf(".") != -1 ? appSizeStr
								.substring(0, appSizeStr.indexOf(".")) : "0");
			}

			LayoutInflater in = LayoutInflater.from(context);
			View dialogView = in.inflate(R.layout.dialog_view, null);

			final TextView textView = (TextView) dialogView
					.findViewById(R.id.dialogcontent);
			textView.setText("准备下载...");

			// A cached icon is stored at once. ActivityDrawableCallback receives an icon that
			// loads later.
			final Drawable drawable = imageLoader.loadDrawable(iconUrl,
					new ActivityDrawableCallback(this));

			if (drawable != null) {
				dialogDrawable = drawable;
			}

			dialog = new AlertDialog.Builder(context).setView(dialogView)
					.setNegativeButton("取消", new DownloadCancelClickListener(this))
					.setOnKeyListener(new DownloadCancelKeyListener(this)).create();

			// Kept in fields so that the download progress handling can update this dialog's view.
			downloadDialog = dialog;
			downloadDialogView = dialogView;

			ProgressBar pb = (ProgressBar) dialogView
					.findViewById(R.id.download_pb);
			pb.setVisibility(View.VISIBLE);
			break;
		case optionFour:
			RecommendAppAdapter recommenadapter = new RecommendAppAdapter(this,
					recommendApps);
			dialog = new AlertDialog.Builder(context).setTitle(
					getString(R.string.choose_recomend)).setAdapter(
					recommenadapter, new WeixinShareClickListener(this)).create();
			break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.assetmenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Unbinds through the application context, which is also where bindDownloadService bound.
		if (serviceBound) {
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
		}

		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// On page 0, back finishes the activity, first opening MyKSActivity if asked to. On
			// page 1, back only returns to page 0 and returns false.
			if (viewPager.getCurrentItem() == 0) {
				if (goHomeFlag != null && "true".equals(goHomeFlag)) {
					Intent it = new Intent();
					it.setClass(context, MyKSActivity.class);
					startActivity(it);
					goHomeFlag = null;
				}

				this.finish();
				break;
			}

			if (viewPager.getCurrentItem() == 1) {
				viewPager.setCurrentItem(0);
				return false;
			}
		default:
			returnFlag = super.onKeyDown(keyCode, event);
		}

		return returnFlag;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_refresh:

			// Delegates the refresh menu item to the same listener the view would use.
			refreshClickListener.onClick(findViewById(R.id.menu_refresh));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	View.OnClickListener refreshClickListener = new ResetListClickListener(this);

	/**
	 * Once assetInfo has loaded, refreshes the last-played line and the favourite button from
	 * stored preferences, since both may have changed while another screen was open. The type
	 * comes from the intent's assetType, not from assetInfo.
	 */
	@Override
	protected void onResume() {
		if (assetInfo != null) {
			final String playHistory = PreferenceSettings.getPrefString(
					context, PlaybackReporter.prefsName, String
							.valueOf(assetInfo.getAssetId()));

			final String lastplayformat = getString(R.string.lastplayhistory);
			HistoryEntry history = HistoryEntry.fromJson(playHistory);

			String res = "";

			if (!"10".equals(assetType) && history != null) {
				if ("12".equals(assetType)) {
					String avatar = lastplayformat;
					avatar = StringUtils2.replace(avatar, "{suffix}", "期");
					lastPlayIdx = history.getShowtime();
					res = StringUtils2.replace(avatar, "{idx}", lastPlayIdx);

				} else {

					String avatar = lastplayformat;
					avatar = StringUtils2.replace(avatar, "{suffix}", "集");
					lastPlayIdx = history.getIndex() + "";
					res = StringUtils2.replace(avatar, "{idx}", "第"
							+ lastPlayIdx);

				}

				final TextView histroytext = (TextView) headerView
						.findViewById(R.id.histroy);

				histroytext.setVisibility(View.VISIBLE);
				histroytext.setText(Html.fromHtml("<u>" + res + "</u>"));
			}

			final Button coll = (Button) assetView
					.findViewById(R.id.btnfav);

			String name = PreferenceSettings
					.getPrefString(getApplication(),
							AttentionPrefs.prefsName,
							String.valueOf(assetInfo.getAssetId()));

			// A non-empty stored entry means the asset is already a favourite. The tag mirrors the
			// text shown on the button.
			if (coll != null && (name != null) && (!"".equals(name))) {
				coll.setTag(getString(R.string.alFavorites));
				coll
						.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.btn_alfav, 0, 0);
				coll.setText(getString(R.string.alFavorites));
				coll
						.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.btn_alfav, 0, 0);
			} else {
				coll.setTag(getString(R.string.favorites));
				coll.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.btn_fav, 0, 0);
				coll.setText(getString(R.string.favorites));
				coll
						.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.btn_fav, 0, 0);
			}
		}

		super.onResume();

	}

	/**
	 * Sorts episodes by assetIdx from largest to smallest, comparing the values cast to int.
	 */
	final class AssetIdxDescComparator implements Comparator {

		@Override
		public final int compare(Object o1, Object o2) {
			BatchDownEpisodeInfo emp1 = (BatchDownEpisodeInfo) o1;
			BatchDownEpisodeInfo emp2 = (BatchDownEpisodeInfo) o2;
			int emp1AssetIdx = (int) emp1.getAssetIdx();
			int emp2AssetIdx = (int) emp2.getAssetIdx();
			return emp1AssetIdx < emp2AssetIdx ? 1
					: (emp1AssetIdx > emp2AssetIdx ? -1 : 0);
		}

	}

	/**
	 * Sorts by ascending assetIdx, as startBatchDownload does before queueing downloads.
	 */
	final class AssetIdxAscComparator implements Comparator {

		@Override
		public final int compare(Object o1, Object o2) {
			BatchDownEpisodeInfo emp1 = (BatchDownEpisodeInfo) o1;
			BatchDownEpisodeInfo emp2 = (BatchDownEpisodeInfo) o2;
			int emp1AssetIdx = (int) emp1.getAssetIdx();
			int emp2AssetIdx = (int) emp2.getAssetIdx();
			return emp1AssetIdx < emp2AssetIdx ? -1
					: (emp1AssetIdx > emp2AssetIdx ? 1 : 0);
		}

	}

	/**
	 * Keeps the values needed to reopen this asset: assetKey, assetType and the go-home flag.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("assetKey", assetKey);
		outState.putString("assetType", assetType);
		outState.putString("gohome", goHomeFlag);
	}
	
}
