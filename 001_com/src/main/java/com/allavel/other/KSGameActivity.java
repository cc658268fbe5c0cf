/*
 * Shows two pages in a pager: the first holds a WebView that loads the URL passed in the "url"
 * intent extra, and the second lists download tasks from GameDownloadService. onCreate builds both
 * pages and the tab strip, then starts and binds the service. onResume reloads the web page unless
 * loadState is 1 and then runs startDownloadSync, whose background thread hands its list to
 * showTasks. From then on the activity, registered as the service's TaskListener, adds, refreshes
 * and removes one row per task, and each row is tagged with its task id so later callbacks can
 * find it. Installs run through startActivityForResult so that the return from the installer is
 * flagged in returnedFromInstall.
 */
package com.allavel.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.FileSizeUtil;
import com.allavel.common.Logger;
import com.allavel.common.dialog.PromptDialog;
import com.allavel.gamedownload.DownloadTask;
import com.allavel.gamedownload.GameDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KSGameActivity extends Activity implements GameDownloadService.TaskListener {

	/**
	 * Spinner dialog that is recreated on every init call and hidden when a task is added or
	 * finished.
	 */
	ProgressDialog loadingDialog; 

	Handler initHandler;
	ProgressBar loadProgress;
	Activity activity;
	String logTag = "KSGameActivity";
	GameDownloadService downloadService;
	WebView webView;
	/**
	 * Load state of the WebView page: reloadAfterError acts only at -1, and onResume and selecting
	 * tab 0 re-run init whenever it is not 1.
	 */
	int loadState = 0;

	/**
	 * Replaced in onCreate by the "url" extra, which is null if the intent lacks it, and loaded by
	 * init.
	 */
	private String startUrl = "";
	/**
	 * Set after the bind attempt in onCreate; onDestroy unbinds only while it is true.
	 */
	private boolean serviceBound = false;
	
	private TextView tabView;
	/**
	 * One tab label per entry of tabTitles; label i matches pager page i.
	 */
	private TextView[] tabViews;
	private String[] tabTitles = {"游戏列表","我的游戏"};
	private ArrayList<View> pageViews;
	/**
	 * Request code for the installer activity; onActivityResult checks it to set
	 * returnedFromInstall.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	/**
	 * Message code used by onTaskUpdated when it hands a task to messageHandler.
	 */
	private final int codeFour = 4;
	
	

	private ViewGroup tabContainer;
	ViewPager pager;

    /**
     * Page 1 of the pager, tagged "download"; its layoutdownloading holds one row per task.
     */
    View downloadPage;
	/**
	 * Page 0 of the pager, holding the WebView, the error text and the refresh button.
	 */
	private View listPage;
	/**
	 * 是否从软件安装界面返回
	 */
	public static boolean returnedFromInstall = false;

	ServiceConnection serviceConnection = new ServiceBinder(this);
	/**
	 * Value of the "gohome" extra; only the exact string "true" shows the home button and changes
	 * how the back key is handled.
	 */
	private String homeFlag = "";

	Handler messageHandler = new MessageHandler(this);

	/**
	 * 更新任务显示的“暂停”、“继续”、“安装”、“打开”、“等待”按钮状态
	 * 
	 * @param taskView
	 * @param status
	 */
	private static void updateButtons(View taskView, int status) {
		// Every button is hidden first so that only the one matching the status is left visible;
		// any status other than 2, 1, 5 or 0 shows the restart button. The null checks let a row
		// layout omit a button.
		Button btnRestart = (Button) taskView.findViewById(R.id.btndownrestart);
		Button btnPause = (Button) taskView.findViewById(R.id.btndownpause);
		Button btnInstall = (Button) taskView.findViewById(R.id.btndowninstall);
		Button btnOpen = (Button) taskView.findViewById(R.id.btndownopen);
		Button btnWait = (Button) taskView.findViewById(R.id.btndownwait);

		if (btnRestart != null)
			btnRestart.setVisibility(View.GONE);
		if (btnPause != null)
			btnPause.setVisibility(View.GONE);
		if (btnInstall != null)
			btnInstall.setVisibility(View.GONE);
		if (btnOpen != null)
			btnOpen.setVisibility(View.GONE);
		if (btnWait != null)
			btnWait.setVisibility(View.GONE);

		// 2: 下载中, 1: 下载完成, 5: 已安装, 0: 等待下载
		if (status == 2) {
			if (btnPause != null)
				btnPause.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			if (btnInstall != null)
				btnInstall.setVisibility(View.VISIBLE);
		} else if (status == 5) {
			if (btnOpen != null)
				btnOpen.setVisibility(View.VISIBLE);
		} else if (status == 0) {
			if (btnWait != null)
				btnWait.setVisibility(View.VISIBLE);
		} else {
			if (btnRestart != null)
				btnRestart.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 启动安装界面，并通知下载服务
	 */
	void installApk(String apkPath, String name, long taskId, String extra) {
		// The installer is launched with request code codeOne so onActivityResult can set
		// returnedFromInstall; the service is told about the install right after the launch,
		// without waiting for the result.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivityForResult(intent, codeOne);
		GameDownloadService.onInstallStarted(activity, name, taskId, extra);
	}

	/**
	 * 创建根据任务内容显示的视图
	 * 
	 * @param task
	 * @return
	 */
	private View buildTaskView(DownloadTask task) {
		// Rows are tagged with the task id so onTaskRemoved can match them later; a long press on
		// the row body and each button get listeners bound to this task.
		View taskView = View.inflate(activity, R.layout.downloading_row, null);
		if (taskView != null) {
			taskView.setTag(task.getId());

			RelativeLayout rlayout001 = (RelativeLayout) taskView.findViewById(R.id.rlayout001);
			if (rlayout001 != null) {
				rlayout001.setOnLongClickListener(new TaskLongClickListener(KSGameActivity.this, task));
			}
			TextView txtVideoTitle = (TextView) taskView.findViewById(R.id.txtVideoTitle);
			if (txtVideoTitle != null) {
				txtVideoTitle.setText(task.getTitle());
			}

			ImageView imgapp = (ImageView) taskView.findViewById(R.id.imgapp);
			if (imgapp != null) {
				// The default icon is set first, and the decoded file replaces it only if decoding
				// returns a bitmap; an OutOfMemoryError while decoding just leaves the default in
				// place.
				imgapp.setImageResource(R.drawable.default_appicon);
				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeFile(task.getIconPath());
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}
				if (bitmap != null) {
					imgapp.setImageBitmap(bitmap);
				} else {
					imgapp.setImageResource(R.drawable.default_appicon);
				}
			}

			TextView txtdownSize = (TextView) taskView.findViewById(R.id.txtdownSize);
			if (txtdownSize != null) {
				txtdownSize.setText(FileSizeUtil.formatSize(task.getTotalSize()));
			}

			ProgressBar pgbrating = (ProgressBar) taskView.findViewById(R.id.pgbrating);
			// Sizes are cast to int for the ProgressBar API. A finished task (status 1) is pinned
			// at 100 of 100; otherwise max is the total size, and if more was downloaded than the
			// total the bar is shown at 99 of 100 instead.
			int totalSize = (int) task.getTotalSize();
			int downloadedSize = (int) task.getDownloadedSize();
			if (pgbrating != null) {
				if (task.getStatus() == 1) {
					pgbrating.setMax(100);
					pgbrating.setProgress(100);
				} else {
					if (downloadedSize <= totalSize) {
						pgbrating.setMax(totalSize);
						pgbrating.setProgress(downloadedSize);
					} else {
						pgbrating.setMax(100);
						pgbrating.setProgress(99);
					}
				}
			}
			TextView txtProgress = (TextView) taskView.findViewById(R.id.txtProgress);
			if (txtProgress != null) {
				// Finished or installed tasks (1 or 5) show 100% and swap the progress area for
				// the completion text. Otherwise the percent is computed in long and rounded down,
				// for example 512 of 2048 bytes gives 51200 / 2048 = 25; a total of zero gives 0%
				// instead of a division by zero.
				if (task.getStatus() == 1 || task.getStatus() == 5) {
					txtProgress.setText("100%");
					taskView.findViewById(R.id.rlayoutprobar).setVisibility(View.GONE);
					taskView.findViewById(R.id.txtover).setVisibility(View.VISIBLE);
				} else {
					long percent = task.getTotalSize() != 0 ? (task.getDownloadedSize() * 100 / task.getTotalSize()) : 0;
					txtProgress.setText(percent + "%");
				}
			}

			TextView txtdownloadstatus = (TextView) taskView.findViewById(R.id.txtdownloadstatus);
			if (txtdownloadstatus != null) {
				if (task.getStatus() == 0) {
					txtdownloadstatus.setText("等待下载");
				} else if (task.getStatus() == 2) {
					txtdownloadstatus.setText("下载中");
				} else {
					txtdownloadstatus.setText("已暂停");
				}
			}

			Button btnrestart = (Button) taskView.findViewById(R.id.btndownrestart);
			Button btnpause = (Button) taskView.findViewById(R.id.btndownpause);
			Button btninstall = (Button) taskView.findViewById(R.id.btndowninstall);
			Button btnopen = (Button) taskView.findViewById(R.id.btndownopen);
			Button btnwait = (Button) taskView.findViewById(R.id.btndownwait);

			// 更新按钮显示状态
			updateButtons(taskView, task.getStatus());

			if (btnrestart != null) {
				btnrestart.setOnClickListener(new RestartClickListener(KSGameActivity.this, task));
			}
			if (btnpause != null) {
				btnpause.setOnClickListener(new PauseClickListener(KSGameActivity.this, task));
			}
			if (btnwait != null) {
				btnwait.setOnClickListener(new PauseClickListener(KSGameActivity.this, task));
			}
			if (btninstall != null) {
				btninstall.setOnClickListener(new InstallClickListener(KSGameActivity.this, task));
			}
			if (btnopen != null) {
				btnopen.setOnClickListener(new OpenClickListener(KSGameActivity.this, task));
			}
		}

		return taskView;
	}

	/**
	 * 根据下载服务的状态弹出提示框，或直接显示下载任务
	 */
	void checkServiceStatus() {
		// When the service reports STATUS_STOPPED the user is asked first, and cancelling the
		// prompt is treated like the negative choice; in any other state the task list is synced
		// at once.
		Logger.info(logTag, "GameDownloadService.serviceStatus = " + GameDownloadService.serviceStatus);
		if (GameDownloadService.serviceStatus == GameDownloadService.STATUS_STOPPED) {
			PromptDialog dialog = new PromptDialog(this);
			dialog.setPositiveListener(new ServiceDialogPositiveListener(this));
			dialog.setNegativeListener(new ServiceDialogNegativeListener(this));
			dialog.setCancelListener(new ServiceDialogNegativeListener(this));
			dialog.show();
		} else {
			startDownloadSync();
		}
	}

	/**
	 * 加载失败时清除缓存并重新加载当前地址
	 */
	void reloadAfterError() {
		// Acts only after a failed load (loadState -1). The URL is read before the cache, history
		// and WebView database files are cleared, and then the same address is loaded again.
		if (loadState == -1) {
			String url = webView.getUrl();
			webView.clearCache(true);
			webView.clearHistory();
			activity.deleteDatabase("webview.db");
			activity.deleteDatabase("webviewCache.db");
			loadUrl(webView, url);
		}
	}

	/**
	 * 获得当前正在下载和已经完成下载的任务，并显示
	 */
	public final void startDownloadSync() {
		// The listener is set only if the service is already bound; the sync thread starts either
		// way and its result reaches showTasks.
		if (downloadService != null) {
			downloadService.setTaskListener(this);
		}
		new DownloadSyncThread(this).start();
	}

	/**
	 * 更新指定的任务视图的显示状态
	 * 
	 * @param taskView
	 * @param task
	 */
	public final void updateTaskView(View taskView, DownloadTask task) {
		// Applies the same progress, label and button rules as buildTaskView to an existing row.
		// Unlike buildTaskView, txtProgress is used without a null check, so the row passed in
		// must contain it.
		int totalSize = (int) task.getTotalSize();
		int downloadedSize = (int) task.getDownloadedSize();
		ProgressBar pgbrating = (ProgressBar) taskView.findViewById(R.id.pgbrating);
		if (pgbrating != null) {
			if (task.getStatus() == 1) {
				pgbrating.setMax(100);
				pgbrating.setProgress(100);
			} else {
				if (downloadedSize <= totalSize) {
					pgbrating.setMax(totalSize);
					pgbrating.setProgress(downloadedSize);
				} else {
					pgbrating.setMax(100);
					pgbrating.setProgress(99);
				}
			}
		}
		TextView txtProgress = (TextView) taskView.findViewById(R.id.txtProgress);
		if (task.getStatus() == 1 || task.getStatus() == 5) {
			txtProgress.setText("100%");
            taskView.findViewById(R.id.rlayoutprobar).setVisibility(View.GONE);
			taskView.findViewById(R.id.txtover).setVisibility(View.VISIBLE);
		} else {
			long percent = task.getTotalSize() != 0 ? (task.getDownloadedSize() * 100 / task.getTotalSize()) : 0;
			txtProgress.setText(percent + "%");
		}

		TextView txtdownloadstatus = (TextView) taskView.findViewById(R.id.txtdownloadstatus);
		if (txtdownloadstatus != null) {
			if (task.getStatus() == 0) {
				txtdownloadstatus.setText("等待下载");
			} else if (task.getStatus() == 2) {
				txtdownloadstatus.setText("下载中");
			} else {
				txtdownloadstatus.setText("已暂停");
			}
		}

		// 更新按钮显示状态
		updateButtons(taskView, task.getStatus());
		pager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * 加载指定的地址
	 * 
	 * @param webview
	 * @param url
	 */
	public final void loadUrl(WebView webview, String url) {
		// The list page is reset to a loading message with the refresh button hidden before the
		// load itself runs on LoadUrlThread; an exception while starting the thread is not
		// reported.
		if (listPage != null) {
			TextView txtError = (TextView) listPage.findViewById(R.id.txterror);
			if (txtError != null) {
				txtError.setText("加载中……");
			}
			Button btnrefresh = (Button) listPage.findViewById(R.id.btnrefresh);
			if (btnrefresh != null)
				btnrefresh.setVisibility(View.GONE);
		}

		try {
			new LoadUrlThread(KSGameActivity.this, webview, url).start();
		} catch (Exception ex) {
		}
	}

	/**
	 * 当新下载的任务被添加时
	 * 
	 * @param task
	 */
	@Override
	public final void onTaskAdded(DownloadTask task) {
		Logger.debug(logTag, "~~~~~~~~addTask~~~~~~~~~~~~~");
        // New rows are inserted at index 0 so the latest task is on top. After the insert the
        // child count is at least one, so the branch below hides the empty text and shows the
        // scroll view.
        if (loadingDialog != null) {
          loadingDialog.hide();
        }
		if (downloadPage != null && task != null) {
			LinearLayout layoutdownloading = (LinearLayout) downloadPage.findViewById(R.id.layoutdownloading);
			View taskView = buildTaskView(task);
			layoutdownloading.addView(taskView, 0);
			pager.getAdapter().notifyDataSetChanged();
			TextView txtempty = (TextView) downloadPage.findViewById(R.id.txtempty);
			ScrollView svdownloading = (ScrollView) downloadPage.findViewById(R.id.svdownloading);
			if (layoutdownloading.getChildCount() == 0) {
				if (txtempty != null) {
					txtempty.setVisibility(View.VISIBLE);
					txtempty.setText("暂无下载游戏");
				}
				if (svdownloading != null) {
					svdownloading.setVisibility(View.GONE);
				}
			} else {
				if (txtempty != null) {
					txtempty.setVisibility(View.GONE);
				}
				if (svdownloading != null) {
					svdownloading.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 当正在下载的任务有更新时
	 */
	@Override
	public final void onTaskUpdated(DownloadTask task) {
		// Rows are not touched here; the task goes to messageHandler as a codeFour message, and
		// nothing is sent before the download page exists.
		if (downloadPage != null) {
			messageHandler.obtainMessage(codeFour, task).sendToTarget();
		}
	}

	/**
	 * 当显示下载列表的后台线程运行完毕是调用
	 * 
	 * @param tasks
	 */
	public final void showTasks(List<DownloadTask> tasks) {
		// Rebuilds the list from scratch: existing rows are removed, then one row per non-null
		// task is appended in list order. The visibility of the empty text and the scroll view is
		// left as it was.
		LinearLayout layoutdownloading = (LinearLayout) downloadPage.findViewById(R.id.layoutdownloading);
		layoutdownloading.removeAllViews();
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = tasks.get(i);
			if (task != null) {
				View taskView = buildTaskView(task);
				layoutdownloading.addView(taskView);
			}
		}
	}

	/**
	 * 当下载任务结束时
	 */
	@Override
	public final void onTaskFinished(DownloadTask task) {
		// A finished task takes the same path as an update, so its row is refreshed through
		// messageHandler.
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
		if (task != null) {
			onTaskUpdated(task);
		}
	}

	/**
	 * 当下载任务被删除时
	 */
	@Override
	public final void onTaskRemoved(DownloadTask task) {
		// Scans for the row whose tag equals the task id, removes only the first match, and then
		// shows the empty text if no rows remain.
		if (downloadPage != null) {
			LinearLayout layoutdownloading = (LinearLayout) downloadPage.findViewById(R.id.layoutdownloading);
			for (int i = 0; i < layoutdownloading.getChildCount(); i++) {
				View childView = layoutdownloading.getChildAt(i);
				if (childView.getTag().equals(task.getId())) {
					layoutdownloading.removeView(childView);
					break;
				}
			}
			TextView txtempty = (TextView) downloadPage.findViewById(R.id.txtempty);
			ScrollView svdownloading = (ScrollView) downloadPage.findViewById(R.id.svdownloading);
			if (layoutdownloading.getChildCount() == 0) {
				if (txtempty != null) {
					txtempty.setVisibility(View.VISIBLE);
					txtempty.setText("暂无下载游戏");
				}
				if (svdownloading != null) {
					svdownloading.setVisibility(View.GONE);
				}
			} else {
				if (txtempty != null) {
					txtempty.setVisibility(View.GONE);
				}
				if (svdownloading != null) {
					svdownloading.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 页面初始化
	 * 
	 * @param view
	 */
	public void init(View view) {
        // Runs from onCreate, and again from onResume and on selecting tab 0 whenever loadState is
        // not 1; each call makes a new dialog and handler and sets up the WebView again before
        // loading startUrl.
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

	    initHandler = new PageHandler(KSGameActivity.this);
		// init webview
		webView = (WebView) view.findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Page events go to PageWebViewClient, which also receives the list page view, and to
		// PageChromeClient.
		webView.setWebViewClient(new PageWebViewClient(this, view));
		webView.setWebChromeClient(new PageChromeClient(this));
		loadUrl(webView, startUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info(logTag, "requstCode=" + requestCode + ",resultCode=" + resultCode);

		// Any result for codeOne counts as a return from the installer, whatever the resultCode.
		if (requestCode == codeOne) {
			KSGameActivity.returnedFromInstall = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ksgame);
		super.onCreate(savedInstanceState);
		activity = this;
		// The "gohome" extra decides whether the home button is visible, but the button gets its
		// listener in both cases.
		startUrl = getIntent().getStringExtra("url");
		homeFlag = getIntent().getStringExtra("gohome");
		Button btngohome = (Button)findViewById(R.id.btngohome);
		if(btngohome != null) {
			if(homeFlag != null && "true".equals(homeFlag)) {
				btngohome.setVisibility(View.VISIBLE);
			} else {
				btngohome.setVisibility(View.GONE);
			}
			btngohome.setOnClickListener(new LaunchAppClickListener(this));
		}
		LayoutInflater mInflater = getLayoutInflater();

		pageViews = new ArrayList<View>();
		// Pages are added in order, the list page at index 0 and the download page at index 1; the
		// pager adapter serves these same view objects.
		listPage= mInflater.inflate(R.layout.ksgamelist, null);
		loadProgress = (ProgressBar) listPage.findViewById(R.id.load_progress);
		pageViews.add(listPage);
		
		downloadPage = mInflater.inflate(R.layout.gamedownload, null);
		downloadPage.setTag("download");
		pageViews.add(downloadPage);

		init(listPage);

		tabViews = new TextView[tabTitles.length];
		pager = (ViewPager) this.findViewById(R.id.viewPager);

		tabContainer = (ViewGroup) findViewById(R.id.viewGroup);
		// Each tab gets layout weight 1, so the tabs share the width equally, and its index as
		// tag; tab 0 starts with the selected style.
		for (int i = 0; i < tabTitles.length; i++) {
			tabView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			tabView.setText(tabTitles[i].trim());
			tabView.setTextSize(17);
			tabView.setPadding(0, 5, 0, 5);
			tabView.setGravity(Gravity.CENTER);
			tabView.setTag(i);
			tabView.setOnClickListener(new TabClickListener(this));
			tabView.setLayoutParams(params);
			tabViews[i] = tabView;
			if (i == 0) {
				tabViews[i].setBackgroundResource(R.drawable.menu_top_bg_sel);
				tabViews[i].setTextColor(getResources().getColorStateList(R.color.black));
			} else {
				tabViews[i].setBackgroundResource(R.drawable.menu_top_bg_nor);
				tabViews[i].setTextColor(getResources().getColorStateList(R.color.gamebtn));
			}
			tabContainer.addView(tabViews[i]);
		}
		pager.setAdapter(new TabPagerAdapter());
		pager.setOnPageChangeListener(new TabPageListener());
		pager.setCurrentItem(0);

		// The service is started as well as bound, through the application context, so it keeps
		// running after the unbind in onDestroy. serviceBound is set to true whether bindService
		// succeeded or not.
		if (downloadService == null) {
			Intent serviceIntent = new Intent(KSGameActivity.this, GameDownloadService.class);

			getApplicationContext().startService(serviceIntent);
			if (getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
				Logger.info(logTag, "succeeding in binding service");
			} else {
				Logger.info(logTag, "failed in binding service");
			}
			serviceBound = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (serviceBound) {
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
		}
		Logger.info(logTag, "unbindService");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled only when launched with gohome=true: it opens the index screen at
			// tab 0, clearing activities above it. Otherwise the back key is passed on to default
			// handling.
			if(homeFlag != null && "true".equals(homeFlag)) {
				Intent intent = new Intent();
				intent.setAction("com.kuaishou.index");
				intent.setData(Uri.parse(getApplicationContext().getPackageName() + ":"));
				intent.putExtra("index", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads the web page unless the load state is 1, then resyncs the task list, so coming
		// back to this screen refreshes both pages.
		if (loadState != 1) {
			init(listPage);
		}
		startDownloadSync();
		super.onResume();
	}

	final class TabPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public final void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public final void onPageSelected(int arg0) {
			// The selected tab is restyled on every pass and every other tab gets the normal
			// style, so only one tab looks selected afterwards. Returning to page 0 reloads the
			// web page unless loadState is 1.
			for (int i = 0; i < tabViews.length; i++) {
				tabViews[arg0].setBackgroundResource(R.drawable.menu_top_bg_sel);
				tabViews[arg0].setTextColor(getResources().getColorStateList(R.color.black));
				if (arg0 != i) {
					tabViews[i].setBackgroundResource(R.drawable.menu_top_bg_nor);
					tabViews[i].setTextColor(getResources().getColorStateList(R.color.gamebtn));
				}
			}
			if(arg0==0){
				if (loadState != 1) {
					init(listPage);
				}
			}

		}
	}

	/**
	 * Serves the fixed views in pageViews: instantiateItem adds the stored view and returns that
	 * same view as its key, so isViewFromObject is a plain identity check. destroyItem only
	 * detaches the view, and the list keeps it for reuse.
	 */
	final class TabPagerAdapter extends PagerAdapter {
		// 销毁position位置的界面
		@Override
		public final void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView(pageViews.get(position));

		}

		@Override
		public final void finishUpdate(View arg0) {

		}

		// 获得当前界面数
		@Override
		public final int getCount() {
			return pageViews.size();
		}

		@Override
		public final int getItemPosition(Object object) {
			// Both branches defer to the default result, which leaves each page at its position.
			if ("download".equals(((View) object).getTag())) {
				return super.getItemPosition(object);
			} else {
				return super.getItemPosition(object);
			}
		}

		// 初始化position位置的界面
		@Override
		public final Object instantiateItem(View v, int position) {

			((ViewPager) v).addView(pageViews.get(position));

			return pageViews.get(position);
		}

		// 判断是否由对象生成界面
		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public final void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public final Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public final void startUpdate(View arg0) {

		}
	}


}
