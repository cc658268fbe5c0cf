/*
 * Shows the download service's task queue as a list and keeps it current. onCreate adds two header
 * rows and a footer, then sets a TaskAdapter over downloadTasks. It then starts and binds
 * DownloadService. Once connected, the service is stored, the list reloaded, this activity
 * registered as status listener, and either a loading dialog or handleIntent runs. Intents become
 * DownloadTaskEntity objects passed to the service's addTask. Service changes arrive in
 * onTaskChanged, which posts a message to messageHandler, and every getView registers its row's
 * task with the service for further callbacks.
 */
package com.allavel.krtvapp;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.FileSizeUtil;
import com.allavel.common.FileUtil;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoDownloadTask;
import com.allavel.common.entity.DownloadTaskEntity;
import com.allavel.common.task.LoadingDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class DownloadServiceActivity extends ListActivity implements DownloadService.ServiceStatusListener{

	/**
	 * Passed with lastPlayAssetPreferenceKey in onResume to read the id of the last played task,
	 * which getView uses to tint the matching row.
	 */
	private final String lastPlayAssetKey = "lastPlayAsset";
	static String TAG = "DownloadServiceActivity";
	/**
	 * Empty means no row is highlighted; otherwise getView parses it as a long and compares it
	 * with each task id.
	 */
	private String lastPlayAssetId = "";
	ArrayList<VideoDownloadTask> downloadTasks = new ArrayList<VideoDownloadTask>();
	private int taskCount = 0;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; handleIntent queues a task
	 * only while it is non-null.
	 */
	DownloadService downloadService = null;
	ServiceConnection serviceConnection = null;
	/**
	 * Guards onDestroy so unbindService runs at most once; onCreate sets it right after the bind
	 * call.
	 */
	private boolean serviceBound = false;
	/** 排序而加 */
	private final int sortAscending = 0;// sorted ascending
	private final int sortDescending = 1;// sorted descending
	
	private TextView storageInfoView = null;
	
	TextView footerView = null;
	TextView headerView = null;

	static String tipsText = null;
	static String prepaidUrl = null;
	
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
		return true;
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.downloadservicemenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
	    // Menu entries reuse the on-screen click listeners and pass the ListView as the clicked
	    // view; other items go to the superclass.
	    switch (item.getItemId()) {
	    case R.id.menu_refresh:
	    	refreshClickListener.onClick(this.getListView());
	        break;
	    case R.id.menu_sort:
	    	sortClickListener.onClick(this.getListView());
	        break;
	    default:
	    	result = super.onOptionsItemSelected(item);
	    }
		return result;
	}
	
	
	/**
	 * Turns the extras of a launch or new intent into a DownloadTaskEntity and queues it. Missing
	 * extras fall back to defaults: empty name, video type 2, asset, item and idx 0, and an
	 * assetType string converted through ConvertUtil.NVL with default 0. The task is added only
	 * when the service is bound and refererPage is present.
	 */
	final void handleIntent(Intent intent) {
		Logger.debug(TAG, "Handling intent");
		if (intent != null) {
			String videoName = intent.getStringExtra("videoName");
			if (videoName == null)
				videoName = "";
			int videoType = intent.getIntExtra("videoType", 2);
			String refererPage = intent.getStringExtra("refererPage");
			String fileType = intent.getStringExtra("fileType");
			long assetId = intent.getLongExtra("assetId", 0);
			int assetType = ConvertUtil.NVL(intent.getStringExtra("assetType"), 0);
			long itemId = intent.getLongExtra("itemId", 0);
			long idx = intent.getLongExtra("idx", 0);
			String showtime = intent.getStringExtra("showtime");
			if (downloadService != null && refererPage != null) {
				DownloadTaskEntity downloadTaskEntity = new DownloadTaskEntity();
				downloadTaskEntity.setVideoName(videoName);
				downloadTaskEntity.setVideoType(videoType);
				downloadTaskEntity.setRefererPage(refererPage);
				downloadTaskEntity.setFileType(fileType);
				downloadTaskEntity.setAssetId(assetId);
				downloadTaskEntity.setAssetType(assetType);
				downloadTaskEntity.setItemId(itemId);
				downloadTaskEntity.setIdx(idx);
				downloadTaskEntity.setShowtime(showtime);
				downloadService.addTask(downloadTaskEntity, false);
			} else if (downloadService == null)
				Logger.debug(TAG, "cannot handle intent: downloadService is null.");
			else
				Logger.debug(TAG, "cannot handle intent: refererPage is null.");
			// Runs even when nothing was queued, so the list is refreshed after every intent.
			loadDownloadTasks();
		}
	}

	// 记录该影片的离线播放次数
	static void recordOfflinePlay(DownloadServiceActivity activity, VideoDownloadTask task) {
		// Increments a counter under offlinePlayAssetDrPreferenceKey whose key joins asset type
		// and asset id with an underscore, e.g. type 3 and id 42 give "3_42".
		if (task != null && task.getEntity() != null) {
			int playCount = PreferenceSettings.getIntPref(activity.getApplication(),
					UrlConstants.offlinePlayAssetDrPreferenceKey,
					task.getEntity().getAssetType() + "_" + task.getEntity().getAssetId());
			PreferenceSettings.putIntPref(activity.getApplication(),
					UrlConstants.offlinePlayAssetDrPreferenceKey,
					task.getEntity().getAssetType() + "_" + task.getEntity().getAssetId(),
					playCount + 1);
		}
	}

	// 下载任务数接近或达到上限时显示提示
	static void updateTaskCountWarning(DownloadServiceActivity activity) {
		TextView warningView = (TextView) activity.findViewById(R.id.warning);
		// Compares the adapter's task count with DownloadService.MAX_TASK_COUNT: exactly at the
		// limit it reports the maximum is reached; any other count above limit minus five shows
		// count/limit (with a limit of 20, counts 16 to 19); smaller counts hide the warning.
		if (activity.getListAdapter().getCount() == DownloadService.MAX_TASK_COUNT) {
			warningView.setVisibility(View.VISIBLE);
			warningView.setText("已达最大下载量: " + activity.getListAdapter().getCount() + "/"
					+ DownloadService.MAX_TASK_COUNT);
		} else if (activity.getListAdapter().getCount() > DownloadService.MAX_TASK_COUNT - 5) {
			warningView.setVisibility(View.VISIBLE);
			warningView.setText("下载任务: " + activity.getListAdapter().getCount() + "/"
					+ DownloadService.MAX_TASK_COUNT);
		} else {
			warningView.setVisibility(View.GONE);
		}
	}

	final void updateStorageInfo(){
		// Reads the download root from default shared preferences under the
		// setting_download_dir_key string and formats total, used and free space for the storage
		// header row.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String ksMediaFileRootDir = pref.getString(
				getString(R.string.setting_download_dir_key), null);
		Logger.debug(TAG, "ksMediaFileRootDir = " + ksMediaFileRootDir);
		String info = this.getString(R.string.totalSize)
				+ FileSizeUtil.getTotalSize(ksMediaFileRootDir) + ", "
				+ this.getString(R.string.alreadySize)
				+ FileSizeUtil.getUsedSize(ksMediaFileRootDir) + ", "
				+ this.getString(R.string.freeSize)
				+ FileSizeUtil.formatSize(FileSizeUtil.getAvailableSize(ksMediaFileRootDir));
		// The view is created in onCreate.
		if (this.storageInfoView != null)
			this.storageInfoView.setText(info);
	}

	// 下载服务仍在载入时先显示等待对话框，否则直接处理启动的Intent
	static void checkServiceStatus(DownloadServiceActivity activity) {
		Logger.debug(TAG, "DownloadService.serviceStatus = " + DownloadService.serviceStatus);
		// The dialog runs InitializeDownloadTasksCallback as its task, then
		// RefreshDownloadListCallback on success or DownloadServiceLoadErrorCallback on error;
		// this branch does not call handleIntent itself.
		if (DownloadService.serviceStatus == DownloadService.SERVICE_STATUS_NONE) {
			LoadingDialog loadingDialog = new LoadingDialog(activity);
			loadingDialog.setLoadingMessage("下载服务载入中...");
			loadingDialog.setTask(new InitializeDownloadTasksCallback(activity));
			loadingDialog.setSuccessCallback(new RefreshDownloadListCallback(activity));
			loadingDialog.setErrorCallback(new DownloadServiceLoadErrorCallback(activity));
			loadingDialog.execute();
		} else {
			activity.handleIntent(activity.getIntent());
		}
	}
	
	/**
	 * Fired by the service through the listener registered in onServiceConnected; it only posts
	 * message 1 to messageHandler, so the list is updated on that handler's thread.
	 */
	@Override
	public void onTaskChanged() {
		Logger.debug(TAG, "sending MSG_DOWNLOAD message");
		Message msg = Message.obtain(messageHandler);
		msg.what = 1;
		msg.sendToTarget();
	}
	
	/**
	 * Receives the messages posted by onTaskChanged.
	 */
	Handler messageHandler = new DownloadListHandler(this);
	
	/**
	 * Click handler of the instruction header row built in onCreate.
	 */
	View.OnClickListener instructionClickListener = new PrepaidButtonListener(
			this);

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debug(TAG, "handling new intent");
		// The intent is stored first so later getIntent calls, such as the one in
		// checkServiceStatus, see it instead of the launch intent.
		this.setIntent(intent);
		handleIntent(intent);
	}
	/**
	 * Also used by the refresh menu item.
	 */
	View.OnClickListener refreshClickListener = new DownloadActionClickListener(this);
	
	/**
	 * Also used by the sort menu item.
	 */
	View.OnClickListener sortClickListener = new SortOptionsClickListener(
			this);
	
	protected void loadDownloadTasks() {
		// reset & populate the adapter
		TipsFetchThread thread = new TipsFetchThread(this);
		thread.start();
	}

	/**
	 * Activity退出时，先停止Adapter中的线程
	 */
	@Override
	protected void onDestroy() {
		Logger.log(TAG, "Stop looping the child thread's message queue");
		((TaskAdapter) this.getListAdapter()).stop();

		// Unbinds only when onCreate recorded a bind, then clears the flag so it cannot repeat.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Storage figures and the task list are refreshed on every return to the screen; the last
		// played id is reread for the highlight in getView.
		updateStorageInfo();
		this.loadDownloadTasks();
		super.onResume();
		this.lastPlayAssetId = PreferenceSettings.getPrefString(this,
				UrlConstants.lastPlayAssetPreferenceKey, lastPlayAssetKey);
	}

	@Override
	protected void onRestart() {
		// The task list is not reloaded here because onResume, which follows onRestart, does it.
		updateStorageInfo();
		NavigationBar.loadUserStatus(this);
		super.onRestart();
	}
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.downloadservice_activity);
		Logger.debug(TAG, "onCreate");
		
		NavigationBar.setupBottomBar(this);
		
		this.getListView().setHeaderDividersEnabled(false);
		
		// Header and footer views are added before setListAdapter, which older ListView versions
		// require; all three are added as not selectable.
		this.headerView = new TextView(this);
		this.headerView.setText(this.getString(R.string.download_instruction));
		this.headerView.setFocusable(false);
		this.headerView.setOnClickListener(instructionClickListener);
		this.headerView.setPadding(6, 0, 0, 0);
		this.getListView().addHeaderView(headerView, null, false);

		this.storageInfoView = new TextView(this);
		storageInfoView.setPadding(6, 0, 0, 0);
		this.getListView().addHeaderView(this.storageInfoView, null, false);

		
		footerView = new TextView(this);
		footerView.setText(this.getString(R.string.retrieving));
		this.getListView().addFooterView(footerView, null, false);
		

		// The adapter is built over the downloadTasks list itself, so the field and the adapter
		// share one list.
		this.setListAdapter(new TaskAdapter(this, downloadTasks));
		this.getListView().setTextFilterEnabled(true);

		if (serviceConnection == null)
			serviceConnection = new DownloadServiceConnection5(this);
		// Starting the service before binding keeps it running after onDestroy unbinds;
		// BIND_AUTO_CREATE creates it if needed.
		startService(new Intent(this, DownloadService.class));
		if (bindService(new Intent(this, DownloadService.class),
				serviceConnection, BIND_AUTO_CREATE))
			Logger.debug(TAG, "succeeding in binding service");
		else
			Logger.debug(TAG, "failed in binding service");
		serviceBound = true;
		
		final String lastOfflineDrKey = UrlConstants.lastOfflineDrKey;
		// Time of the last offline record upload, stored as a long under lastOfflineDrKey in the
		// same preference group as the play counters.
		long lastOfflineDr = PreferenceSettings
				.getLongPref(getApplication(),
						UrlConstants.offlinePlayAssetDrPreferenceKey,
						lastOfflineDrKey);
		// 3 * 24 * 3600 * 1000 is 259,200,000 ms, small enough for int arithmetic before widening
		// to long, so the product does not overflow.
		if (System.currentTimeMillis() - lastOfflineDr > 3 * 24 * 3600 * 1000) {// 3
																				// days

			OfflineRecordUploadThread uploadThread = new OfflineRecordUploadThread(
					this);
			uploadThread.start();
			
		}
	}

	public void onPause() {
		super.onPause();
	}

	public void onStart() {
		Logger.debug(TAG, "onStart()");
		super.onStart();
	}
	
	/**
	 * Array adapter over the shared task list that fills each row from one VideoDownloadTask:
	 * title, referer page, status text, chapter progress, action buttons and progress bar.
	 */
	final class TaskAdapter extends ArrayAdapter<VideoDownloadTask> {

		final int firstRow = 0;

		final DownloadServiceActivity activity = DownloadServiceActivity.this;

		private ArrayList<VideoDownloadTask> tasks;

		ThreadGroup monitorGroup = new ThreadGroup("monitoring threads");

		boolean stopped = false;

		/**
		 * Called from onDestroy before the service is unbound.
		 */
		public final void stop() {
			this.stopped = true;
		}

		public TaskAdapter(Context context,
				ArrayList<VideoDownloadTask> downloadTasks) {
			super(context, R.layout.downloadservicerow, downloadTasks);
			this.tasks = downloadTasks;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses convertView when the list offers one, otherwise inflates downloadservicerow;
			// most fields below are set again on every call because recycled rows still hold the
			// previous task's values.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.downloadservicerow, null);
			}
			VideoDownloadTask task = tasks.get(position);
			if (task != null) {
				TextView titleTextView = (TextView) v.findViewById(R.id.title);
				TextView urlTextView = (TextView) v.findViewById(R.id.url);
				if (titleTextView != null) {
					titleTextView.setText(task.getVideoName());

					// The title is underlined and opens asset details only when the task has a
					// positive asset id and asset type; otherwise the listener is cleared so a
					// recycled row does not keep an old one.
					if (task.getEntity() != null && task.getEntity().getAssetId() > 0 && task.getEntity().getAssetType() > 0) {
						titleTextView.setText(Html.fromHtml("<u>"
								+ task.getVideoName() + "</u>"));
						titleTextView
								.setOnClickListener(new AssetDetailClickListener2(
										this, task));
					} else
						titleTextView.setOnClickListener(null);
					// The task whose id equals lastPlayAssetId parsed as a long is shown green;
					// all others, and every row when no id is stored, are white.
					if (lastPlayAssetId != null
							&& !"".equals(lastPlayAssetId)) {
						if (task.getTaskId() == Long.parseLong(lastPlayAssetId))
							titleTextView.setTextColor(Color.GREEN);
						else
							titleTextView.setTextColor(Color.WHITE);
					} else
						titleTextView.setTextColor(Color.WHITE);
				}

				if (urlTextView != null) {
					urlTextView.setText(task.getRefererPage());
				}

				Button buttonPlay = (Button) v.findViewById(R.id.play);

				if (task.getFinishedChapters() > 0) {
					buttonPlay
							.setOnClickListener(new PlayDownloadedClickListener(
									this, task));
				}

				
				TextView status = (TextView) v.findViewById(R.id.status);
				if (status != null) {
					String statusValue = "";
					// Each status code picks a label string: 0 preparing, 1 ready, 3 paused, 4
					// finished. In state 2 a speed of 10 or more is shown as KB/s, -1 as ready and
					// anything else as busy. In state 1 a retry count of 2 adds the prefix 第3次.
					switch (task.getStatus()) {
					case 2:
						if (task.getSpeed() >= 10)
							statusValue = task.getSpeed() + "KB/s．";
						else if(task.getSpeed() == -1)
							statusValue = getString(R.string.task_status_ready);
						else 
							statusValue = getString(R.string.task_status_busy);
						break;
					case 4:
						statusValue = getString(R.string.task_status_finished);						
						break;
					case 1:
						statusValue = getString(R.string.task_status_ready);
						if(task.getRetryCount() > 0)
							statusValue = "第" + (task.getRetryCount() + 1) + "次" + statusValue;
						break;
					case 0:
						statusValue = getString(R.string.task_status_preparing);
						break;
					case 3:
						statusValue = getString(R.string.task_status_paused);
						break;
					}
					// Play is enabled only once at least one chapter has finished.
					if (task.getFinishedChapters() > 0) {
						buttonPlay.setEnabled(true);
					}else
						buttonPlay.setEnabled(false);

					// Counts the chapter in work: with 2 of 5 chapters finished, "0/0" in the
					// template becomes "3/5". When all chapters are done, current exceeds the
					// count and the finished template is used with its "0" replaced by the chapter
					// count.
					int current = task.getFinishedChapters() + 1;
					String progressText = getString(R.string.progress_text_template);					
					if(current <= task.getChapterCount())
						progressText = progressText.replace("0/0", "" + current + "/" + task.getChapterCount());
					else
						progressText = getString(R.string.progress_finished_text_template).replace("0", "" + task.getChapterCount());
					Logger.debug(TAG, "status is " + task.getStatus() + ", " + progressText);
					statusValue += progressText;
					// Finished tasks also show the file type without its first character, e.g.
					// ".mp4" gives "mp4", plus the size of the task's media directory.
					if (task.getStatus() == 4) {
						String taskSize = FileSizeUtil.formatSize(FileUtil.getDirectorySize(task.getMediaDirOrDefault()));
						statusValue += task.getFileType().substring(1, task.getFileType().length()) + "文件 " + taskSize;
					}
						
						
					status.setText(statusValue);
					// Status -1, the media directory unmounted case, replaces all the text built
					// above.
					if (task.getStatus() == -1) {
						status.setText(getString(R.string.task_status_mediadir_unmounted));
					}
				}

				Button buttonExplore = (Button) v.findViewById(R.id.explore);

				View.OnClickListener exploreDownloadClickListener = new ExploreDownloadClickListener(
						this, task);
				buttonExplore.setOnClickListener(exploreDownloadClickListener);

				Button buttonPause = (Button) v.findViewById(R.id.stop);
				
				View.OnClickListener onClickListener = new ResumeDownloadClickListener(this,
						task, buttonPause);

				buttonPause.setOnClickListener(onClickListener);

				// Pause/start is disabled for completed tasks and status -1; otherwise a failed
				// task offers start and any other offers stop.
				if (task.isCompleted() || task.getStatus() == -1) {
					buttonPause.setEnabled(false);
				} else{
					
					buttonPause.setEnabled(true);					
					if(task.isFailed())
						buttonPause.setText(R.string.download_start_text);
					else
						buttonPause.setText(R.string.download_stop_text);
				}

				Button buttonDelete = (Button) v.findViewById(R.id.delete);
				View.OnClickListener deleteDownloadClickListener = new DeleteDownloadClickListener(
						this, task);
				buttonDelete.setOnClickListener(deleteDownloadClickListener);

				// Every getView call registers the row's task with the service, passing this
				// activity as its callback.
				Logger.debug(TAG, "registerProgressUpdater for " + task.getTaskId() + " " + DownloadServiceActivity.this);
				downloadService.registerCallback(task,
						DownloadServiceActivity.this);
			}

			ProgressBar progressBarHorizontal = (ProgressBar) v
					.findViewById(R.id.progress_horizontal);
			
			
			TextView progressInfoTv = (TextView) v
					.findViewById(R.id.progress_info_tv);
			progressInfoTv.setVisibility(View.GONE);
			// The bar uses a 0 to 100 scale fed by the current chapter's progress and is hidden
			// for completed tasks and status -1.
			progressBarHorizontal.setMax(100);
			
			if (task.isCompleted() || task.getStatus() == -1) {
				progressBarHorizontal.setVisibility(View.GONE);
				progressInfoTv.setVisibility(View.GONE);
			} else {
				progressBarHorizontal.setVisibility(View.VISIBLE);

				progressBarHorizontal
						.setProgress(task.getCurrentChapterProgress());
				// Shows buffered size over file size of the current chapter only when the task has
				// current info.
				if (task.getCurrentInfo() != null) {
					progressInfoTv.setVisibility(View.VISIBLE);
					progressInfoTv.setText(FileSizeUtil.formatSize(task.getCurrentInfo().currentCacheFileBufferSize) + "/"
							+ FileSizeUtil.formatSize(task.getCurrentInfo().fileSize));
				} else
					progressInfoTv.setVisibility(View.GONE);
			}
			return v;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Holds the activity directly and writes its downloadService field.
	 */
	private static class DownloadServiceConnection5 implements ServiceConnection {
		private DownloadServiceActivity downloadServiceActivity = null;

		public DownloadServiceConnection5(
				DownloadServiceActivity downloadServiceActivity) {
			this.downloadServiceActivity = downloadServiceActivity;
		}

		@Override
		public final void onServiceConnected(ComponentName className,
				IBinder iBinder) {
			// The cast requires the service's own DownloadBinder, i.e. a local binding. The
			// service must be stored before loadDownloadTasks and checkServiceStatus run, because
			// handleIntent and getView use it.
			downloadServiceActivity.downloadService = (DownloadService) ((DownloadService.DownloadBinder) iBinder)
					.getService();
			downloadServiceActivity.loadDownloadTasks();
			downloadServiceActivity.downloadService.registerStatusListener(downloadServiceActivity);
			// load the saved tasks if the service has not yet, then handle the launching intent
			checkServiceStatus(downloadServiceActivity);
			Logger.debug(TAG, "downloadService connected");
		}

		@Override
		public final void onServiceDisconnected(ComponentName className) {
			// From here on handleIntent only logs until a new connection arrives.
			downloadServiceActivity.downloadService = null;			
			Logger.debug(TAG, "downloadService disconnected");
		}
	}

	/**
	 * Orders tasks by sortField: "VideoName" compares names with a Chinese-locale Collator, while
	 * "TaskStatus" and any other value compare the decimal strings of status or task id with the
	 * same collator, so statuses 2 and 4 compare as "2" against "4".
	 */
	final class TaskComparator implements Comparator {

		private int sortOrder = 0;// sorting order.[0:ascending,1:descending]

		private String sortField = "";

		public final void setSortOrder(int aSortOrder) {
			this.sortOrder = aSortOrder;
		}

		public final void setSortField(String aSortField) {
			this.sortField = aSortField;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final int compare(Object arg0, Object arg1) {
			VideoDownloadTask node0 = (VideoDownloadTask) arg0;
			VideoDownloadTask node1 = (VideoDownloadTask) arg1;
			// A new Collator instance is fetched for every comparison.
			Collator myCollator = Collator.getInstance(Locale.CHINA);
			int compareResult = 0;

			if ("VideoName".equals(sortField)) {
				// A sortOrder equal to sortAscending (0) keeps argument order; any other value
				// swaps the arguments to reverse the result.
				if (sortOrder == sortAscending)
					compareResult = myCollator.compare(node0.getVideoName(),
							node1.getVideoName());
				else
					compareResult = myCollator.compare(node1.getVideoName(),
							node0.getVideoName());
			} else if ("TaskStatus".equals(sortField)) {
				if (sortOrder == sortAscending)
					compareResult = myCollator.compare("" + node0.getStatus(),
							"" + node1.getStatus());
				else
					compareResult = myCollator.compare("" + node1.getStatus(),
							"" + node0.getStatus());
			} else {
				if (sortOrder == sortAscending)
					compareResult = myCollator.compare("" + node0.getTaskId(),
							"" + node1.getTaskId());
				else
					compareResult = myCollator.compare("" + node1.getTaskId(),
							"" + node0.getTaskId());
			}
			return compareResult;
		}

	}
}
