/*
 * Shows the user's video downloads as a list with two tabs, finished (mode 1) and in progress
 * (mode 2), plus an edit state in which rows carry check boxes for deletion. The activity binds to
 * DownloadService on a background thread and is registered as each shown task's callback, so
 * onTaskChanged posts message codes to the handler and the list is redrawn. Incoming intents that
 * carry download extras become new service tasks through handleIntent. The static mode decides
 * which tasks TaskListAdapter shows, while currentTab and selectedTasks drive the check boxes and
 * the delete and select-all buttons. Deletion first widens the selection to whole assets and then
 * runs under a LoadingDialog.
 */
package com.allavel.krtvapp;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.common.FileSizeUtil;
import com.allavel.common.FileUtil;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.LoadingDialog;
import com.allavel.common.entity.DownloadTaskEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NewDownServiceActivity extends ListActivity implements DownloadService.ServiceStatusListener {
	static String TAG = "NewDownServiceActivity";
	
	private final String lastPlayKey = "lastPlayAsset";
    /**
     * Task lists for the rows; countTasksOfAsset and deleteSelectedAssets read groupedItems as a
     * list of groups and flatten it.
     */
    ArrayList<VideoDownloadTask> items = new ArrayList<VideoDownloadTask>();
    ArrayList<ArrayList<VideoDownloadTask>> groupedItems = new ArrayList<ArrayList<VideoDownloadTask>>();
    DownloadService downloadService = null;
    ServiceConnection serviceConnection = null;
    private boolean serviceBound = false;
    /**
     * Status codes compared with VideoDownloadTask.getStatus(), so they must match the values the
     * task reports; rows also check for -1 separately.
     */
    private final int statusPreparing = 0;
    private final int statusReady = 1;
    private final int statusDownloading = 2;
    private final int statusPaused = 3;
    private final int statusFinished = 4;
    private final int statusUnmounted = 5;
    Button downloadingButton;
    Button finishedButton;
    Button editButton;
    Button deleteButton;
    Button selectAllButton;
    LinearLayout columnLayout;
    /**
     * Every check box bound by getView is appended here, and updateEditColumn toggles all of them
     * at once.
     */
    ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Selected tasks keyed by task id, so selecting the same task twice keeps one entry.
     */
    Map<Long,VideoDownloadTask> selectedTasks = new HashMap<Long,VideoDownloadTask>();
    String currentTab = "list"; //del表示当前是删除状态
    static int mode; //1表示完成，2表示进行中
    /**
     * Flat copy of groupedItems, built only by deleteSelectedAssets when it is empty and then
     * reused.
     */
    ArrayList<VideoDownloadTask> allTasks = new ArrayList<VideoDownloadTask>();
    private View headerView;
    private TextView storageLabel = null;
    TextView warningLabel = null;
    TextView taskCountLabel = null;
    Context context = this;
    static Map registry = null;
    /**
     * Worker threads and service callbacks post message codes 0, 2 and 3 here rather than touching
     * views directly.
     */
    Handler handler = new NewDownServiceHandler(this);
    
    /**
     * Counts the tasks of one asset across all groups, which getView shows as the episode count;
     * for example two groups holding tasks of assets 7, 7 and 9 give 2 for asset 7.
     */
    private int countTasksOfAsset(long assetId){
		ArrayList<VideoDownloadTask> result = new ArrayList<VideoDownloadTask>();
		// With no groups there is nothing to flatten, so the count is 0.
		if(groupedItems==null||groupedItems.size()==0){
			return 0;
		}
		if(groupedItems!=null&&groupedItems.size()>0){
			ArrayList<VideoDownloadTask> tasks = new ArrayList<VideoDownloadTask>();
			int size = groupedItems.size();
			for(int i=0;i<size;i++){
				ArrayList<VideoDownloadTask> arrayList = (ArrayList<VideoDownloadTask>) groupedItems.get(i);
				tasks.addAll(arrayList);
			}
			if(tasks!=null&&tasks.size()>0){
				size = tasks.size();
				for (int i = 0; i < size; i++) {
					VideoDownloadTask task = (VideoDownloadTask) tasks.get(i);
					if (task.getEntity().getAssetId()==assetId) {
						result.add(task);
					}
				}
			}
		}
		if(result!=null&&result.size()>0){
			return result.size();
		}else{
			return 0;
		}
	}
	
	/**
	 * Builds the progress line from the chapter counters, using the next chapter to download as
	 * the position.
	 */
	private String getProgressText(VideoDownloadTask task) {
		// With 2 of 5 chapters finished this gives 3 <= 5, so "0/0" in the template becomes "3/5".
		if ((task.getFinishedChapters() + 1) <= task.getChapterCount()) {
			return this.getString(R.string.progress_text_template).replace(
					"0/0",
					(task.getFinishedChapters() + 1) + "/" + task.getChapterCount());
		} else {
			// using the format R.string.progress_finished_text_template
			return this.getString(R.string.progress_finished_text_template)
					.replace("0", task.getChapterCount() + "");
		}
	}
    
	/**
	 * Turns the download extras of an intent into a DownloadTaskEntity and queues it on the
	 * service, then refreshes the tab that is showing.
	 */
	final void handleIntent(Intent intent){
		Logger.log(TAG, "Handling intent");
		if(intent==null)return;
		String videoName = intent.getStringExtra("videoName");
		if(videoName==null)videoName="";
		// Missing extras fall back to defaults: video type 2, ids and idx 0, and asset type 0 via
		// ConvertUtil.NVL.
		int videoType = intent.getIntExtra("videoType", 2);
		String refererPage = intent.getStringExtra("refererPage");
		String fileType = intent.getStringExtra("fileType");
		long assetId = intent.getLongExtra("assetId", 0);
		int assetType = ConvertUtil.NVL(intent.getStringExtra("assetType"), 0);
		long itemId = intent.getLongExtra("itemId", 0);
    	long idx = intent.getLongExtra("idx", 0);
    	String showtime = intent.getStringExtra("showtime");
    	String assetName = intent.getStringExtra("assetName");
		// A task is only added when the service is already bound and the intent names a referer
		// page; otherwise the reason is logged and the intent is dropped.
		if(downloadService!=null&&refererPage!=null){
			DownloadTaskEntity entity = new DownloadTaskEntity();
			entity.setVideoName(videoName);
        	entity.setVideoType(videoType);
        	entity.setRefererPage(refererPage);
        	entity.setFileType(fileType);
        	entity.setAssetId(assetId);
        	entity.setAssetType(assetType);
        	entity.setItemId(itemId);
        	entity.setIdx(idx);
        	entity.setShowtime(showtime);
        	entity.setAssetname(assetName);
			downloadService.addTask(entity, false);
		}else{
			if(downloadService==null){
				Logger.log(TAG, "cannot handle intent: downloadService is null.");
			}else{
				Logger.log(TAG, "cannot handle intent: refererPage is null.");
			}
		}
		// The refresh runs even when no task was added: the in-progress tab reloads on a thread,
		// and the finished tab posts code 2, as onResume does.
		if(mode==2){
			startTaskListLoader();
		}else if(mode==1){
			Message message = Message.obtain(handler);
			message.what=2;
			message.sendToTarget();
		}
		
	}
	
	// shows or hides the delete column and the row check boxes
	final void updateEditColumn(int visibility){
		// The change only applies when the tab and the requested visibility agree, the delete tab
		// with VISIBLE or the list tab with GONE, so a mismatched call does nothing.
		if(currentTab.equals("del")&&visibility==View.VISIBLE||currentTab.equals("list")&&visibility==View.GONE){
			if(columnLayout.getVisibility()==View.GONE&&visibility==View.VISIBLE){
				columnLayout.setVisibility(visibility);
			}else if(columnLayout.getVisibility()==View.VISIBLE&&visibility==View.GONE){
				columnLayout.setVisibility(visibility);
			}
			int size = checkBoxes.size();
			for(int i=0;i<size;i++){
				checkBoxes.get(i).setVisibility(visibility);
			}
			// Delete is enabled only while something is selected, and the select-all button then
			// shows its opposite label.
			if(selectedTasks!=null&&selectedTasks.size()>0){
				selectAllButton.setText(getString(R.string.newdown_selected_opposite));
				deleteButton.setEnabled(true);
			}else{
				selectAllButton.setText(getString(R.string.newdown_selectedall));
				deleteButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Counts offline plays per asset in preferences under a key of asset type and id joined by an
	 * underscore, such as "3_42" for type 3 and asset 42; the stored count is read and written
	 * back plus one.
	 */
	final void increaseAssetPlayCount(VideoDownloadTask task){
		if(task!=null&&task.getEntity()!=null){
			int count = PreferenceSettings.getIntPref(getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey,
					task.getEntity().getAssetType()+"_"+task.getEntity().getAssetId());
			PreferenceSettings.putIntPref(getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey,
					task.getEntity().getAssetType()+"_"+task.getEntity().getAssetId(), count+1);
		}
	}
	
	/**
	 * Posts the text as message code 3 so that callers on other threads can hand text to the
	 * handler.
	 */
	final void sendTextMessage(String text){
		Message message = Message.obtain(handler);
		message.what=3;
		message.obj=text;
		message.sendToTarget();
	}
	
    /**
     * Reads the download directory chosen in settings, which is null if never set, and fills the
     * header with total, used and free space.
     */
    final void refreshStorageInfo(){
        String ksMediaFileRootDir = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.setting_download_dir_key), null);
        Logger.log(TAG, "ksMediaFileRootDir = " + ksMediaFileRootDir);
        // Free space is formatted here through formatSize, while total and used come from
        // FileSizeUtil already as strings.
        String memMsg = this.getString(R.string.totalSize) + FileSizeUtil.getTotalSize(ksMediaFileRootDir) + ", "+this.getString(R.string.alreadySize)+FileSizeUtil.getUsedSize(ksMediaFileRootDir)+", "+this.getString(R.string.freeSize)+FileSizeUtil.formatSize(FileSizeUtil.getAvailableSize(ksMediaFileRootDir));
        if(storageLabel!=null){
            storageLabel.setText(memMsg);
            storageLabel.setVisibility(View.VISIBLE);
        }
	}
    
    /**
     * Copies the selected tasks into an array and deletes them through DeleteAssetsTask inside a
     * LoadingDialog; the task, the callback and the error callback all receive the same array.
     */
    final void deleteSelectedTasks(){
    	VideoDownloadTask[] fas = new VideoDownloadTask[selectedTasks.size()];
    	Object[] keys = selectedTasks.keySet().toArray();
        int i=0;
    	for(Object k: keys){
    		// Keys are Longs, so parsing their text yields the same key and each lookup finds its
    		// task.
    		long l = Long.parseLong(k.toString());
    		if(selectedTasks.containsKey(l))fas[i]=selectedTasks.get(l);
    		i++;
    	}
    	// With nothing selected, no dialog is shown.
    	if(fas.length==0)return;
    	Logger.log(TAG, "fas.length======" + fas.length);
    	LoadingDialog ld = new LoadingDialog(this.context);
    	ld.setMessage("下载空间资产删除中...");
    	// 开始执行删除资产的任务
    	ld.setTask(new DeleteAssetsTask(this, fas));
    	// 删除的回调
    	ld.setCallback(new DeleteAssetsCallback(this, fas));
    	// 删除的错误回调
    	ld.setErrorCallback(new DeleteAssetsErrorCallback(this));
    	ld.show();
    }
    
    /**
     * Binding only starts while no connection exists, and it runs on a new thread so onCreate and
     * onResume do not wait for it.
     */
    final void connectService(){
    	if(serviceConnection==null){
    		new Thread(new ServiceBindRunnable4(this)).start();
    	}
    }
    
    // a selected task selects every task of the same asset before deleting
    final void deleteSelectedAssets(){
    	// Expands the selection to every task of each selected task's asset before deleting, so an
    	// asset is never left partly deleted.
    	if(selectedTasks.size()==0)return;
    	// allTasks is filled once from groupedItems and kept for later calls.
    	if(allTasks.size()==0){
    		int size = groupedItems.size();
    		for(int i=0;i<size;i++){
    			ArrayList<VideoDownloadTask> list = groupedItems.get(i);
    			allTasks.addAll(list);
    		}
    	}
    	int size = allTasks.size();
    	// Groups tasks by asset id; for example tasks 1 and 2 of asset 7 and task 3 of asset 8
    	// give {7: [1, 2], 8: [3]}.
    	Map<Long,ArrayList<VideoDownloadTask>> tasksByAsset = new HashMap<Long,ArrayList<VideoDownloadTask>>();
    	for(int i=0;i<size;i++){
    		VideoDownloadTask task = allTasks.get(i);
    		ArrayList<VideoDownloadTask> list;
    		if(tasksByAsset.containsKey(task.getEntity().getAssetId())){
    			list = tasksByAsset.get(task.getEntity().getAssetId());
    		}else{
    			list = new ArrayList<VideoDownloadTask>();
    		}
    		list.add(task);
    		tasksByAsset.put(task.getEntity().getAssetId(), list);
    	}
    	ArrayList<VideoDownloadTask> toDelete = new ArrayList<VideoDownloadTask>();
    	if(tasksByAsset.size()>0){
    		for(int i=0;i<size;i++){
    			VideoDownloadTask task = allTasks.get(i);
    			// Selecting only task 1 from that example adds tasks 1 and 2 to toDelete; an asset
    			// added twice is harmless because selectedTasks is keyed by task id.
    			if(selectedTasks.containsKey(task.getTaskId())){
    				toDelete.addAll(tasksByAsset.get(Long.valueOf(task.getEntity().getAssetId())));
    			}
    		}
    	}
    	if(toDelete.size()>0){
    		int count = toDelete.size();
    		for(int i=0;i<count;i++){
    			VideoDownloadTask task = toDelete.get(i);
    			selectedTasks.put(task.getTaskId(), task);
    		}
    	}
    	// selectedTasks now covers whole assets and is what deleteSelectedTasks removes.
    	deleteSelectedTasks();
    }
    
    // waits for the download service with a loading dialog while it is still starting
    final void loadServiceAndHandleIntent(){
    	Logger.log(TAG, "DownloadService.serviceStatus = " + DownloadService.serviceStatus);
    	// While the service reports SERVICE_STATUS_NONE the intent is not handled here; otherwise
    	// the current intent is handled at once.
    	if(DownloadService.serviceStatus==DownloadService.SERVICE_STATUS_NONE){
    		LoadingDialog ld = new LoadingDialog(this);
    		ld.setMessage("下载服务载入中...");
    		ld.setTask(new InitDownloadTasksTask(this));
    		ld.setCallback(new DownloadTaskCallback(this));
    		ld.setErrorCallback(new DownloadTimeoutCallback(this));
    		ld.show();
    	}else{
    		handleIntent(getIntent());
    	}
    }
    
    /**
     * Called by the service for registered tasks; mode 2 posts code 0 and every other mode posts
     * code 2, so the handler decides the redraw.
     */
    @Override
    public final void onTaskChanged(){
		if(mode==2){
			Message message = Message.obtain(handler);
	        message.what=0;
	        message.sendToTarget();
		}else{
			Message message = Message.obtain(handler);
	        message.what=2;
	        message.sendToTarget();
		}
	}
    
    /**
     * Starts the service so it runs apart from this binding, then binds with BIND_AUTO_CREATE
     * through the existing serviceConnection; the boolean from bindService is only logged.
     */
    final void startAndBindService(){
    	try {
	    	this.getApplicationContext().startService(new Intent(this, DownloadService.class));
			// bind the service:
			if(this.getApplicationContext().bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE)){
				Logger.log(TAG, "succeeding in binding service");
			}else{
				Logger.log(TAG, "failed in binding service");
			}
			serviceBound = true;
    	}catch (Exception e) {
    		serviceBound = false;
		}
    }
    
    /**
     * Each call starts a new ListRefreshThread, so repeated calls are not merged.
     */
    protected final void startTaskListLoader() {
    	new ListRefreshThread(this).start();
    }
    
    /**
     * Orders tasks by their ids compared as decimal strings with the arguments swapped, so the
     * order is descending by text: ids 9 and 10 give "10" compared with "9", and 9 comes first.
     */
    final class TaskIdComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            VideoDownloadTask t1 = (VideoDownloadTask)o2;
            VideoDownloadTask t2 = (VideoDownloadTask)o1;
            return String.valueOf(t1.getTaskId()).compareTo(String.valueOf(t2.getTaskId()));
        }
    }
    /**
     * Orders tasks for display; two tasks of asset type 12 need non-null showtimes, because the
     * strings are compared directly.
     */
    final class TaskOrderComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            VideoDownloadTask t1 = (VideoDownloadTask)o1;
            VideoDownloadTask t2 = (VideoDownloadTask)o2;
            int a1 = t1.getEntity().getAssetType();
            int a2 = t2.getEntity().getAssetType();
            // Type 12 tasks come before other tasks. Between two type 12 tasks the showtime
            // strings are compared in reverse, so later showtimes come first.
            if(a1 == 12 && a2 == 12){
            	return t2.getEntity().getShowtime().compareTo(t1.getEntity().getShowtime());
            }else if(a1 == 12 || a2 == 12){
            	return a1 == 12 ? -1 : 1;
            }else{
                long l1 = t1.getEntity().getIdx();
                long l2 = t2.getEntity().getIdx();
                // Idx values compare as numbers, so idx 2 sorts before idx 10.
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            }
        }
    }
    /**
     * Builds one row per task and hides rows that do not belong to the current mode instead of
     * filtering the list.
     */
    final class TaskListAdapter extends ArrayAdapter<VideoDownloadTask> {
    	public TaskListAdapter (Context context, ArrayList<VideoDownloadTask> list) {
            super(context,R.layout.newdownservice_activerow, list);
        }
        final NewDownServiceActivity activity = NewDownServiceActivity.this;
        
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final View v;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)NewDownServiceActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.newdownservice_activerow, null);
            } else {
                v = convertView;
            }
            // A recycled row may have been hidden for another task, so it is made visible again
            // before the mode checks.
            v.setVisibility(View.VISIBLE);
            VideoDownloadTask t = getItem(position);
            if (t!=null) {
            	// The in-progress tab hides completed tasks and the finished tab hides incomplete
            	// ones; hidden rows return early without binding anything.
            	if(mode == 2){
            		if(t.isCompleted()){v.setVisibility(View.GONE);return v;}
            	}else if(mode == 1){
            		if(!t.isCompleted()){v.setVisibility(View.GONE);return v;}
            	}
                CheckBox cb = (CheckBox)v.findViewById(R.id.delete_ckb);
                if (cb!=null) {
                    // The check box does not take focus, so the row itself keeps receiving focus
                    // and clicks, and onListItemClick toggles the box.
                    cb.setFocusable(false);
                    cb.setFocusableInTouchMode(false);
                    cb.setClickable(false);
                    cb.setVisibility(currentTab.equals("del")?View.VISIBLE:View.GONE);
                    cb.setChecked(selectedTasks.containsKey(t.getTaskId()));
                    cb.setTag(((VideoDownloadTask)getItem(position)).getTaskId());
                    // Each bind appends the box again, so reused rows appear more than once in
                    // checkBoxes; updateEditColumn simply sets all of them.
                    checkBoxes.add(cb);
                    cb.setOnClickListener(new ItemCheckChangeListener(this, t));
                }
				final ImageView logo = (ImageView) v.findViewById(R.id.asset_poster);
				final TextView assetName = (TextView) v.findViewById(R.id.assetsname);
				final TextView downloadStatus = (TextView) v.findViewById(R.id.download_speed);
				final TextView episodeSize = (TextView) v.findViewById(R.id.episodesize);
				final ImageView downloadStatusBtn = (ImageView) v.findViewById(R.id.downloadingicon);
                final ImageView playButton = (ImageView) v.findViewById(R.id.playepisode);
                // In progress, status text and icon are shown and the play button appears only
                // once at least one chapter has finished; the finished tab instead shows the
                // episode count and a play button with a different image.
                if(mode == 2){
                	downloadStatusBtn.setVisibility(View.VISIBLE);
                	downloadStatus.setVisibility(View.VISIBLE);
                	episodeSize.setVisibility(View.GONE);
                	playButton.setVisibility(View.GONE);
                	if(t.getFinishedChapters() > 0 && playButton != null && logo != null){
                	    logo.setOnClickListener(null);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setImageResource(R.drawable.playbar);
                    }
                }else if(mode == 1){
                	downloadStatusBtn.setVisibility(View.GONE);
                    downloadStatus.setVisibility(View.INVISIBLE);
                	playButton.setVisibility(View.VISIBLE);
                	episodeSize.setVisibility(View.VISIBLE);
                	playButton.setImageResource(R.drawable.newdown_gather_sd);
                }
                logo.setOnClickListener(new ItemClickListener(this, t, playButton, cb));
                if(episodeSize != null){
                	episodeSize.setText(countTasksOfAsset(t.getEntity().getAssetId())+"");
                }
                if(logo!=null){
                	// The loading image is shown first; then the cover file is decoded, and if the
                	// decode returns null or runs out of memory, the no-image picture is used.
                	logo.setImageResource(R.drawable.loading);
                	Bitmap bmp = null;
                	try{
                		bmp = BitmapFactory.decodeFile(t.getCoverFilePath());
                	}catch(OutOfMemoryError e){
                		
                	}
                    if (bmp != null){
                        logo.setImageBitmap(bmp);
                    } else {
                        logo.setImageResource(R.drawable.nodownloadedimage);
                    }
                }
                if (assetName != null) {
                	assetName.setTag(t.getTaskId()+"");
                	// A recycled row drops the listener of the task it showed before.
                	assetName.setOnClickListener(null);
                	// In the finished tab the asset name is preferred, falling back to the video
                	// name, while the in-progress tab always shows the video name.
                	String aname = t.getAssetName() != null ? t.getAssetName() : t.getVideoName();
                	if(mode == 2){
                		assetName.setText(t.getVideoName());
                	}else{
                		// The name is underlined and opens asset details only for finished tasks
                		// with a positive asset id and type; all other rows show plain text.
                		if(t.getEntity() != null && t.getEntity().getAssetId() > 0 && t.getEntity().getAssetType() > 0){
                			if(t.getStatus() == 4 && mode == 1){
                				assetName.setText(Html.fromHtml("<u>"+aname+"</u>"));
            					assetName.setOnClickListener(new AssetDetailClickListener(this, t, assetName));
                			}else{
                				assetName.setText(aname);
                			}
                		}else{
                			assetName.setText(aname);
                		}
                	}
                }
                if (downloadStatus!=null) {
                    downloadStatus.setText(NewDownServiceActivity.this.getString(R.string.task_status_preparing));
                    String s1 = "";
                    switch(t.getStatus()) {
                    	case statusPreparing : 
                    		s1 = NewDownServiceActivity.this.getString(R.string.task_status_preparing)+"  ";
                    		break;
                        case statusReady: 
                        	s1 = NewDownServiceActivity.this.getString(R.string.task_status_ready)+"  ";
                        	// A ready task that has been retried, for example with retry count 2,
                        	// is prefixed "第3次", one more than the count.
                        	if(t.getRetryCount()> 0){
                        		s1="第"+(t.getRetryCount()+1)+"次"+s1;
                        	}
                            break;
                        case statusDownloading: 
                        	// A positive speed shows as "120KB/s．", -1 shows the ready text, and 0
                        	// shows the busy text.
                        	if (t.getSpeed() > 0) {
                                s1 = t.getSpeed() + "KB/s．";
                            } else if(t.getSpeed() == -1) {
                            	s1 = NewDownServiceActivity.this.getString(R.string.task_status_ready)+"  ";
                            } else {
                                s1 = NewDownServiceActivity.this.getString(R.string.task_status_busy)+"  ";
                            }
                            break;
                        case statusPaused: 
                        	s1 = NewDownServiceActivity.this.getString(R.string.task_status_paused)+"  ";
                            break;
                        case statusFinished: 
                        	s1 = NewDownServiceActivity.this.getString(R.string.task_status_finished);
                            break;
                    }
                    // The progress text is appended after the status label for every status;
                    // status -1 below replaces the whole line.
                    String progressForPlaying = getProgressText(t);
                    Logger.log(TAG, "status is " + t.getStatus() + ", " + progressForPlaying);
                    s1 = s1 + progressForPlaying;
                    if(t.getStatus() == 4){
                    	String memSize = FileSizeUtil.formatSize(FileUtil.getDirectorySize(t.getMediaDirOrDefault()));
                    	// For a finished task the file type without its first character is added,
                    	// so ".mp4" shows as "mp4", followed by the formatted size of the media
                    	// directory.
                    	s1 = s1 + t.getFileType().substring(1, t.getFileType().length())+"文件"+" "+memSize;
                    }else if(t.getStatus() == -1){
                    	s1 = NewDownServiceActivity.this.getString(R.string.task_status_mediadir_unmounted);
                    }
                    downloadStatus.setText(s1);
                }
                if(downloadStatusBtn != null){
                	// Preparing, ready and downloading show the pause icon and paused shows the
                	// download icon; any other status keeps resource id 0, which leaves the icon
                	// empty.
                	int i = 0;
                	switch (t.getStatus()) {
						case statusPreparing:
						case statusReady: 
						case statusDownloading: 
							i = R.drawable.newdown_pause;
							break;
						case statusPaused: 
							i = R.drawable.svdownload;
							break;
						default: 
							break;
					}
                	downloadStatusBtn.setImageResource(i);
                	
                }
                Logger.log(TAG, "registerProgressUpdater for " + t.getTaskId() + " ");
                // Each bind registers this activity for the task's changes, which is how
                // onTaskChanged is reached.
                downloadService.registerCallback(t, NewDownServiceActivity.this);	
            }
            // The progress bar reads t outside the null check above, so a null item reaches this
            // point.
            ProgressBar pb = (ProgressBar)v.findViewById(R.id.progress_horizontal);
            final TextView taskSize = (TextView)v.findViewById(R.id.downloaded_assetsize);
            pb.setMax(100);
            // In the in-progress tab a completed or unmounted task hides its bar and posts code 0
            // so that the list is refreshed.
            if((t.isCompleted()||t.getStatus()==-1)&&mode==2){
            	pb.setVisibility(View.GONE);
            	Message message = Message.obtain(handler);
                message.what=0;
                message.sendToTarget();
            }else if(mode == 2){
            	pb.setVisibility(View.VISIBLE);
            	// The bar is on a 0 to 100 scale for the current chapter, and the size text shows
            	// buffered bytes over file size when download info exists.
            	pb.setProgress(t.getCurrentChapterProgress());
                if (t.getCurrentInfo() != null) {
                	taskSize.setVisibility(View.VISIBLE);
                    taskSize.setText(FileSizeUtil.formatSize(t.getCurrentInfo().currentCacheFileBufferSize)+"/"+FileSizeUtil.formatSize(t.getCurrentInfo().fileSize));
                } else {
                    taskSize.setVisibility(View.GONE);
                }
            }else if(mode == 1){
            	taskSize.setVisibility(View.GONE);
            	pb.setVisibility(View.GONE);
            }
            return v;
        }
    }    
    
    /**
     * Sets up the finished tab as the start mode, attaches the header with the storage, warning
     * and count labels, starts binding the service, and wires the tab and edit buttons.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.newdownservice_activity);
        NavigationBar.setupBottomBar(this);
        mode = 1;
        this.headerView = View.inflate(context, R.layout.newdown_headview, null);
        // The header is added as not selectable and takes list position 0, which onListItemClick
        // skips.
        this.getListView().addHeaderView(this.headerView, null, false);
        this.storageLabel = (TextView)this.headerView.findViewById(R.id.memoryslable);
        if(storageLabel!=null){
        	storageLabel.setVisibility(View.GONE);
        }
        this.taskCountLabel = (TextView)this.headerView.findViewById(R.id.newdown_task_count);
        if(taskCountLabel!=null){
        	this.taskCountLabel.setVisibility(View.VISIBLE);
        }
        this.warningLabel = (TextView)this.headerView.findViewById(R.id.warninglable);
        if(warningLabel!=null){
            warningLabel.setVisibility(View.VISIBLE);
        }
        // The adapter starts empty; rows arrive once the handler or the list loader fills it.
        setListAdapter(new TaskListAdapter(this,new ArrayList<VideoDownloadTask>()));
        // start the service:
        connectService();
		// Because binding runs on another thread, the finished list is only refreshed here if both
		// the connection and the service already exist.
		if(mode ==1){
			if(serviceConnection!=null&&downloadService!=null){
				Message	message = Message.obtain(handler);
				message.what=2;
				message.sendToTarget();
			}
		}
        this.downloadingButton = (Button)this.findViewById(R.id.downloadding_button);
        this.finishedButton = (Button)this.findViewById(R.id.download_finished_button);
        this.editButton = (Button)this.findViewById(R.id.newdown_edit_button);
        this.deleteButton = (Button)this.findViewById(R.id.deleteselected);
        this.selectAllButton = (Button)this.findViewById(R.id.seletectallbutton);
        this.columnLayout = (LinearLayout)this.findViewById(R.id.newdown_column);
        if(downloadingButton!=null&&finishedButton!=null){
        	downloadingButton.setOnClickListener(new DownloadingTabClickListener(this));
        	finishedButton.setOnClickListener(new FinishedTabClickListener(this));
        }
        if(editButton!=null&&deleteButton!=null&&selectAllButton!=null){
        	editButton.setOnClickListener(new NewDownActivityHolder(this));
        }
        Button backButton = (Button)this.findViewById(R.id.newdown_back_button);
        if(backButton!=null)backButton.setVisibility(View.INVISIBLE);
	    // The last upload time is read in milliseconds; 259200000 is 3 × 86,400,000, three days.
	    long lastDrTime = PreferenceSettings.getLongPref(getApplication(),
	    		UrlConstants.offlinePlayAssetDrPreferenceKey,
	    		UrlConstants.lastOfflineDrKey);
	    // runs at most once every three days
	    if(System.currentTimeMillis() - lastDrTime > 259200000L){
	    	new ServiceOfflineRecordUploader(this).start();
	    }
		new TipsFetchThread2(this).start();
    }
    
    /**
     * Unbinds through the application context, which is the context that bound the service;
     * IllegalArgumentException means no binding was active.
     */
    @Override
	protected void onDestroy() {
    	Logger.debug(TAG, "Stop looping the child thread's message queue");
    	if(serviceConnection!=null){
    		try{
    			getApplicationContext().unbindService(serviceConnection);
    		}catch(IllegalArgumentException e){
    			Logger.log(TAG, "service was not bound");
    		}
    	}
		super.onDestroy();
	}

	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the header view added in onCreate.
		if(position==0)return;
		// Removing the header offset turns the list position into the adapter index.
		position=position-1;
		if(position==getListAdapter().getCount())return;
        VideoDownloadTask t = (VideoDownloadTask)(getListAdapter().getItem(position));
        Logger.log(TAG, "currenttime=="+System.currentTimeMillis()+"=="+"position=="+position);
        if(mode==2&&t!=null){
        	
        	// In the delete tab a click toggles the row's check box and its entry in
        	// selectedTasks, then updates the delete and select-all buttons to match.
        	if(currentTab.equals("del")){
        		CheckBox cb = (CheckBox)v.findViewById(R.id.delete_ckb);
        		if(cb.isChecked()){
        			cb.setChecked(false);
        			selectedTasks.remove(t.getTaskId());
        		}else{
        			cb.setChecked(true);
        			selectedTasks.put(t.getTaskId(), t);
        		}
        		if(selectedTasks.size() == 0){
					deleteButton.setEnabled(false);
				}else{
					deleteButton.setEnabled(true);
				}
	        	if(selectedTasks.size()>0){
					selectAllButton.setText(getString(R.string.newdown_selected_opposite));
				}else{
					selectAllButton.setText(getString(R.string.newdown_selectedall));
				}
        	}else if(currentTab.equals("list")){
        		// In the in-progress list tab, clicking an unfinished task either resumes a failed
        		// download through CheckSegmentTask in a dialog or removes a running task from the
        		// service queues and shows the download icon.
        		if (downloadService != null && t.getStatus() != statusFinished) {
        			ImageView btnView = (ImageView)v.findViewById(R.id.downloadingicon);		
                	if(btnView != null){
        	        	if(t.isFailed()){
        	        		btnView.setImageResource(R.drawable.newdown_pause);
        	        	}else{
        	        		btnView.setImageResource(R.drawable.svdownload);
        	        	}
                	}
                	final TextView sizeView = (TextView)v.findViewById(R.id.downloaded_assetsize);
                	if(t.isFailed()){
                		LoadingDialog ld = new LoadingDialog(this);
	           				ld.setMessage("开启续传...");
	           				ld.setTask(new CheckSegmentTask(this, t));
	           				ld.setCallback(new DialogCallback(this));
	           				ld.setErrorCallback(new DownloadStartErrorCallback(this,sizeView,btnView));
	           				ld.show();
                	}else {
                			btnView.setImageResource(R.drawable.svdownload);
                			downloadService.removeTaskFromQueues(t);
                	}
        		}
        	}
        }else if(mode==1&&t!=null){
        	if(currentTab.equals("del")){
        		CheckBox cb = (CheckBox)v.findViewById(R.id.delete_ckb);
        		if(cb.isChecked()){
        			cb.setChecked(false);
        			selectedTasks.remove(t.getTaskId());
        		}else{
        			cb.setChecked(true);
        			selectedTasks.put(t.getTaskId(), t);
        		}
        		if(selectedTasks.size() == 0){
					deleteButton.setEnabled(false);
				}else{
					deleteButton.setEnabled(true);
				}
	        	if(selectedTasks.size()>0){
					selectAllButton.setText(getString(R.string.newdown_selected_opposite));
				}else{
					selectAllButton.setText(getString(R.string.newdown_selectedall));
				}
        	}else if(currentTab.equals("list")){
        		// In the finished list tab, clicking a finished task opens NewDownAssetActivity
        		// for its asset, passing the asset name or, if it is empty, the video name.
        		if(t.getStatus()==statusFinished){
        			long assetId = t.getEntity().getAssetId();
    				String assetName = t.getEntity().getAssetname();
    				String videoName = t.getEntity().getVideoName();
    				Intent intent = new Intent();
    				intent.setClass(context, NewDownAssetActivity.class);
    				intent.putExtra("assetid", assetId);
    				intent.putExtra("assetname", (assetName!=null&&assetName.length()>0)?assetName:videoName);
    				context.startActivity(intent);
        		}
        	}
        }
    }
    
    /**
     * setIntent makes later getIntent calls return this intent before it is handled.
     */
    @Override
	protected void onNewIntent(Intent intent) {
    	Logger.log(TAG, "handling new intent");
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Storage may have changed while the activity was stopped, so the figures and the user status
	 * are refreshed on the way back.
	 */
	@Override
	protected void onRestart() {
		refreshStorageInfo();
		NavigationBar.loadUserStatus(this);
		super.onRestart();
	}

	/**
	 * Each resume leaves edit mode: the delete column is hidden, the edit button is reset and the
	 * tab goes back to "list".
	 */
	@Override
	protected void onResume() {
		refreshStorageInfo();
		columnLayout.setVisibility(View.GONE);
    	editButton.setText(getString(R.string.newdown_edit_lable));
    	editButton.setEnabled(true);
    	currentTab = "list";
		// The finished tab marks its button as selected and posts code 2; the in-progress tab
		// binds if no connection exists yet, or else reloads its list.
		if(mode == 1){
			     downloadingButton.setBackgroundResource(R.drawable.newdownloading_nor);
	        	 finishedButton.setBackgroundResource(R.drawable.newdownfinished_sel);
	        	 Message	message = Message.obtain(handler);
			     message.what=2;
			     message.sendToTarget();
		}else if(mode == 2){
			downloadingButton.setBackgroundResource(R.drawable.newdownloading_sel);
        	finishedButton.setBackgroundResource(R.drawable.newdownfinished_nor);
        	if(serviceConnection==null){
				connectService();
			}else{
                startTaskListLoader();
			}
		}
        super.onResume();
	}
}
