/*
 * Exposes a JavaScript bridge that turns ad-page clicks into Android actions. Each click method
 * parses a URI-style query into a key/value map, stamps an event type, and dispatches on the
 * numeric "action" key. Depending on that key, it opens the in-app ad screen, launches or
 * downloads an app, places or dials a call, opens the browser, or composes an SMS. Identity fields
 * such as publisherId and token are filled in by the owning view and serve as fallbacks when the
 * query omits them. Calls that must touch the ad view are posted through a Handler rather than run
 * on the bridge thread.
 */
package com.jallatix.android;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.jallatix.android.JallaTixAdPosterActivity.PosterEntity;

class JallaTixJavascriptAgent {
	/**
	 * These identity values are assigned directly by the owning view and read only at click time,
	 * so a click that arrives before they are set passes null along.
	 */
	String publisherId;
	String adGroupId;
	String adId;
	String token;
	String customData;
	/**
	 * Not final because destoryJavascriptAgent sets it to null; only startDownloadService checks
	 * for null before using it.
	 */
	Context context;
	/**
	 * Both the listener and adView may be null, as JallaTixLPGWebView passes them. Listener calls
	 * and handler actions check for null before use.
	 */
	private final IJallaTixAdViewListener listener;
	final JallaTixAdView adView;

	public JallaTixJavascriptAgent(Context ctx, JallaTixAdView adview,
			IJallaTixAdViewListener listener) {

		this.context = ctx;
		this.listener = listener;
		this.adView = adview;
	}

