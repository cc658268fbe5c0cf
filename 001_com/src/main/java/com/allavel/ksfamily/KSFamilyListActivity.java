/*
 * Lists a family of apps, marks each as not installed, outdated or installed, and lets the user
 * open, install or share one. refreshData starts an AppListLoader thread to fetch the list, and
 * each row compares the listed version with installedApps to set the app's status, which
 * onListItemClick then reads to label the dialog's action. A download runs on an ApkDownloadThread
 * built with this activity, and downloadFile reports start, progress and completion through
 * postMessage. contentLength, downloadDialog and dialogView are shared along that path. Cancelling
 * from the dialog sets the thread's entry in threadRunning to false, which downloadFile checks
 * after every read.
 */
package com.allavel.ksfamily;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.activity.LogoutBackClickAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSFamilyListActivity extends BaseListActivity {

	/**
	 * Message codes for downloadFile's reports: startCode once before the first chunk with 0,
	 * progressCode after each chunk with the running byte total, and doneCode with the local path;
	 * notifyDownloadFailed uses -1.
	 */
	private final int startCode = 0;
	private final int progressCode = 1;
	private final int doneCode = 2;

	int state = 0;

	int appCount;

	Handler downloadHandler = new ListUpdateHandler(this); 

	/**
	 * Set by downloadFile from the response's declared length and kept on the activity, so it
	 * outlives that call.
	 */
	int contentLength;
	/**
	 * The dialog and its inflated view for the current download; showDownloadDialog replaces both
	 * each time it runs.
	 */
	View dialogView = null;
	Dialog downloadDialog = null;
	/**
	 * Id of the newest AppListLoader thread, set by refreshData; it stays -1 until the first
	 * refresh.
	 */
	long dataThreadId = -1;
	private ProgressDialog loadingDialog = null;

	private ImageCache imageCache = null;

	KSFamilyListActivity activity;

	static String logTag = "KSFamilyListActivity";

	/**
	 * Installed apps keyed by package name; while this is null, getView leaves every row's status
	 * text and AppInfo status untouched.
	 */
	Map<String, AppInfo> installedApps = null;

	/**
	 * Cancel flags keyed by thread id: the download dialog writes false for the current download,
	 * and downloadFile stops at the next chunk once it reads false.
	 */
	Map<Long, Boolean> threadRunning = new HashMap<Long, Boolean>();

	/**
	 * Id of the running download thread, or 0 when there is none; both cancel paths reset it to 0,
	 * so a second cancel does nothing.
	 */
	long downloadThreadId =0;

	/**
	 * messageHandler is created together with the activity, so messages sent here from download
	 * threads are handled on the thread that created it.
	 */
	final void postMessage(int code, Object obj) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	private Handler messageHandler = new DownloadProgressHandler(this);

	// Starts the given app through its launcher activity
	void launchApp(String packageName) {
		// A null or blank package name does nothing.
		if (packageName != null && packageName.trim().length() != 0) {
			// For the two listed prefixes, the launcher activity is looked up under
			// com.allavel.vodapp, but the component still pairs that class with the given package
			// name.
			String className = !packageName.startsWith("com.allavel.hdtogoapp") && !packageName.startsWith("com.allavel.vodapp4pad7in")
					? AppDataService.findLauncherActivity(getApplication(), packageName)
					: AppDataService.findLauncherActivity(getApplication(), "com.allavel.vodapp");
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, className));
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		}
	}

	/**
	 * Synchronized on the activity, as refreshData is, so two calls can't interleave while setting
	 * downloadDialog, dialogView and downloadThreadId.
	 */
	synchronized void showDownloadDialog(AppInfo app) {
		final AppInfo appinfo = app;
		LayoutInflater inflater = LayoutInflater.from(activity); 
		View textEntryView = inflater.inflate(R.layout.dialog_view, null); 

		TextView content = (TextView) textEntryView.findViewById(R.id.dialogcontent);
		content.setText("准备下载...");

		AlertDialog dialog = new AlertDialog.Builder(activity)   
		.setIcon(R.drawable.ksicon)  
		.setTitle(app.getName())  
		.setView(textEntryView)   
		.setNegativeButton("取消",  
				new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog,   
							int whichButton) {
						// Only a started download has an id above 0; marking it false lets
						// downloadFile exit at its next chunk.
						if (downloadThreadId > 0 ){
							threadRunning.put(downloadThreadId, false);
							downloadThreadId =0;
						}  
					}   
				})   
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
						{
							if (downloadThreadId > 0 ) {
								threadRunning.put(downloadThreadId, false);
								downloadThreadId =0;
							}
							// Returning false lets the dialog's default back handling still
							// dismiss it after the download is flagged as cancelled.
							return false;
						}
						return false;
					}
				})   
				.create();

		dialog.show();

		downloadDialog= dialog;
		dialogView = textEntryView;

		ProgressBar progress = (ProgressBar) textEntryView.findViewById(R.id.download_pb);
		progress.setVisibility(View.VISIBLE);

		Thread t = new ApkDownloadThread(this, appinfo);
		t.start();

		// The id is recorded here after start(), and both cancel paths read it from this field.
		downloadThreadId = t.getId();
	}

	void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package archive MIME type makes the system hand the file to its package installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	void notifyDownloadFailed() {
		postMessage(-1, null);
	}

	/**
	 * Throws on connection errors and when the server gives no positive length. A cancel returns
	 * normally without posting doneCode, and in both cases the streams are closed.
	 */
	public final void downloadFile(String remoteUrl, String localFile, long threadId) 
	throws Exception { 
		URLConnection ucon = new URL(remoteUrl).openConnection();

		ucon.connect();

		InputStream is = ucon.getInputStream(); 
		FileOutputStream fos = null;
		try {
		// URLConnection reports an unknown length as -1, so downloads of unknown size are refused
		// rather than run without a total.
		contentLength = ucon.getContentLength();

		if (contentLength <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}

		if(is == null) { 
			throw new RuntimeException("stream is null"); 
		} 

		fos = new FileOutputStream(localFile);

		byte[] buf = new byte[1024]; 
		int ch = 0;
		int downloadSize = 0;

		postMessage(startCode,Integer.valueOf(0));

		// Example: a 2500-byte file read in full 1024-byte chunks posts progress 1024, then 2048,
		// then 2500, and then doneCode.
		while((ch = is.read(buf)) != -1) { 
			// Checked once per chunk, so a cancel takes effect after at most one more read.
			if (threadRunning.get(threadId)) {  
				fos.write(buf, 0, ch); 
				downloadSize += ch; 
				postMessage(progressCode, Integer.valueOf(downloadSize));
			}else {
				// cancelled: leave without reporting completion
				return;
			}   
		}

		} finally {
			if (fos != null) {
				fos.close();
			}
			try { 
				is.close();
			} catch (Exception ex) { 
				Logger.error("tag", "error: " + ex.getMessage(), ex); 
			} 
		}

		// Reached only when the loop ends at end of stream; doneCode carries the saved file's
		// path.
		postMessage(doneCode, localFile);
	} 

	protected synchronized final void refreshData(boolean initialDataThreadId) 
	{
		ProgressBar mProgressBar = (ProgressBar) findViewById(com.allavel.krtvapp.R.id.ksfamily_statusProgress);
		// Shows the busy state before the loader starts; once started, the loader thread runs
		// without this activity's lock.
		mProgressBar.setVisibility(View.VISIBLE);
		TextView modeCount = (TextView) findViewById(R.id.ksfamily_mode_count);
		modeCount.setText(R.string.retrieving);

		Logger.log(logTag, "refresh/initialDataThreadId" + initialDataThreadId + "/" + dataThreadId); 

		Thread t = new AppListLoader(this, initialDataThreadId);  	
		// Taken before start(), so dataThreadId already names the new loader when it begins
		// running.
		dataThreadId = t.getId();
		Logger.log(logTag, "Change DataThreadId to "+dataThreadId);
		t.start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig); 
	} 


	@Override
	public void onCreate(Bundle savedInstanceState) { 
		// Dismissed at the end of this same method, so the dialog covers only the layout and
		// adapter setup.
		loadingDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data ...", true);

		this.setContentView(R.layout.ksfamily_activity);
		super.onCreate(savedInstanceState);
		activity = this;
		imageCache = ImageCache.getInstance();
		// Starts empty; onResume triggers a load when the list has no items.
		List<AppInfo> album = new ArrayList<AppInfo>();
		setListAdapter(new AppListAdapter(this, R.layout.ksapp_row, album));			
		Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new LogoutBackClickAction(this));
		}
		this.getListView().setTextFilterEnabled(true);
		loadingDialog.dismiss();

		TextView title = (TextView) findViewById(R.id.title_msg);
		if ( title != null) {
			title.setText("快手家族");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ksfamilymenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() 
	{
		Logger.info(logTag, "Stop looping the child thread's message queue");
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// getView set the status when this row was drawn: 0 means not installed, 1 installed and
		// current, 2 outdated.
		AppInfo appInfo = ((AppListAdapter) this.getListAdapter()).getItem(position);
		Logger.log(logTag, "current ksapp status = " + appInfo.getStatus());
		int actionLabel = -1;
		// Not installed or outdated offers install, and installed offers open; the negative button
		// always goes to ShareAppListener.
		if (appInfo.getStatus() == 0 || appInfo.getStatus() == 2) {
			actionLabel = R.string.install_mode_local;
		} else if (appInfo.getStatus() == 1 ) {
			actionLabel = R.string.immediate_open;
		}

		// For the lephone partner, the download URL is opened directly instead of showing the
		// dialog.
		if (activity.getString(R.string.partner).equals("lephone")) {//判断合作商
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getDownloadUrl()));
			activity.startActivity(intent);
		}else {

			LayoutInflater inflater = LayoutInflater.from(activity); 

			View textEntryView = inflater.inflate(R.layout.dialog_view, null); 

			TextView content = (TextView) textEntryView.findViewById(R.id.dialogcontent);
			content.setText(appInfo.getName() + " " + appInfo.getVersionName() + "\n" + appInfo.getDescription());

			new AlertDialog.Builder(activity)   
			.setIcon(R.drawable.ksicon)  
			.setTitle(appInfo.getName())  
			.setView(textEntryView)   
			.setPositiveButton(actionLabel,   
					new AppActionListener(this, appInfo))   
					.setNegativeButton(R.string.install_mode_market,  
							new ShareAppListener(this, appInfo))  
							.create()   
							.show(); 
		}

	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// The menu items route to the same listeners the screen's buttons use.
		if (item.getItemId() == R.id.menu_back) {
			backClickListener.onClick(this.getListView());
			ret = true;
		} else if (item.getItemId() == R.id.menu_refresh) {
			refreshClickListener.onClick(this.getListView());
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onPause() 
	{
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onRestart() {
		((AppListAdapter) this.getListAdapter()).clear();
		// Reloads from an empty list each time the activity comes back from being stopped.
		refreshData(false);
		super.onRestart();
	}

	@Override
	protected void onResume() 
	{
		// Loads only when nothing is shown yet, so returning to a filled list keeps it as it is.
		if (getListAdapter() == null || getListAdapter().getCount() == 0) {
			refreshData(false);
		}		
		super.onResume();
	}

	@Override 
	public void onStart() 
	{ 
		Logger.log(logTag, "onStart()");
		super.onStart();
	}

	View.OnClickListener backClickListener = new LogoutBackClickAction(this);

	View.OnClickListener refreshClickListener = new RefreshClickListener(this);

	/**
	 * Keeps its own reference to the backing list so getView can read items by position.
	 */
	final class AppListAdapter extends ArrayAdapter<AppInfo> 
	{
		private List<AppInfo> items;

		public AppListAdapter(Context context, int textViewResourceId, 
				List<AppInfo> items) 
		{
			super(context, textViewResourceId, items);
			this.items = items;
		}	

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) 
		{
			// Reuses a recycled row when one is given; the fields below are set again for the
			// current item.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) KSFamilyListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.ksapp_row, null);
			}

			AppInfo o = items.get(position);

			if (o != null) 
			{
				ImageView iv = (ImageView) v.findViewById(R.id.applogo);
				if (iv != null) 
				{
					// The placeholder shows first, and the tag holds this row's icon URL; a bitmap
					// the cache already has replaces the placeholder at once.
					iv.setImageResource(R.drawable.loading72_40);
					iv.setTag(o.getIconUrl());
					Bitmap bmpb = imageCache.loadBitmap(o.getIconUrl(), new AppIconCallback(this));
					if (bmpb != null) 
					{
						iv.setImageBitmap(bmpb);
					}
				}

				TextView tt = (TextView) v.findViewById(R.id.appname);
				if (tt != null) 
					tt.setText(o.getName());
				TextView ii = (TextView) v.findViewById(R.id.firmwareinfo);
				if (ii != null) {
					// Fills the {firmware} placeholder in the resource string with the item's
					// firmware.
					ii.setText(StringUtils2.replace(getString(R.string.firmware_text), "{firmware}", o.getFirmware()));
				}

				TextView status = (TextView) v.findViewById(R.id.ksappstatus);
				if (status != null && installedApps != null) {
					AppInfo ai = installedApps.get(o.getPackageName());
					if (ai != null) {
						// Example: installed versionCode 3 against a listed 5 gives update (2); an
						// installed 5 or 6 gives installed (1).
						if (ai.getVersionCode() < o.getVersionCode()) {
							status.setTextColor(getResources().getColor(R.color.good_vote_color));
							status.setText(R.string.ksappstatus_update);
							o.setStatus(2);
						} else {
							status.setTextColor(getResources().getColor(R.color.bad_vote_color));
							status.setText(R.string.ksappstatus_installed);
							o.setStatus(1);
						}

					} else {
						// Packages missing from installedApps are marked for install (0).
						status.setTextColor(getResources().getColor(R.color.good_vote_color));
						status.setText(R.string.ksappstatus_install);
						o.setStatus(0);
					}
				}
			}
			return v;
		}
	}

}
