/*
 * Runs as an Android Service that keeps the video download tasks, persists each one as a cover
 * image and a ".task" properties file under downloadDir, and schedules them between a downloading
 * list capped by PreferenceSettings.getActiveTaskCount and a waiting list. Clients bind through
 * DownloadBinder, call loadTasks once to rebuild the lists from disk, then add tasks with the
 * public addTask, which funnels into the private four-flag addTask. When a download leaves the
 * running set, removeDownloadingTask promotes waiting tasks and drops foreground mode once nothing
 * runs. The static serviceStatus gates whether new tasks may start at once. User messages pass
 * through a Handler, and the foreground calls go through methods that onCreate looks up by
 * reflection.
 */
package com.allavel.krtvapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.allavel.common.FileSizeUtil;
import com.allavel.common.FileUtil;
import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.VideoDownloadTask;
import com.allavel.common.entity.BatchDownEpisodeInfo;
import com.allavel.common.entity.DownloadTaskEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadService extends Service
{
    static String TAG = "DownloadService";
    /**
     * Moves from NONE to INITIALIZING to READY inside loadTasks, and onCreate resets it to NONE.
     * Being static, it is shared by every instance and readable by callers without a service
     * reference.
     */
    public static int serviceStatus = 0;
    public static int SERVICE_STATUS_NONE = 0;
    public static int SERVICE_STATUS_INITIALIZING = 1;
    public static int SERVICE_STATUS_READY = 2;
    /**
     * Cap on allTasks.size(), checked only when a new key is added; reaching it returns -1 with a
     * message.
     */
    public  static int MAX_TASK_COUNT = 1000;
    /**
     * Set by the detail screens before they add a task; the service does not read it.
     */
    public static int startMode = 0;
    private File downloadDir = null;
    private File mediaFileDir = null;
    /**
     * Every listed task, newest first, because addTask inserts at index 0; getActiveTasks moves
     * tasks with status 4 out of it into finishedTasks.
     */
    ArrayList<VideoDownloadTask> allTasks = new ArrayList();    
    /**
     * The paths that start a task (addTask, startWaitingTasks, resumeTask) only add here while the
     * size is below the active-task count.
     */
    ArrayList<VideoDownloadTask> downloadingTasks = new ArrayList();
    /**
     * addTask inserts at index 0, resumeTask appends, and startWaitingTasks takes from the end. So
     * tasks queued by addTask start in arrival order, but a resumed task is taken before all of
     * them.
     */
    ArrayList<VideoDownloadTask> waitingTasks = new ArrayList();
    /**
     * Keyed by getReferKey; the presence of a key is what marks a task as listed, for duplicate
     * rejection in addTask and for cancelTask. Listeners are held weakly so a gone screen is not
     * kept alive.
     */
    HashMap<String,ArrayList<WeakReference<ServiceStatusListener>>> callbacks = new HashMap();
    WeakReference<ServiceStatusListener> statusListener = null;
    private ArrayList<VideoDownloadTask> finishedTasks = new ArrayList<VideoDownloadTask>();
    /**
     * Read from PreferenceSettings.isAutoResume in onCreate; loadTasks passes it as the "schedule"
     * flag for restored tasks.
     */
    private boolean resumeOnInit = false;	
    NotificationManager notificationManager = null;    
    HashMap<Long, RemoteViews> notificationViews = new HashMap<Long, RemoteViews>();
    
    public interface ServiceStatusListener
    {
    	void onTaskChanged();
    }
    
    /**
     * Always takes the scheduling path (second flag true); the last argument only suppresses the
     * queue message.
     */
    private int addTask(VideoDownloadTask paramVideoDownloadTask, boolean paramBoolean1,boolean paramBoolean2)
    {
      return addTask(paramVideoDownloadTask, paramBoolean1, true, paramBoolean2);  	
    }
    
    /**
     * Flags: paramBoolean1 allows starting now, paramBoolean2 schedules at all (false only writes
     * image and task file), paramBoolean3 silences the queue message. Returns -1 for duplicate,
     * over limit, completed or unmatched results; 0 or 1 for file errors; 3 when saved and started
     * or queued; the queue path can also return 4.
     */
    private int addTask(VideoDownloadTask paramVideoDownloadTask, boolean paramBoolean1, boolean paramBoolean2,boolean paramBoolean3)
    {
    	ArrayList<WeakReference<ServiceStatusListener>> localArrayList = callbacks.get(paramVideoDownloadTask.getReferKey());
    	
    	// A duplicate key is rejected with a message and -1; the new object is not added anywhere.
    	if (localArrayList != null) {
    		showMessage(paramVideoDownloadTask.getVideoName() + getString(R.string.already_existed));
    		Logger.debug(TAG, "Task Key is " + paramVideoDownloadTask.getReferKey());
    	} else {
    		if (allTasks.size() >= MAX_TASK_COUNT) {
				showMessage(getString(R.string.over_max_downloads_text));
				return -1;
			}
    		// The key and list entry are registered before any file work, so the task stays listed
    		// even when a later step returns 0 or 1.
    		this.callbacks.put(paramVideoDownloadTask.getReferKey(), new ArrayList<WeakReference<ServiceStatusListener>>());
    		this.allTasks.add(0, paramVideoDownloadTask);
    		
    		// Attached before the completed check, so completed tasks restored by loadTasks also
    		// get a listener.
    		paramVideoDownloadTask.onChapterStart(new DownloadTaskListener(this,paramVideoDownloadTask));
    		
    		// Completed tasks stay listed but are neither written nor scheduled.
    		if (paramVideoDownloadTask.isCompleted())
    		{
    		  return -1;
    		}
    		
    		int i;
    		// Save-only path: the task is written but joins neither list. A downloadToFile result
    		// of 2, or a saveTaskInfo result other than 1 or 3, falls out of the switch to the
    		// final -1.
    		if (!paramBoolean2) {
    			i = downloadToFile(paramVideoDownloadTask);
    			switch(i){
                 case -1:
                 case 0:
                 case 1:
                	return i;
                	
                 case 3:
                 case 4:
                    // Results 3 (image written) and 4 (no image URL or no stream) both go on to
                    // save the task file, so a missing cover does not block the task.
                    int savetask = saveTaskInfo(paramVideoDownloadTask);
                	Logger.debug(TAG, "savetask=1===========" + savetask);
                	if (savetask == 1) {
        				return 1;
        			} else if (savetask == 3) {
        				return 3;
        			}
                	
                break;
                }
    		}else {
    			// Queues when all slots are busy or when the caller may not start now, as during
    			// loadTasks before READY. Example: active count 2 with 2 downloading puts the task
    			// here.
    			if ((this.downloadingTasks.size() >= PreferenceSettings.getActiveTaskCount(this)) || (!paramBoolean1))
    			{
    				i = downloadToFile(paramVideoDownloadTask);
    				switch(i){
         				case -1:
         				case 0:
         				case 1:
         					return i;               
         				case 4:
         				case 3:
         				int savetask = saveTaskInfo(paramVideoDownloadTask);
         				Logger.debug(TAG, "savetask=3===========" + savetask);
         				if (savetask == 1) {
         					return 1;
         				} else if (savetask == 3) {
         					// reset runs before the task joins the waiting list; startWaitingTasks
         					// later starts it with start3(true).
         					paramVideoDownloadTask.reset();
         					this.waitingTasks.add(0, paramVideoDownloadTask);
         					if(!paramBoolean3){
         					  showMessage(getString(R.string.put_into_queue_text));
         					}
         					i = 3;
         				}
         				// When saving returns neither 1 nor 3, this returns the downloadToFile
         				// code; e.g. image 4 then save 0 gives 4.
         				return i;
   				}
    		  }else {
    			// A slot is free and starting is allowed: the task goes to the front of
    			// downloadingTasks and restarts at once.
    			i = downloadToFile(paramVideoDownloadTask);
   				switch(i){
             				case -1:
             				case 0:
             				case 1:
             					return i;               
             				case 4:
             				case 3:
             				int savetask = saveTaskInfo(paramVideoDownloadTask);
             				Logger.debug(TAG, "savetask=2===========" + savetask);
             				if (savetask == 1) {
         						return 1;
         					} else if (savetask == 3) {
         						this.downloadingTasks.add(0, paramVideoDownloadTask);
         						paramVideoDownloadTask.restart();
         						return 3;
         					}
       				    break;       				
    			 }
    		  }
    		}
    	}
    	  	  
    	return -1;
    }
    
    /**
     * Static so code holding only a service reference can release a slot. Waiting tasks are
     * promoted first, so foreground mode is dropped only when no task took the freed slot.
     */
    static void removeDownloadingTask(DownloadService service, VideoDownloadTask task)
    {
    	service.downloadingTasks.remove(task);
    	service.startWaitingTasks();
    	if (service.downloadingTasks.size() == 0) {
    		service.stopForegroundCompat();
    	}
    }
    
    /**
     * Static bridge to the private showMessage for code that holds the service.
     */
    static void postMessage(DownloadService service, String msg)
    {
    	service.showMessage(msg);
    }
    
    /**
     * Sends the text as the message obj to handler, so it is handled on the thread whose Looper
     * the handler uses rather than the caller's thread.
     */
    private void showMessage(String msg)
    {
    	Message message = Message.obtain(this.handler);
		message.obj = msg;
		message.sendToTarget();
    }
    
    /**
     * Calls a looked-up Service method on this instance; invocation and access failures are logged
     * and swallowed, so a failed foreground switch never reaches the caller.
     */
    private void invokeMethod(Method method, Object[] arrayOfObject)
    {
      try
      {
        method.invoke(this, arrayOfObject);
        return;
      }
      catch (InvocationTargetException e)
      {
        Logger.error("ApiDemos", "Unable to invoke method", e);
        
        return;
      }
      catch (IllegalAccessException e)
      {
        Logger.error("ApiDemos", "Unable to invoke method", e);
      }
    }
    
    /**
     * Buffers the entire body in memory in 1024-byte reads, then closes the input stream.
     */
    private static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inStream.read(data)) != -1) {
			bops.write(data, 0, len);
		}
		inStream.close();
		return bops.toByteArray();
	}
    
    /**
     * Saves the cover image as downloadDir/<taskId>/<taskId><suffix>. Returns 3 when written, 4
     * when there is no image URL or no stream, -1 when the task fails the other checks but has a
     * URL, and 0, 1 or 2 for FileNotFoundException, other IOException and any other exception.
     */
    private int downloadToFile(VideoDownloadTask task) {
		try {
			if (task == null || task.getTaskId() <= 0
					|| task.toProperties() == null
					|| task.getBigImageUrl() == null) {
				if (task.getBigImageUrl() != null) {
					return -1;
				} else {
					return 4;
				}
			}
			String fileName = task.getTaskId() + task.getImageSuffix();
			String path = downloadDir + "/" + task.getTaskId() + "/";
			// A failed mkdirs is not checked here; it shows up later as FileNotFoundException and
			// code 0.
			if (!new File(path).exists()) {
				new File(path).mkdirs();
			}
			InputStream inputStream = KSHttpClient.getStreamFromGet(task.getBigImageUrl());
			if (inputStream == null)
				return 4;
			byte[] chunk = readStream(inputStream);
			File imageFile = new File(path, fileName);
			FileOutputStream fos = new FileOutputStream(imageFile);
			fos.write(chunk);
			fos.close();
			return 3;
		} catch (FileNotFoundException e) {
			Logger.debug(TAG, "FileNotFoundException******" + e.toString());
			return 0;
		} catch (IOException e) {
			Logger.debug(TAG, "IOException******" + e.toString());
			return 1;
		} catch (Exception e) {
			Logger.debug(TAG, "Exception******" + e.toString());
			return 2;
		}

	}
		
		/**
		 * Prefers stopForeground(true), which also removes the ongoing notification. Otherwise it
		 * cancels notification id 1, the id showRunningNotification posts with, and calls
		 * setForeground(false).
		 */
		final void stopForegroundCompat()
	    {
	      if (this.stopForegroundMethod != null)
	      {
	        // The argument arrays are fields reused on every call, so index 0 is set each time
	        // before invoking.
	        this.stopForegroundArgs[0] = Boolean.TRUE;
	        invokeMethod(this.stopForegroundMethod, this.stopForegroundArgs);
	        return;
	      }
	      this.notificationManager.cancel(1);
	      this.setForegroundArgs[0] = Boolean.FALSE;
	      invokeMethod(this.setForegroundMethod, this.setForegroundArgs);
	    }
		
		/**
		 * Synchronized so two callers cannot promote past the limit together. Example: limit 3,
		 * one downloading, waiting [C,B,A] with A queued first: A then B move to the front of
		 * downloadingTasks and start; C waits.
		 */
		final synchronized void startWaitingTasks()
		{
		  while (this.waitingTasks.size() > 0 && this.downloadingTasks.size() < PreferenceSettings.getActiveTaskCount(this))
	      {
	        VideoDownloadTask localVideoDownloadTask = (VideoDownloadTask)this.waitingTasks.remove(-1 + this.waitingTasks.size());
	        if (localVideoDownloadTask != null)
	        {
	          this.downloadingTasks.add(0, localVideoDownloadTask);
	          localVideoDownloadTask.start3(true);
	        }
	      } 
	    }
		

		/**
		 * Only runs from NONE; the INITIALIZING state makes any public addTask during loading pass
		 * "may not start", so those tasks queue. Each restored task goes through the same image
		 * download and task-file write as a new one.
		 */
		public final void loadTasks()
	    {
		  if (serviceStatus != SERVICE_STATUS_NONE)
	      {
	        Logger.debug(TAG, "serviceStatus is not Service_STATUS_NONE.");
	        return;
	      }
	      Logger.debug(TAG, "serviceStatus is Service_STATUS_NONE.");
	      serviceStatus = SERVICE_STATUS_INITIALIZING;
	      
	      // Move task files off /data when another writable storage is available
		  try {		
			// Migration runs only when the download folder resolves under /data. It copies the
			// matching files to external storage if mounted, else to /mnt/flash if that is a
			// writable directory. The folder setting changes only when copyDirectory reports
			// success.
			if(downloadDir.getCanonicalPath().startsWith("/data")){
			    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			    	try {
			    		String str = Environment.getExternalStorageDirectory().getCanonicalPath();
			    		if (!downloadDir.getCanonicalPath().startsWith(str)) {
			    			File[] arrayOfFile = downloadDir.listFiles(new TaskFileFilter2(this));
			    			if ((arrayOfFile != null) && (arrayOfFile.length > 0) && FileUtil.copyDirectory(arrayOfFile, new File(str + getString(R.string.kuaishou_downloadDir)))) {
			    				Logger.debug(TAG, "Copy task file to : " + str);
			    				PreferenceSettings.setDownloadDir(getApplication(), str);
			    				downloadDir = new File(PreferenceSettings.getDownloadDir());
			    			}
			    		}
			    	} catch (Exception localException) {
			    		localException.printStackTrace();
			    	}
			      } else {
			    	  	String str2 = "/mnt/flash";
						try {
							File localFile = new File(str2);
							if ((localFile.exists()) && (localFile.isDirectory()) && (localFile.canWrite()) && (!downloadDir.getCanonicalPath().startsWith(str2))) {
								File[] arrayOfFile = downloadDir.listFiles(new TaskFileFilter3(this));
								if ((arrayOfFile != null) && (arrayOfFile.length > 0) && 
									FileUtil.copyDirectory(arrayOfFile, 
											new File(str2 + getString(R.string.kuaishou_downloadDir)))) {
									Logger.debug(TAG, "Copy task file to : " + str2);
									PreferenceSettings.setDownloadDir(getApplication(), str2);
									downloadDir = new File(PreferenceSettings.getDownloadDir());
								}
							}
							} catch (Exception localException) {
								localException.printStackTrace();
							}
			    	}
	        }
	      } catch (IOException e) {
			e.printStackTrace();
	      }
	      // The empty case returns before the sort, startWaitingTasks and media cleanup, so
	      // deleteFilesNotIn never receives an empty or null list here.
	      File[] files = downloadDir.listFiles(new TaskFileFilter(this));
	      //files 下载的任务
	      // With no saved task the service is ready at once, so a first download starts.
	      if ((files == null) || (files.length == 0)) {
	        serviceStatus = SERVICE_STATUS_READY;
	        return;
	      }
	      // Files are added in sorted order; since addTask inserts at the front, the last file
	      // ends at index 0 of allTasks.
	      Arrays.sort(files, new FileNameComparator(this));
	      if ((files != null) && (files.length > 0))
	        for (int i = 0; i < files.length; i++) {
	          Logger.debug(TAG, "initializing " + files[i].getName() );
	          VideoDownloadTask localVideoDownloadTask =  VideoDownloadTask.load(files[i],getApplication());
	          if (localVideoDownloadTask != null){
	           // Tasks with status -1 are saved and listed but not scheduled; others are scheduled
	           // only when auto-resume is on, and otherwise only listed.
	           if(localVideoDownloadTask.getStatus()==-1)
	              this.addTask(localVideoDownloadTask, true, false,false);
	           else
	              this.addTask(localVideoDownloadTask, true, this.resumeOnInit,false);
	          }
	          else
	            Logger.debug(TAG, "failed in initializing " + files[i].getName());
	        }
	      // READY is set before promoting queued tasks so that tasks added afterwards may start
	      // directly.
	      DownloadService.serviceStatus = SERVICE_STATUS_READY;
	      this.startWaitingTasks();
	      FileUtil.deleteFilesNotIn(this.mediaFileDir, files);
	    }
		
        /**
         * Requires a referer page. The low-space refusal needs both folders below their thresholds
         * (1024 for downloads, 1024*1024 for media) and a non-silent call; silent adds skip the
         * check. Example: a download folder under 1024 but media at 2*1024*1024 still proceeds.
         */
        public final void addTask(DownloadTaskEntity entity, boolean isSilent){
              if (entity.getRefererPage() == null) {
                    return;
              }
              // low free space
  			  if (FileSizeUtil.getAvailableSize(PreferenceSettings.getDownloadDir()) < 1024
  						&& FileSizeUtil.getAvailableSize(PreferenceSettings.getMediaFileDir()) < 1024 * 1024
  						&& !isSilent) {
  			      showMessage(getString(R.string.ioexception_message));
  			      return;
  			  }
  			  
  			  VideoDownloadTask task = new VideoDownloadTask(entity, getApplication());
	          // Both branches differ only in the "may start now" flag: READY lets the task start
	          // in a free slot, any other state queues it. Codes -1, 2 and 4 show no message here.
	          if (serviceStatus == SERVICE_STATUS_READY){
	        	  switch(addTask(task, true,isSilent)){
	        	  	case 0:
	        		case 1:
	        			if(!isSilent)
	        			    showMessage(getString(R.string.ioexception_message));
	        		    break;        				
	        		case 3:
	        				if(!isSilent)
	        					showMessage("空间:" + "新建下载任务-"  + task.getVideoName());
	        		break;
	        	  }
	          }
	          else{
	        	switch(addTask(task, false,isSilent)){
	        	  	case 0:
	        		case 1:
	        			if(!isSilent)
	        			    showMessage(getString(R.string.ioexception_message));
	        		    break;        				
	        		case 3:
	        			if(!isSilent)
	        				showMessage("空间:" + "新建下载任务-"  + task.getVideoName());
	        		break;
	        	  }
	          }
	     }
        
        
	     /**
	      * Keeps at most one listener per task: the list is cleared before adding. A task whose
	      * key is not registered gets none.
	      */
	     public final void registerCallback(VideoDownloadTask paramVideoDownloadTask, ServiceStatusListener paramDownloadService) {
		   ArrayList<WeakReference<ServiceStatusListener>> localArrayList = callbacks.get(paramVideoDownloadTask.getReferKey());
		   if (localArrayList != null) {
			   localArrayList.clear();
			   Logger.debug(TAG, "adding a new callback to " + localArrayList.size() + " callbacks for " + paramVideoDownloadTask.getTaskId() + " " + paramVideoDownloadTask.getVideoName());
			   localArrayList.add(new WeakReference<ServiceStatusListener>(paramDownloadService));
		   } else {
			   Logger.debug(TAG, "no callbacks for " + paramVideoDownloadTask.getTaskId() + " " + paramVideoDownloadTask.getVideoName());
		   }
		 }

	     /**
	      * Keeps one list-wide listener, told by refreshTasks when a task is ready; held weakly like
	      * the per-task callbacks.
	      */
	     public final void registerStatusListener(ServiceStatusListener listener) {
		   this.statusListener = new WeakReference<ServiceStatusListener>(listener);
	     }

	     /**
	      * Silent when no list-wide listener was registered or it has been collected.
	      */
	     final void refreshTasks() {
		   ServiceStatusListener listener = (this.statusListener != null) ? this.statusListener.get() : null;
		   if (listener != null) {
			   listener.onTaskChanged();
		   }
	     }
	     
	   /**
	    * Only a failed task that is in neither list may resume; anything else gets a message and
	    * false. A resumed task starts in a free slot, or is reset and appended to waitingTasks,
	    * where startWaitingTasks takes it next.
	    */
	   public final boolean resumeTask(VideoDownloadTask paramVideoDownloadTask)
	   {
	      boolean bool;
	      if ((!paramVideoDownloadTask.isFailed()) || (this.waitingTasks.contains(paramVideoDownloadTask)) || (this.downloadingTasks.contains(paramVideoDownloadTask)))
	      {
	        bool = false;
	        showMessage(paramVideoDownloadTask.getVideoName() + getString(R.string.cannot_restart_text));
	      }
	      else
	      {
	        bool = true;
	        if (this.downloadingTasks.size() < PreferenceSettings.getActiveTaskCount(this))
	        {
	          this.downloadingTasks.add(paramVideoDownloadTask);
	          paramVideoDownloadTask.start3(true);
	        }
	        else
	        {
	          paramVideoDownloadTask.reset();
	          this.waitingTasks.add(paramVideoDownloadTask);
	          showMessage(paramVideoDownloadTask.getVideoName() + getString(R.string.put_into_queue_text));
	        }
	      }
	      return bool;
	   }    
	     
	    /**
	     * Writes the task's properties to downloadDir/<taskId>.task, replacing any earlier file.
	     * Returns -1 for no id, a blank referer page or no properties, 3 when written, and 0, 1 or
	     * 2 for FileNotFoundException, other IOException and other exceptions.
	     */
	    protected final int saveTaskInfo(VideoDownloadTask task) {
		    int rescode;
			FileOutputStream fos = null;
			try {
				if (task == null || task.getTaskId() <= 0
						|| task.getRefererPage() == null || "".equals(task.getRefererPage().trim())
						|| task.toProperties() == null) {
					return -1;
				}
				File fileName = new File(downloadDir, task.getTaskId()
						+ ".task");
				fos = new FileOutputStream(fileName);
				task.toProperties().store(fos, "");
				fos.close();
				rescode = 3;
			} catch (FileNotFoundException e) {
				Logger.debug(TAG, "FileNotFoundException*****" + e.toString());
				rescode = 0;
			} catch (IOException e) {
				Logger.debug(TAG, "IOException******" + e.toString());
				rescode = 1;
			} catch (Exception e) {
				Logger.debug(TAG, "Exception******" + e.toString());
				rescode = 2;
			}
			return rescode;
		}
	   
	 	/**
	 	 * Reads task files straight from disk, not from allTasks, and keys each entry by referer
	 	 * page followed by video type. When two files give the same key, the later one in
	 	 * FileNameComparator2 order replaces the earlier.
	 	 */
	 	public final Map<String,BatchDownEpisodeInfo> getEpisodeInfos() {	
	 		 Map<String,BatchDownEpisodeInfo> BatchEpisodeInfoMap = new HashMap<String,BatchDownEpisodeInfo>();
	         File[] files = this.downloadDir.listFiles(new TaskFileFilter4(this));
	         
	         if (files != null)
	             Arrays.sort(files, new FileNameComparator2(this));
	         
	         if ((files != null) && (files.length > 0)) {
	            for (int i=0;i<files.length;i++) {
	 	            Logger.debug(TAG, "initializing " + files[i].getName());
		        	 VideoDownloadTask const_task = VideoDownloadTask.load(files[i], getApplication());
			         if (const_task != null) {
			           
			        	String videoUrl = const_task.getEntity().getRefererPage();              	
			        	int codeInt = const_task.getVideoType();
		        		BatchDownEpisodeInfo const_epinfo = new BatchDownEpisodeInfo();
		        		
		        		const_epinfo.setAssetId(const_task.getEntity().getAssetId());
		        		const_epinfo.setAssetIdx(const_task.getEntity().getIdx());
		        		const_epinfo.setAssetName(const_task.getAssetName());
		        		const_epinfo.setAssetType(const_task.getEntity().getAssetType());
		        		const_epinfo.setItemId(const_task.getEntity().getItemId());
		        		const_epinfo.setOplusPhoto(const_task.getBigImageUrl());
		        		
			        	const_epinfo.setPlayUrl(videoUrl);
		        		const_epinfo.setVideoType(codeInt);
		        		const_epinfo.setVideoName();
		        		const_epinfo.setFileType();		        		
			        	BatchEpisodeInfoMap.put(videoUrl+codeInt,const_epinfo);                	
			         } else {
			           Logger.debug(TAG, "there's no that task  " + files[i].getName());
			         }
		         
	          }
	       }
	       return BatchEpisodeInfoMap;
   	}
	   
	   
	 /**
	  * Returns the live allTasks list, not a copy, after moving every task with status 4 into
	  * finishedTasks. A second call moves only tasks that reached status 4 since the first.
	  */
	 public final ArrayList<VideoDownloadTask> getActiveTasks(){
		  	if ((this.allTasks != null) && (this.allTasks.size() > 0)){
		      for (int i=0; i<this.allTasks.size();i++){
	              VideoDownloadTask  task = this.allTasks.get(i);
	              if(task.getStatus()==4)
	            	  this.finishedTasks.add(task); //完成
		  	  }
		  	  this.allTasks.removeAll(this.finishedTasks);
		  	}
		    return this.allTasks;  
	 }
	   
	 /**
	  * Pauses before removing from both lists; it promotes no waiting task.
	  */
	 protected final void removeTaskFromQueues(VideoDownloadTask paramVideoDownloadTask)
     {
        paramVideoDownloadTask.pause();
        this.waitingTasks.remove(paramVideoDownloadTask);
        this.downloadingTasks.remove(paramVideoDownloadTask);
     }
		 
	 /**
	  * Returns 1 and deletes the task's files, its .task file, list entries, key and notification
	  * when its key is registered. Otherwise it returns 0 after only pausing it and dropping it
	  * from the queues. Errors while cancelling the notification are ignored.
	  */
	 protected final int cancelTask(VideoDownloadTask paramVideoDownloadTask)
     {
        removeTaskFromQueues(paramVideoDownloadTask);
        int i;
        if (this.callbacks.get(paramVideoDownloadTask.getReferKey()) != null)
        {
          this.finishedTasks.remove(paramVideoDownloadTask);
          paramVideoDownloadTask.deleteFiles();
          File localFile = new File(this.downloadDir, paramVideoDownloadTask.getTaskId() + ".task");
          if (localFile.exists()){
            localFile.delete();
          }
          this.allTasks.remove(paramVideoDownloadTask);
          this.callbacks.remove(paramVideoDownloadTask.getReferKey());
          try
          {
            // Per-task notifications use the task id cast to int, the same id
            // showCompletedNotification and showPausedNotification post with.
            notificationManager.cancel((int)paramVideoDownloadTask.getTaskId());
          } catch (Exception e){
              
          }
          i = 1;
        }
        else
        {
           i = 0;
        }
        return i;
     }
		 
	
	/**
	 * Acts only when exactly one task is downloading, so the foreground notification (id 1) is
	 * posted when the first task starts, not for later ones. Without startForeground it falls back
	 * to setForeground(true) plus an explicit notify.
	 */
	public final void showRunningNotification()
    {
      if (this.downloadingTasks.size() == 1)
      {
        Notification notification = new Notification(getApplicationInfo().icon, getString(R.string.app_name) + getString(R.string.service_is_running),  System.currentTimeMillis());
        notification.icon = getApplicationInfo().icon;
        notification.setLatestEventInfo(this, getString(R.string.app_name) + getString(R.string.service_is_running),getString(R.string.app_name) + getString(R.string.service_is_running),
          notification.contentIntent = PendingIntent.getActivity(this, 0,
           new Intent(this, MyKSActivity.class).putExtra("index",2).putExtra("cacheflag", 2), 0));
        if (this.startForegroundMethod != null)
          {
            this.startForegroundArgs[0] = Integer.valueOf(1);
            this.startForegroundArgs[1] = notification;
            invokeMethod(this.startForegroundMethod, this.startForegroundArgs);
          }
        else
          {
            this.setForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(this.setForegroundMethod, this.setForegroundArgs);
            notificationManager.notify(1, notification);
          }
         }
     }
	
	
	// Groups the finished tasks by asset id
	public final ArrayList<ArrayList<VideoDownloadTask>> groupFinishedTasks()
    {
      // Insertion order keeps groups in the order each asset id is first met. Example: finished
      // [A(x), B(y), C(x)] gives [[A, C], [B]].
      LinkedHashMap localLinkedHashMap = new LinkedHashMap();
      // An empty finishedTasks triggers getActiveTasks, which fills it from allTasks as a side
      // effect.
      if (this.finishedTasks.size() == 0)
        getActiveTasks();
      int i = this.finishedTasks.size();
      for (int j = 0; j < i; j++)
      {
        VideoDownloadTask task = (VideoDownloadTask)this.finishedTasks.get(j);
        ArrayList localArrayList2;
        if (localLinkedHashMap.containsKey(task.getEntity().getAssetId()))
          localArrayList2 = (ArrayList)localLinkedHashMap.get(task.getEntity().getAssetId());
        else
          localArrayList2 = new ArrayList();
        localArrayList2.add(task);
        localLinkedHashMap.put(task.getEntity().getAssetId(), localArrayList2);
      }
      ArrayList<ArrayList<VideoDownloadTask>> localArrayList = new ArrayList<ArrayList<VideoDownloadTask>>();
      localArrayList.addAll(localLinkedHashMap.values());
      return localArrayList;
    }
	
	/**
	 * Shows a full progress bar, 100 of 100, and opens MyKSActivity with cacheflag 1 under request
	 * code 1. Posting under the task id replaces an earlier paused notice for the same task. Any
	 * exception is swallowed, so a missing drawable or layout shows nothing.
	 */
	public final void showCompletedNotification(VideoDownloadTask paramVideoDownloadTask)
    {
      try
      {
        String str = paramVideoDownloadTask.getVideoName();
        int i = getResources().getIdentifier(getPackageName() + ":drawable/taskdone", null, null);
        Notification localNotification = new Notification(i, str, System.currentTimeMillis());
        localNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification);
        localNotification.icon = i;
        localNotification.contentView.setTextViewText(R.id.download_taskname, str);
        localNotification.contentView.setTextViewText(R.id.download_taskstatus,"下载完成 ");
        localNotification.contentView.setProgressBar(R.id.download_pb, 100, 100, false);
        localNotification.contentView.setImageViewResource(R.id.download_icon, i);
        localNotification.contentIntent = PendingIntent.getActivity(this, 1,new Intent(this,MyKSActivity.class).putExtra("index",2).putExtra("cacheflag", 1), 0);
        // FLAG_INSISTENT and FLAG_AUTO_CANCEL: the sound repeats until the notification
        // is opened or cancelled, and tapping it clears the notification.
        localNotification.flags = (Notification.FLAG_INSISTENT | localNotification.flags);
        localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify((int)paramVideoDownloadTask.getTaskId(), localNotification);
        return;
      }
      catch (Exception localException)
      {
    	  
      }
    }
	
    /**
     * Progress comes from getProgress on a 0 to 100 bar. The intent matches the running
     * notification's (request code 0, cacheflag 2). Exceptions are swallowed like in
     * showCompletedNotification.
     */
    public final void showPausedNotification(VideoDownloadTask paramVideoDownloadTask)
    {
      try
      {
        String str = paramVideoDownloadTask.getVideoName();
        int i = getResources().getIdentifier(getPackageName() + ":drawable/taskpause", null, null);
        Notification localNotification;
        localNotification = new Notification(i, str, System.currentTimeMillis());
        localNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification);
        localNotification.icon = i;
        localNotification.contentView.setTextViewText(R.id.download_taskname, str);
        localNotification.contentView.setTextViewText(R.id.download_taskstatus,"下载停止");
        localNotification.contentView.setProgressBar(R.id.download_pb, 100, paramVideoDownloadTask.getProgress(), false);
        localNotification.contentView.setImageViewResource(R.id.download_icon, i);
        localNotification.contentIntent = PendingIntent.getActivity(this, 0,
                   new Intent(this,MyKSActivity.class).putExtra("index",2).putExtra("cacheflag", 2), 0);
        localNotification.flags = (Notification.FLAG_INSISTENT | localNotification.flags);
        localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify((int)paramVideoDownloadTask.getTaskId(), localNotification);
        return;
      }
      catch (Exception localException)
      {
      }
    }
	 
	 /**
	  * Bound clients reach the service object directly through getService, which is
	  * package-private.
	  */
	 public final class DownloadBinder extends Binder
	  {
	    final DownloadService getService()
	    {
	      return DownloadService.this;
	    }
	  }
	
	    /**
	     * Every bind returns the same binder instance.
	     */
	    @Override
		public IBinder onBind(Intent paramIntent){
	      return this.binder;
	    }

		/**
		 * Folders come from PreferenceSettings, with the media folder setting passed null before
		 * it is read. Resetting serviceStatus to NONE lets loadTasks run again for this instance,
		 * since the static value survives a previous instance.
		 */
		@Override
		public void onCreate(){
		   PreferenceSettings.initDownloadDir(this);	
		   PreferenceSettings.setMediaFileDir(this, null);	
		   this.resumeOnInit = PreferenceSettings.isAutoResume(this);
		   Logger.debug(TAG, "----downloadDir is " + PreferenceSettings.getDownloadDir());
		   Logger.debug(TAG, "----mediaFileDir is " + PreferenceSettings.getMediaFileDir());
		   this.downloadDir = new File(PreferenceSettings.getDownloadDir());
		   this.mediaFileDir = new File(PreferenceSettings.getMediaFileDir());
			try {
				if (!this.downloadDir.exists()) {
					if (!this.downloadDir.mkdirs())
						Logger.debug(TAG, "creating " + this.downloadDir.getAbsolutePath() + "fails.");
					else
						Logger.debug(TAG, "creating " + this.downloadDir.getAbsolutePath() + "succeeds.");
				}  else {
					Logger.debug(TAG,  "downloadDir exists: " + this.downloadDir.getAbsolutePath() );
				}
				
				if (!this.mediaFileDir.exists()) {
					if (!this.mediaFileDir.mkdirs())
						Logger.debug(TAG, "creating " +  this.mediaFileDir.getAbsolutePath() + "fails.");
					else
						Logger.debug(TAG, "creating " + this.mediaFileDir.getAbsolutePath() + "succeeds.");
				}  else {
						Logger.debug(TAG, "mediaFileDir exists: " + this.mediaFileDir.getAbsolutePath());
				}
				
			} catch (Exception localException) {
				localException.printStackTrace();
				showMessage(getString(R.string.download_service_error_suggestion));
			}
				
		  Logger.debug(TAG, "downloadService is created");
		  serviceStatus = SERVICE_STATUS_NONE;
		  this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
		  try
		  {
		     // getMethod finds public methods on the runtime class, inherited ones included. If
		     // either lookup fails, both are nulled, so stopForegroundCompat and
		     // showRunningNotification fall back to setForeground as a pair.
		     this.startForegroundMethod = getClass().getMethod("startForeground", START_FOREGROUND_SIGNATURE);
		     this.stopForegroundMethod = getClass().getMethod("stopForeground", STOP_FOREGROUND_SIGNATURE);
		  } catch (NoSuchMethodException localNoSuchMethodException){
		     this.stopForegroundMethod = null;
		     this.startForegroundMethod = null;
		  }
		  try
		  {
		    // setForeground is only required when startForeground was not found; without either
		    // onCreate throws.
		    this.setForegroundMethod = getClass().getMethod("setForeground", SET_FOREGROUND_SIGNATURE);		  
		    return;
		  } catch (NoSuchMethodException localNoSuchMethodException1)
		  {
		    if (this.startForegroundMethod != null)
		      return;
		  }
		  throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
		}

		/**
		 * Pauses running tasks but leaves them in the lists. cancelAll also removes completed and
		 * paused notices.
		 */
		@Override
		public void onDestroy(){
		  for (int i=0; i< this.downloadingTasks.size();i++){
		    VideoDownloadTask localVideoDownloadTask = (VideoDownloadTask)this.downloadingTasks.get(i);
		    localVideoDownloadTask.pause();
		  }
		  stopForegroundCompat();
		  Logger.debug(TAG, "downloadService is destroyed");
		  if (this.notificationManager!=null){
		      this.notificationManager.cancelAll();
		  }
		}
		
		@Override
		public int onStartCommand(Intent intent, int flags, int startId)  {
			Logger.debug(TAG, "Received start id " + startId + ": " + intent);
			return START_STICKY; // run until explicitly stopped.
		}

		
		/**
		 * Parameter types used for the reflective lookups in onCreate, matching
		 * setForeground(boolean), startForeground(int, Notification) and stopForeground(boolean).
		 */
		private static final Class<?>[] SET_FOREGROUND_SIGNATURE = { Boolean.TYPE };
		private static final Class<?>[] START_FOREGROUND_SIGNATURE = { Integer.TYPE,Notification.class };
		private static final Class<?>[] STOP_FOREGROUND_SIGNATURE = { Boolean.TYPE };
		/**
		 * Matches the literal id 1 used for the running notification in showRunningNotification
		 * and stopForegroundCompat.
		 */
		final long foregroundId = 1L;
		private final IBinder binder = new DownloadBinder();
		private Method setForegroundMethod;
		/**
		 * Reused argument arrays, each overwritten before every reflective call.
		 */
		private Object[] setForegroundArgs = new Object[1];
		private Method startForegroundMethod;
		private Object[] startForegroundArgs = new Object[2];
		private Method stopForegroundMethod;
		private Object[] stopForegroundArgs = new Object[1];
		
		/**
		 * Built in an instance initializer, so it exists before onCreate and showMessage works
		 * from onCreate's error path.
		 */
		Handler handler;
		{	
			this.handler = new DownloadToastHandler(this);
		}
			
		
}