	/**
	 * Any lookup failure, including a package that is not installed, yields false. Otherwise the
	 * result comes from comparing the requested package and version name strings against the
	 * installed PackageInfo.
	 */
	private Boolean isAppInstalled(String package_name, String version_name) {
		try {
			PackageInfo p = context.getPackageManager().getPackageInfo(
					package_name, 0);
			return (p.packageName == package_name || package_name
					.equals(p.packageName))
					&& p.versionName == version_name
					|| version_name.equals(p.versionName);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Targets the stock browser component explicitly with the "lpg" URL. If that component is
	 * absent the start fails and is only logged; no other browser is tried. NEW_TASK is set
	 * because the context need not be an Activity.
	 */
	private void  openBrowser(HashMap<String, String> mappings){
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.android.browser",
					"com.android.browser.BrowserActivity"));
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(mappings.get("lpg")));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} catch (Exception e) {
			JallaTixLog.e(this.getClass(), e.getMessage());
		}
	}
	/**
	 * Builds a JallaTixAction whose token, adid and adgroupid come from the query when present and
	 * otherwise from the agent fields. It then starts JallaTixActivity with type "vad" for video
	 * or "ad" otherwise.
	 */
	private void openAdActivity(HashMap<String, String> mappings,
			boolean isVideo) {

		JallaTixAction  action = new JallaTixAction ();
		action.params.putString("EventType", mappings.get("eventtype"));
		if (mappings.containsKey("token")) {
			action.params.putString("Token", mappings.get("token"));
		} else {
			
			action.params.putString("Token", token);
		}
		if (mappings.containsKey("adid")) {
			action.params.putString("AdID", mappings.get("adid"));
		} else {
			
			action.params.putString("AdID", adId);
		}
		if (mappings.containsKey("adgroupid")) {
			action.params.putString("AdGroupID", mappings.get("adgroupid"));
		} else {
			
			action.params.putString("AdGroupID", adGroupId);
		}
		if (mappings.containsKey("tag")) {
			
			action.params.putString("Tag", mappings.get("tag"));
		}
		if (customData != null) {
			action.params.putString("CustomData", customData);
		}
		
		action.params.putString("PublisherID", publisherId);


		if (mappings.containsKey("orientation")) {
			action.params.putString("orientation", mappings.get("orientation"));
		}

		try {
			Intent intent = new Intent(context, JallaTixActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(isVideo)
				intent.putExtra("type", "vad");
			else
				intent.putExtra("type", "ad");
			if (mappings.containsKey("orientation")) {
				intent.putExtra("orientation", mappings.get("orientation"));
			}

			// Unlike the action params, these extras copy adid, adgroupid and token from the query
			// only, so a missing key yields a null extra rather than the agent field.
			intent.putExtra("lpg", mappings.get("lpg"));
			intent.putExtra("adid", mappings.get("adid"));
			intent.putExtra("adgroupid", mappings.get("adgroupid"));
			intent.putExtra("token", mappings.get("token"));
			intent.putExtra("pid", publisherId);
			if (customData != null) {
				intent.putExtra("customdata", customData);
			}

			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			JallaTixLog.e(this.getClass(),
					"com.jallatix.android.JallaTixActivity not found");
		}
	}

	/**
	 * Launches the named activity when isAppInstalled accepts the package and version. Otherwise
	 * it works out the local download path and, in order: refuses a duplicate download, offers to
	 * install an already downloaded file, or starts the download service, optionally after a
	 * confirm prompt. Missing optional keys default to empty strings.
	 */
	private void launchOrDownload(final HashMap<String, String> mappings) {

		String package_name = "";
		String activity_name = "";
		String version_name = "";
		String tip = "";
		if (mappings.containsKey("packagename")) {
			package_name = mappings.get("packagename");
		}
		if (mappings.containsKey("activityname")) {
			activity_name = mappings.get("activityname");
		}
		if (mappings.containsKey("version")) {
			version_name = mappings.get("version");
		}
		if (mappings.containsKey("tip")) {
			tip = mappings.get("tip");
		}
		// A web click (event type 8) is re-tagged as 9 before any branch runs, while clickAd
		// events keep type 2. Both callers put "eventtype" before calling, so get() is non-null
		// here.
		if (mappings.get("eventtype").equals("8") || "8" == mappings.get("eventtype")) {
			mappings.put("eventtype", String.valueOf(9));
		}
		if (this.isAppInstalled(package_name, version_name)) {
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(package_name,
						activity_name));
				intent.setAction("android.intent.action.MAIN");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory("android.intent.category.LAUNCHER");
				context.startActivity(intent);
			} catch (Exception e) {
				JallaTixLog.e(this.getClass(), e.getMessage());
			}
		} else {
			try {
				// The folder is the external storage root plus the downloads folder name. The
				// NoSuchFieldError catch falls back to the literal "Download" folder on platforms
				// that lack the constant.
				File fp = Environment.getExternalStorageDirectory();
				File folder;
				try {
					folder = new File(fp.getPath()+"/"+Environment.DIRECTORY_DOWNLOADS+"/");
				} catch (NoSuchFieldError e) {
					folder = new File(fp.getPath()+"/Download/");
				}
				folder.mkdirs();

				URL url = new URL(mappings.get("lpg"));
				File urlfile = new File(url.getFile());

				String filepath;
				try {
					filepath = fp.getPath()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+ urlfile.getName();
				} catch (NoSuchFieldError e) {
					filepath = fp.getPath()+"/Download/" + urlfile.getName();
				}
				File downloaded = new File(filepath);
				// Checked before the existence test, so a file already on disk whose URL is still
				// listed as downloading only gets a toast and is not offered for install.
				if (JallaTixApkService.downloadingUrls.contains(mappings.get("lpg"))) {
					Toast.makeText(JallaTixAppInfo.appContext, "程序正在下载中，无需重复下载，请等待...", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (downloaded.exists()) {
					// Dialogs use the poster activity registered under this ad view's hash code
					// while it is alive and not finishing, and otherwise the agent's context.
					PosterEntity pe = JallaTixAdPosterActivity.entities.get(adView.hashCode());
					Builder builder;
					if(pe != null && pe.mActivity != null && !pe.mActivity.isFinishing()){
						builder = new AlertDialog.Builder(pe.mActivity);
					}else{
						builder = new AlertDialog.Builder(context);
					}
					
					AlertDialog dialog = builder.create();
					dialog.setTitle("提示");
					dialog.setMessage("软件已经下载，是否安装？");
					dialog.setCancelable(true);
					// The positive button sends JallaTixApkService action 6 with the local file
					// path, not the remote URL, as "lpg". setParams stores the path and returns
					// the listener so it can be passed inline.
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是",
							new DialogInterface.OnClickListener() {

								private String lpgUrl;

								public DialogInterface.OnClickListener setParams(
										String lpgUrl) {
									this.lpgUrl = lpgUrl;
									return this;
								}

								public void onClick(DialogInterface dialog,
										int whichButton) {

									Intent downloadintent = new Intent(
											JallaTixAppInfo.appContext,
											JallaTixApkService.class);
									Bundle bundle = new Bundle();
									bundle.putInt("action", 6);
									bundle.putString("lpg", lpgUrl);
									downloadintent.putExtra("ExtraData", bundle);
									JallaTixAppInfo.appContext
											.startService(downloadintent);

								}
							}.setParams(filepath));
					// setDialog hands the listener the dialog it belongs to, so the button can
					// cancel it.
					dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "否",
							new OnClickListener() {

								private AlertDialog dialog;

								public OnClickListener setDialog(AlertDialog dialog) {
									this.dialog = dialog;
									return this;
								}

								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialog.cancel();
								}
							}.setDialog(dialog));
					dialog.show();
					// Returning here skips the download logic below; an exception anywhere in this
					// try block instead falls through to it.
					return;
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			// With no tip the download starts at once. Otherwise a confirm dialog shows the tip
			// text, and only its positive button starts the download.
			if(tip == "" || "".equals(tip))
				startDownloadService(mappings);
			else{
				PosterEntity pe = JallaTixAdPosterActivity.entities.get(adView.hashCode());
				Builder builder;
				if(pe != null && pe.mActivity != null && !pe.mActivity.isFinishing()){
					builder = new AlertDialog.Builder(pe.mActivity);
				}else{
					builder = new AlertDialog.Builder(context);
				}			
				AlertDialog dialog = builder.create();
				dialog.setTitle("提示");
				dialog.setMessage(tip);
				dialog.setCancelable(true);
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {

							private HashMap params;

							public DialogInterface.OnClickListener setParams(
									HashMap params) {
								this.params = params;
								return this;
							}

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Confirming re-tags the event as 9 and rebuilds the action params
								// with the same query-then-field fallbacks as openAdActivity.
								params.put("eventtype", String.valueOf(9));
								JallaTixAction action = new JallaTixAction();
								action.params.putString("EventType", (String) params.get("eventtype"));
								if (params.containsKey("token")) {
									action.params.putString("Token", (String) params.get("token"));
								} else {
									action.params.putString("Token", token);
								}
								if (params.containsKey("adid")) {
									action.params.putString("AdID", (String) params.get("adid"));
								} else {
									action.params.putString("AdID", adId);
								}
								if (params.containsKey("adgroupid")) {
									action.params.putString("AdGroupID", (String) params.get("adgroupid"));
								} else {		
									action.params.putString("AdGroupID", adGroupId);
								}
								if(params.containsKey("tag")){
									action.params.putString("Tag", (String) params.get("tag"));
								}
								if (customData != null) {
									action.params.putString("CustomData", customData);
								}
								action.params.putString("PublisherID", publisherId);
								
								
								// The download starts only when the external storage root exists
								// and is writable; otherwise a toast is shown instead.
								File fp = Environment.getExternalStorageDirectory();
								if (fp.exists() && fp.canWrite()) {
									startDownloadService(params);
								} else {						
									Toast.makeText(context, "Can't find sdcard!",
											5).show();
								}
							}
						}.setParams(mappings));
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
						new OnClickListener() {

							private AlertDialog dialog;

							public OnClickListener setDialog(AlertDialog dialog) {
								this.dialog = dialog;
								return this;
							}

							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								dialog.cancel();
							}
						}.setDialog(dialog));
				dialog.show();
			}
		}
	}

	final void startDownloadService(HashMap<String, String> mappings){
		try {
			Intent intent = new Intent(context, JallaTixApkService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("action", 0);
			bundle.putString("lpg", mappings.get("lpg"));
			if (mappings.containsKey("name")) {
				bundle.putString("name", mappings.get("name"));
			} else {
				bundle.putString("name", new File(mappings.get("lpg")).getName());
			}
			if(mappings.containsKey("pack")){
				bundle.putString("pack", mappings.get("pack"));
			}
			intent.putExtra("ExtraData", bundle);

			if (context != null) {
				context.startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Notifies the listener first, then tags the click as event type 8 and dispatches on "action".
	 * Action 1 opens the ad activity, 2 launches or downloads, 3 calls and 4 opens the browser;
	 * other values do nothing. A missing or non-numeric action makes Integer.valueOf throw after
	 * the listener has already been told.
	 */
	@JavascriptInterface
	public void onWebClickAd(String query) {

		JallaTixLog.i(this.getClass(), "onWebClickAd");
		if (listener != null)
			this.listener.onJallaTixAdViewClick(this);
		
		HashMap<String, String> mappings = JallaTixURIUtility.parserURIQuery(query);
		mappings.put("eventtype", String.valueOf(8));
		switch (Integer.valueOf(mappings.get("action"))) {
		case 1:
			openAdActivity(mappings, false);
			break;
		case 2:
			launchOrDownload(mappings);
			break;
		case 3:
			try {
				if (context.getPackageManager().checkPermission(
						"android.permission.CALL_PHONE",
						JallaTixAppInfo.packageName) == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse(mappings.get("lpg").replace("tel://", "tel:")));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					// 无该权限直接打开拨号键盘
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(mappings.get("lpg").replace("tel://", "tel:")));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				JallaTixLog.e(this.getClass(), e.getMessage());
			}
			break;
		case 4:
			openBrowser(mappings);
			break;

		}
	}
	/**
	 * Same dispatch as onWebClickAd but with event type 2. It adds action 5 for SMS and a
	 * configurable confirmation step before calls.
	 */
	@JavascriptInterface
	public void clickAd(String query) {

		JallaTixLog.i(this.getClass(), "clickAd" + query);
		if (listener != null)
			this.listener.onJallaTixAdViewClick(this);
		
		HashMap<String, String> mappings = JallaTixURIUtility.parserURIQuery(query);

		// When the query names a package, its identifiers plus publisherId are written as a JSON
		// track record keyed by that package before dispatch. A JSONException only skips that
		// record.
		if (mappings.containsKey("pack")) {
			String pack = (String) mappings.get("pack");
			String adgroupid = (String) mappings.get("adgroupid");
			String adid = (String) mappings.get("adid");
			String token = (String) mappings.get("token");
			String iso = (String) mappings.get("iso");
			JSONObject track = new JSONObject();
			try {
				track.put("pack", pack);
				track.put("adgroupid",  adgroupid);
				track.put("adid", adid);
				track.put("token", token);
				track.put("iso", iso);
				track.put("pid", publisherId);
				JallaTixAdModuleHelper.writeTrackData(pack, track);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		mappings.put("eventtype", String.valueOf(2));
		switch (Integer.valueOf(mappings.get("action"))) {
		case 1:
			openAdActivity(mappings, false);
			break;
		case 2:
			launchOrDownload(mappings);

			break;
		case 3:
			// With calltype 1 and a non-empty tip, the user confirms before the call. With
			// calltype 1 and no tip, or any other calltype, the call/dial logic runs at once. The
			// config value is unboxed, so it has to be present.
			int calltype = (Integer)JallaTixConfigureModule.getInstance().getConfigureData("calltype");
			String promptTip = (String) mappings.get("tip");
			if(calltype == 1){
				if (TextUtils.isEmpty(promptTip)) {
					try {
						if (context.getPackageManager().checkPermission(
								"android.permission.CALL_PHONE",
								JallaTixAppInfo.packageName) == PackageManager.PERMISSION_GRANTED) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse(mappings.get("lpg").replace("tel://", "tel:")));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							// 无该权限直接打开拨号键盘
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse(mappings.get("lpg").replace("tel://", "tel:")));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} catch (Exception e) {
						JallaTixLog.e(this.getClass(), e.getMessage());
					}
				}else{
					PosterEntity pe = JallaTixAdPosterActivity.entities.get(adView.hashCode());
					Builder builder;
					if(pe != null && pe.mActivity != null && !pe.mActivity.isFinishing()){
						builder = new AlertDialog.Builder(pe.mActivity);
					}else{
						builder = new AlertDialog.Builder(context);
					}
					AlertDialog dialog = builder.create();
					dialog.setMessage(promptTip);
					dialog.setCancelable(true);
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {

								private HashMap params;

								public OnClickListener setParams(HashMap params) {
									this.params = params;
									return this;
								}

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									try {
										if (context.getPackageManager().checkPermission(
												"android.permission.CALL_PHONE",
												JallaTixAppInfo.packageName) == PackageManager.PERMISSION_GRANTED) {
											Intent intent = new Intent(Intent.ACTION_CALL, Uri
													.parse(((String) params.get("lpg")).replace("tel://", "tel:")));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
										} else {
											// 无该权限直接打开拨号键盘
											Intent intent = new Intent(Intent.ACTION_DIAL, Uri
													.parse(((String) params.get("lpg")).replace("tel://", "tel:")));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
										}
									} catch (Exception e) {
										JallaTixLog.e(this.getClass(), e.getMessage());
									}
								}
							}.setParams(mappings));
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
							new OnClickListener() {

								private AlertDialog dialog;

								public OnClickListener setDialog(AlertDialog dialog) {
									this.dialog = dialog;
									return this;
								}

								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialog.cancel();
								}
							}.setDialog(dialog));

					dialog.show();
				}
			}else{
				try {
					if (context.getPackageManager().checkPermission(
							"android.permission.CALL_PHONE",
							JallaTixAppInfo.packageName) == PackageManager.PERMISSION_GRANTED) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse(mappings.get("lpg").replace("tel://", "tel:")));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						// 无该权限直接打开拨号键盘
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse(mappings.get("lpg").replace("tel://", "tel:")));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					JallaTixLog.e(this.getClass(), e.getMessage());
				}
			}	
			break;
		case 4:

			openBrowser(mappings);

			break;
		case 5:
			String smscontent = (String) mappings.get("smscontent");
			try {		
				Uri smsToUri = Uri.parse("smsto:");
				if(mappings.containsKey("smsnumbers")){
					String smsnumbers = (String) mappings.get("smsnumbers");
					smsToUri = Uri.parse("smsto://"+smsnumbers.replaceAll("\\|", ";"));
				}				
				Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
				mIntent.putExtra("sms_body", smscontent);
				context.startActivity(mIntent);
			} catch (Exception e) {			
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Only action 1 is handled: it notifies the listener and opens the ad activity in video mode.
	 * Other actions are ignored without notifying the listener.
	 */
	@JavascriptInterface
	public void clickVideo(String query) {

		HashMap<String, String> mappings = JallaTixURIUtility.parserURIQuery(query);
		mappings.put("eventtype", String.valueOf(2));
		switch (Integer.valueOf(mappings.get("action"))) {
		case 1:
			if (listener != null)
				this.listener.onJallaTixAdViewClick(this);
			openAdActivity(mappings, true);
			break;
		}

	}

	/**
	 * Each tracking URL parsed from the query is queued separately on JallaTixTrackModule under
	 * code 2011. Any exception ends the loop silently, so URLs after a failing one are not queued.
	 */
	@JavascriptInterface
	public void adtrack(String query) {
		try{
			List<String> trackmessage = JallaTixURIUtility.parserTrackURL(query);
			for(int i=0;i<trackmessage.size();++i){
				JallaTixAction action = new JallaTixAction();
				action.params.putString("trackUrl", (String) trackmessage.get(i));
				
				JallaTixTrackModule.getInstance().pushJallaTixAction(2011, action);
			}
		}
		catch(Exception e){
	
		}
	}

	/**
	 * After this the screen-size getters below throw on the null context, and startDownloadService
	 * sends nothing.
	 */
	@JavascriptInterface
	public void destoryJavascriptAgent() {
		context = null;
	}

	@JavascriptInterface
	public int getScreenWidth() {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;

		return width;

	}

	@JavascriptInterface
	public int getScreenHeight() {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		int height = dm.heightPixels;

		return height;

	}

	/**
	 * These bridge methods only post messages; the handler does the ad-view work. Message 0 closes
	 * the view, 1 carries the deviceinfo string as script, and 2 carries a colour string.
	 */
	@JavascriptInterface
	public void closeWindow() {

		handler.sendEmptyMessage(0);
	}

	@JavascriptInterface
	public void setBackgroundColor(String hexcolor) {

		Message message = handler.obtainMessage(2);
		message.obj = hexcolor;
		handler.sendMessage(message);
	}

	@JavascriptInterface
	public void deviceinfo(String deviceinfo) {

		Message message = new Message();
		message.obj = deviceinfo;
		message.what = 1;
		handler.sendMessage(message);
	}

	/**
	 * "0" sets adView.controlState to -1 and "1" calls resumeControl. Other numbers do nothing,
	 * and non-numeric text is printed and ignored.
	 */
	@JavascriptInterface
	public void requestControl(String mode){
		try{
			int _mode = Integer.parseInt(mode);
			if(_mode == 0){
				if (adView != null) {
					adView.controlState = -1;
				}
			}
			else if(_mode ==1){
				if(adView != null){
					adView.resumeControl();
				}
			}	
		}
		catch(NumberFormatException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Created by the no-argument constructor during field initialisation, so it delivers on the
	 * looper of the thread that constructs the agent rather than the JavaScript bridge thread.
	 * Each message is skipped when adView is null.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				if (adView != null) {
					adView.destoryAdView();
				}
			} else if (msg.what == 1) {
				if (adView != null) {
					adView.runJavascript((String) msg.obj);
				}
			} else if (msg.what == 2) {
				if (adView != null) {
					adView.setWindowColor((String) msg.obj);
				}
			}
		}

	};
}
