/*
 * Drives a multi-chapter video download: it resolves the referer page into a list of media URLs,
 * maps each chapter to a file path in the media folder, and fetches the chapters one after another
 * through the shared AsyncVideoLoader into ".tmp" paths that are renamed when complete. The loader
 * reports back through the VideoCallback methods, and videoLoaded starts the next missing chapter,
 * so the chain runs until the last chapter is done. A failure starts a retry thread after a delay,
 * up to a fixed count. pause() stops active loads and bumps a generation counter so that pending
 * retries give up. Task fields can be saved to and rebuilt from a Properties file, and progress
 * and speed are derived from the buffer sizes the loader reports.
 */
package com.allavel.common;

import android.app.Application;
import android.util.Log;

import com.allavel.common.AsyncVideoLoader.CacheFile;
import com.allavel.common.entity.DownloadTaskEntity;
import com.allavel.common.entity.VideoUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

@SuppressWarnings("unchecked")
public class VideoDownloadTask implements AsyncVideoLoader.VideoCallback{

	private static String TAG="VideoDownloadTask";

	//the whole task
	public static final int TASK_STATUS_PREPARING=0;
	/**
	 * Values of taskStatus; PAUSED also stands for failed, as isFailed() shows.
	 */
	public static final int TASK_STATUS_READY=1;
	public static final int TASK_STATUS_RUNNING=2;
	public static final int TASK_STATUS_PAUSED=3;
	public static final int TASK_STATUS_FINISHED=4;
	public static final int TASK_STATUS_MEDIADIR_UNMOUNTED=-1;

	//each downloaded file
	public static final int STATUS_TO_DOWNLOAD=0;
	/**
	 * Per-chapter values kept in statusMap.
	 */
	public static final int STATUS_DOWNLOADING=1;
	public static final int STATUS_DOWNLOADED=2;
	public static final int STATUS_FAILED=3;

	//retransmit times when fail
	private static final int MAX_RETRANSMIT_TIMES=30;
	/**
	 * Wait in milliseconds (15 s) before each retry; 30 retries let a task keep trying for about
	 * 7.5 minutes before it becomes PAUSED.
	 */
	private static final int RETRANSMIT_INTERVAL=1000*15;
	/**
	 * Retries used since the last start3 or reset; pause() sets it to the maximum so that a later
	 * failure goes straight to PAUSED.
	 */
	private int currentTransmitCount=0;

	private long taskId=0;
	private String videoName=null;
	private String bigImageUrl=null;
	/**
	 * Default cover extension, replaced in initialize by the extension of bigImageUrl.
	 */
	private String imageType=".jpg";
	private String downloadedImagePath=null;

	private String assetName=null;
	private int videoType=0;			//视频类别：1-FLV; 2-MP4
	/**
	 * Set by initializeDownloadedFiles from videoType and appended to every chapter path.
	 */
	private String suffix="";
	private String refererPage=null;	//来源(点击)页面
	private int numOfChapters=0;        //视频的总集数
	private int numOfDownloaded=0;      //已下载视频的集数

	private long fileSize = 0; //文件大小

	private String mediaFileDir=null;

	private ArrayList<String> extractedVideoUrls = null;//本地缓存的视频真实地址
	private ArrayList<String> downloadedFiles=new ArrayList<String>();        //已下载到本地的视频文件路径

	private DownloadTaskEntity downloadTaskEntity=null;

	private AsyncVideoLoader asyncVideoLoader=AsyncVideoLoader.instance();
	/**
	 * The .tmp paths handed to the loader and not yet loaded or failed; _stopDownload asks the
	 * loader to stop each one.
	 */
	private ArrayList<String> activeTmpFiles=new ArrayList<String>();

	/**
	 * Per-chapter STATUS_* value keyed by the chapter's .tmp path.
	 */
	private HashMap<String,Integer> statusMap=new HashMap<String,Integer>();
	/**
	 * Starts as PAUSED, so a new task reports as failed until start3 prepares it or initialize
	 * finds every chapter on disk; volatile because retry threads also read and write it.
	 */
	private volatile int taskStatus=TASK_STATUS_PAUSED;
	// Changed by pause(), so a retry scheduled earlier sees it and does not run.
	private volatile int retryGeneration=0;


	Application app = null;

	public int getRetryCount() {
		return currentTransmitCount;
	}

	/**
	 * Last computed rate in bytes per millisecond, or -1 before any buffer report.
	 */
	public long getSpeed() {
		return currentDownloadSpeed;
	}

	public AsyncVideoLoader.CacheFile getCurrentInfo() {
		return currentCacheFile;
	}

	/**
	 * Zeroes both buffer counters so that speed and progress for the new file do not start from
	 * the previous chapter's byte count.
	 */
	public void setCurrentCacheFile(AsyncVideoLoader.CacheFile currentCacheFile) {
		this.currentCacheFile = currentCacheFile;
		this.currentCacheFileBufferSize=0;
		this.oldCacheFileBufferSize=0;
	}

	AsyncVideoLoader.CacheFile currentCacheFile = null;
	long currentCacheFileBufferSize = 0;
	long oldCacheFileBufferSize = 0;

	/**
	 * Index of the chapter being loaded; videoLoaded renames into downloadedFiles at this index,
	 * so it must be set before loadVideo is called.
	 */
	int currentPosition=-1;

	// 记录当前时间
	long previousTime = 0;
	long currentTime = 0;
	// 当前下载速度 字节/毫秒
	long currentDownloadSpeed = -1;
	// 上次计算的下载速度
	long previousDownloadSpeed = 1;


	/**
	 * Concatenates page and type, e.g. page "p" with type 2 gives "p2".
	 */
	public String getReferKey(){
		return refererPage+videoType;
	}

	public VideoDownloadTask(DownloadTaskEntity downloadTaskEntity,Application app){
		initialize(downloadTaskEntity, app);
	}

	/**
	 * Copies the entity fields, then picks the id and the folders: a stored id (>0) keeps its
	 * saved media dir, or falls back to the default download dir, while a new task takes the
	 * current time as its id. The cover path sits in the default download dir in both cases, named
	 * by task id plus the image extension. Chapter paths are built only when the entity already
	 * knows the chapter count.
	 */
	protected void initialize(DownloadTaskEntity downloadTaskEntity,Application app){
		setDownloadTaskEntity(downloadTaskEntity);
		this.videoName=downloadTaskEntity.getVideoName();
		this.videoType=downloadTaskEntity.getVideoType();
		this.refererPage=downloadTaskEntity.getRefererPage();
		this.bigImageUrl=downloadTaskEntity.getBigimageUrl();
		this.app=app;
		this.assetName=downloadTaskEntity.getAssetname();
		Log.v(TAG, "tId = "+downloadTaskEntity.getTaskId());
		Log.v(TAG, "vFileDir = "+downloadTaskEntity.getMediaFileDir()+"  bigimageurl="+bigImageUrl);
		if(bigImageUrl!=null&&bigImageUrl.length()>0){
			// Takes everything from the last dot onward, e.g. "a/b.png" gives ".png".
			imageType=bigImageUrl.substring(bigImageUrl.lastIndexOf("."));
		}
		if(downloadTaskEntity.getTaskId()>0){
			this.taskId = downloadTaskEntity.getTaskId();
			if(downloadTaskEntity.getMediaFileDir()==null||downloadTaskEntity.getMediaFileDir().trim().length()==0){
				setMediaFileDir(getDefaultDownloadDir());
			}else{
				setMediaFileDir(downloadTaskEntity.getMediaFileDir());
			}
			downloadedImagePath=getDefaultDownloadDir()+taskId+imageType;//本地化图片
		}else{
			this.taskId = System.currentTimeMillis();
			// mediaFileDir is still null here, so this resolves to the preference media dir plus
			// the new id and a slash.
			setMediaFileDir(getDownloadDir());
			downloadedImagePath=getDefaultDownloadDir()+taskId+imageType;//本地化图片
		}
		if(downloadTaskEntity.getNumOfChapters()>0){
			this.numOfChapters = downloadTaskEntity.getNumOfChapters();
			initializeDownloadedFiles();
		}
		Log.v(TAG, "mediaFileDir = "+mediaFileDir);
	}

	/**
	 * Rebuilds the chapter path list from scratch and recounts finished chapters from what exists
	 * on disk; a chapter counts as done only when its final, non-.tmp file exists. Sets FINISHED
	 * when every chapter exists and there is at least one, but never moves the task out of another
	 * state.
	 */
	public void initializeDownloadedFiles(){
		File downDir=new File(getMediaDirOrDefault());
		// Creates the media folder up front so that .tmp files can be written into it.
		downDir.mkdirs();
		switch(videoType){
		case 1:
			suffix = ".flv";
			break;
		case 2:
			suffix = ".mp4";
			break;
		case 3:
			suffix = ".m3u8";
			break;
		default:
			// Any other type takes its extension from the entity's fileType, e.g. "apk" gives
			// ".apk".
			suffix = "."+downloadTaskEntity.getFileType();
			break;
		}
		boolean finished=true;
		Log.v(TAG, "total "+this.numOfChapters+" chapters.");
		numOfDownloaded=0;
		downloadedFiles.clear();
		for(int i=0;i<this.numOfChapters;i++){
			// Paths are numbered from 1, e.g. "<dir>chapter1.mp4" for type 2; the dir must end
			// with a slash.
			String filePath=getMediaDirOrDefault()+"chapter"+(i+1)+suffix;
			downloadedFiles.add(filePath);
			Log.v(TAG, "-------filePath = "+filePath);
			if(new File(filePath).exists()){
				statusMap.put(getTmpDownloadFile(filePath), STATUS_DOWNLOADED);
			}else{
				statusMap.put(getTmpDownloadFile(filePath), STATUS_TO_DOWNLOAD);
			}
			if(new File(filePath).exists()){
				numOfDownloaded++;
			}else finished=false;
		}
		if(finished&&this.numOfChapters>0){
			this.taskStatus=TASK_STATUS_FINISHED;
		}
	}

	public String getDownloadDir(){
		// The fallback is the preference media dir plus the task id, ending with the slash that
		// chapter paths rely on.
		return mediaFileDir!=null?mediaFileDir:(PreferenceSettings.getMediaFileDir()+taskId+"/");
	}

	public String getDefaultDownloadDir(){
		return PreferenceSettings.getDownloadDir()+taskId+"/";
	}

	public String getTmpDownloadFile(String targetFile){
		return targetFile+".tmp";
	}

	/**
	 * Writes the fields that load() reads back; the media dir is saved as getDownloadDir resolves
	 * it, so a reload finds the same folder. videoName, refererPage and showtime must be non-null,
	 * because Properties rejects null values.
	 */
	public Properties toProperties(){
		Properties pro=new Properties();
		pro.setProperty("videoName", getVideoName());
		// Left out when empty, so load() then leaves the entity's asset name unset.
		if (null != getAssetName() && getAssetName().length() > 0){
			pro.setProperty("assetName", getAssetName());
		}
		pro.setProperty("videoType", new StringBuilder(String.valueOf(getVideoType())).toString());
		pro.setProperty("refererPage", getRefererPage());
		pro.setProperty("taskId", new StringBuilder(String.valueOf(getTaskId())).toString());
		pro.setProperty("numOfChapters", new StringBuilder(String.valueOf(getChapterCount())).toString());
		pro.setProperty("mediaFileDir", new StringBuilder(String.valueOf(getDownloadDir())).toString());
		pro.setProperty("fileType", new StringBuilder(String.valueOf(downloadTaskEntity.getFileType())).toString());
		pro.setProperty("assetId", new StringBuilder(String.valueOf(downloadTaskEntity.getAssetId())).toString());
		pro.setProperty("assetType", new StringBuilder(String.valueOf(downloadTaskEntity.getAssetType())).toString());
		pro.setProperty("itemId", new StringBuilder(String.valueOf(downloadTaskEntity.getItemId())).toString());
		pro.setProperty("idx", new StringBuilder(String.valueOf(downloadTaskEntity.getIdx())).toString());
		pro.setProperty("showtime",downloadTaskEntity.getShowtime());

		return pro;
	}

	/**
	 * Rebuilds a task from a file written with toProperties. Returns null when the file is
	 * missing, is empty (the empty file is also deleted) or the task cannot be built. A read error
	 * is only printed, and building goes on with whatever was loaded.
	 */
	public static VideoDownloadTask load(File file,Application app){
		VideoDownloadTask task = null;
		if(file.exists()){
			try {
				if(file.length()<=0){
					file.delete();
					return task;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return task;
			}
			Properties pro=new Properties();
			try {
				FileInputStream in = new FileInputStream(file);
				pro.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				String mFileDir=ConvertUtil.NVL(pro.get("mediaFileDir"), "");
				if(mFileDir==null||mFileDir.trim().length()==0){
					// Without a stored dir, the folder is a sibling of the properties file, named
					// by the task id.
					mFileDir=file.getParent()+"/"+(String)pro.get("taskId")+"/";
				}

				DownloadTaskEntity downloadTaskEntity=new DownloadTaskEntity();
				downloadTaskEntity.setVideoName(ConvertUtil.NVL(pro.get("videoName"), ""));
				downloadTaskEntity.setVideoType(ConvertUtil.NVL(pro.get("videoType"), 0));
				downloadTaskEntity.setRefererPage(ConvertUtil.NVL(pro.get("refererPage"), ""));
				downloadTaskEntity.setNumOfChapters(ConvertUtil.NVL(pro.get("numOfChapters"), 0));
				downloadTaskEntity.setTaskId(ConvertUtil.NVL(pro.get("taskId"), 0L));
				downloadTaskEntity.setFileType(ConvertUtil.NVL(pro.get("fileType"), ""));
				downloadTaskEntity.setAssetId(ConvertUtil.NVL(pro.get("assetId"), 0L));
				downloadTaskEntity.setAssetType(ConvertUtil.NVL(pro.get("assetType"), 0));
				downloadTaskEntity.setItemId(ConvertUtil.NVL(pro.get("itemId"), 0L));
				downloadTaskEntity.setIdx(ConvertUtil.NVL(pro.get("idx"), 0L));
				downloadTaskEntity.setShowtime(ConvertUtil.NVL(pro.get("showtime"), ""));
				downloadTaskEntity.setMediaFileDir(mFileDir);

				if (pro.getProperty("assetName")!=null){
					downloadTaskEntity.setAssetname(ConvertUtil.NVL(pro.get("assetName"), ""));
				}
				// The constructor runs initialize, which reuses a stored id above zero together
				// with this media dir.
				VideoDownloadTask downloadTask=new VideoDownloadTask(downloadTaskEntity,app);
				task=downloadTask;
			} catch (Exception e) {

			}
		}
		return task;
	}

	private String normalizeFileName(String toNormalize){
		String result = null;

		if(toNormalize != null){
			// Removes every slash, e.g. "a/b" gives "ab"; null stays null.
			result = toNormalize.replace("/", "");
		}

		return result;
	}

	public String getAssetName() {
		return assetName;
	}

	public DownloadTaskEntity getEntity() {
		return downloadTaskEntity;
	}

	public void setDownloadTaskEntity(DownloadTaskEntity downloadTaskEntity) {
		this.downloadTaskEntity = downloadTaskEntity;
	}

	public String getCoverFilePath() {
		return downloadedImagePath;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public int getVideoType() {
		return videoType;
	}
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	public String getRefererPage() {
		return refererPage;
	}
	public void setRefererPage(String refererPage) {
		this.refererPage = refererPage;
	}
	public int getChapterCount() {
		return numOfChapters;
	}
	public void setNumOfChapters(int numOfChapters) {
		this.numOfChapters = numOfChapters;
	}

	public ArrayList<String> getExtractedVideoUrls() {
		return extractedVideoUrls;
	}


	public void setExtractedVideoUrls(ArrayList<String> extractedVideoUrls) {
		this.extractedVideoUrls = extractedVideoUrls;
	}


	public ArrayList<String> getChapterFilePaths() {
		return downloadedFiles;
	}


	public void setDownloadedFiles(ArrayList<String> downloadedFiles) {
		this.downloadedFiles = downloadedFiles;
	}


	public String getMediaDirOrDefault() {
		return mediaFileDir==null?getDownloadDir():mediaFileDir;
	}


	public void setMediaFileDir(String mediaFileDir) {
		this.mediaFileDir = mediaFileDir;
	}


	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public String getImageSuffix() {
		return imageType;
	}

	public void restart(){
		// Passes false, so URLs are fetched again only when the task is not READY or holds no URL
		// list yet.
		start3(false);
	}

	/**
	 * Ignored while RUNNING or FINISHED; otherwise restores the full retry budget before preparing
	 * or downloading.
	 */
	public void start3(boolean restart){

		if(taskStatus==TASK_STATUS_RUNNING||taskStatus==TASK_STATUS_FINISHED) return;

		currentTransmitCount = 0;

		_startDownload(restart);

	}

	private void _startDownload(boolean restart){

		// URLs are fetched again on a restart, whenever the task is not READY, or when no URL list
		// is held yet. The chapter count must match what was stored before, unless no count was
		// stored yet.
		if(restart||taskStatus!=TASK_STATUS_READY||extractedVideoUrls==null){
			// Marks the task busy while the network lookup runs.
			this.taskStatus=TASK_STATUS_PREPARING;
			try {
				// A thrown CommonException or a null list counts as a failure and spends a retry.
				VideoUrl videoUrl=VideoObtainer.getVideoUrl(this.refererPage, this.app, this.videoType);
				extractedVideoUrls=videoUrl!=null?videoUrl.getMediaFileList():null;
			} catch (CommonException e) {
				e.printStackTrace();
				taskFailed();
				return;
			}
			if(extractedVideoUrls==null){
				taskFailed();
				return;
			}
			// 本地URL和从服务器比较
			if(extractedVideoUrls.size()==this.numOfChapters&&numOfChapters>0){
				// 相等，则准备完毕
				taskReady();
			}else if(extractedVideoUrls.size()>0&&this.numOfChapters==0){
				// A task with no stored count adopts the server's count, e.g. 3 URLs make a
				// 3-chapter task.
				this.numOfChapters=extractedVideoUrls.size();
				// 准备完毕
				taskReady();
			}else{
				// A list that differs from the stored count, or an empty list for a new task,
				// counts as a failure.
				taskFailed();
				return;
			}
		}
		// Starts the first chapter whose final file is missing; when every file exists, the loop
		// reaches the last index and finishes the task.
		if(taskStatus==TASK_STATUS_READY&&numOfChapters>0){
			for(int i=0;i<numOfChapters;i++){
				if(!(new File((String)downloadedFiles.get(i))).exists()){
					taskStatus=TASK_STATUS_RUNNING;
					startDownload(i);
					return;
				}else{
					if(i==numOfChapters-1){
						taskFinished();
					}
				}
			}
		}else{
			Log.v(TAG, "we cannot start Task "+this.taskId);
		}
	}

	/**
	 * Skips ahead past chapters whose final file already exists and finishes when none remain;
	 * otherwise hands the URL and the .tmp path to the loader, which answers through the
	 * callbacks. position must be a valid index into both extractedVideoUrls and downloadedFiles.
	 */
	private void startDownload(int position){
		if(extractedVideoUrls.size()==0){
			taskFailed();
			return;
		}
		if(position<numOfChapters){
			String urlToSave=(String)extractedVideoUrls.get(position);
			String tmpFile=getTmpDownloadFile((String)downloadedFiles.get(position));
			String targetFile=getChapterFilePaths().get(position);
			if((new File(targetFile)).exists()){
				if(position<numOfChapters-1){
					startDownload(position+1);
				}else{
					taskFinished();
				}
			}else{
				// Recorded so that pause() can stop this load.
				activeTmpFiles.add(tmpFile);
				currentPosition=position;
				Log.v(TAG, "startDownload the "+position+"th at Round "+this.currentTransmitCount);
				asyncVideoLoader.loadVideo(urlToSave, refererPage, tmpFile, this, app);
			}
		}else{
			taskFailed();
			return;
		}
	}

	public void setNumOfDownloaded(int numOfDownloaded) {
		this.numOfDownloaded = numOfDownloaded;
	}

	public int getFinishedChapters() {
		return numOfDownloaded;
	}

	public void taskFinished(){
		this.taskStatus=TASK_STATUS_FINISHED;
		if(taskCallback!=null) taskCallback.onComplete();
	}

	/**
	 * Each failure within the budget spends one retry and starts a thread that waits 15 s, then
	 * redoes the whole preparation with fresh URLs. Once the budget is spent, the task becomes
	 * PAUSED and onFailed fires.
	 */
	public void taskFailed(){

		//会重传，状态仍然是TASK_STATUS_RUNNING
		if(currentTransmitCount<MAX_RETRANSMIT_TIMES){
			currentTransmitCount ++;
			// Captured now, so a pause() during the wait, which bumps retryGeneration, cancels
			// this retry.
			final int generation = retryGeneration;
			Thread t = new Thread(){

				@Override
				public void run() {
					Log.v(TAG, "waiting to retransmit: "+(currentTransmitCount));
					try {
						Thread.sleep(RETRANSMIT_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(generation!=retryGeneration) return;
					// true forces the URLs to be fetched again even when the task is READY.
					_startDownload(true);
				}

			};
			t.start();

		}else{
			this.taskStatus=TASK_STATUS_PAUSED;
			if(taskCallback!=null) taskCallback.onFailed();
		}

	}

	/**
	 * Rebuilds chapter paths first, because the count may have just been taken from the URL list.
	 * If every file already exists, initializeDownloadedFiles sets FINISHED, READY then overwrites
	 * it, and _startDownload finishes the task in its loop.
	 */
	public void taskReady(){
		initializeDownloadedFiles();
		this.taskStatus=TASK_STATUS_READY;
		if(taskCallback!=null) taskCallback.onPrepared();
	}

	/**
	 * Reattaches this task to a load still in progress: the first chapter that has a .tmp file but
	 * no final file, and for which the loader returns a cache entry, becomes the current chapter,
	 * and the task turns RUNNING.
	 */
	public void checkRunning(){

		for(int i=0;i<downloadedFiles.size();i++){
			String filePath=downloadedFiles.get(i);
			if(!(new File(filePath).exists())&&
					(new File(getTmpDownloadFile(filePath)).exists())){
				CacheFile cache=asyncVideoLoader.updateVideoCallback(getTmpDownloadFile(filePath), this);
				if(cache!=null){
					Log.v(TAG, "updated videoCallback for "+filePath);

					currentPosition=i;
					currentCacheFile=cache;
					taskStatus=TASK_STATUS_RUNNING;
					this.taskProgressUpdated();
					return;
				}
			}
		}

	}

	public void taskProgressUpdated(){//current file's buffer progress
		Log.v(TAG, videoName+" progress updated, status:"+taskStatus);
		if(taskCallback!=null) taskCallback.onProgressUpdated();
	}

	public TaskCallback getTaskCallback() {
		return taskCallback;
	}
	public void onChapterStart(TaskCallback taskCallback) {
		// Replaces the single listener that receives every status and progress event.
		this.taskCallback = taskCallback;
	}
	TaskCallback taskCallback;

	/**
	 * Readies a queued task: it shows as ready with a fresh retry count until start3 runs it.
	 */
	public void reset() {
		currentTransmitCount = 0;
		taskStatus = TASK_STATUS_READY;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public int getStatus() {
		return taskStatus;
	}

	public boolean isCompleted(){
		return taskStatus==TASK_STATUS_FINISHED;
	}

	public boolean isFailed(){
		// PAUSED covers both a user pause and a spent retry budget.
		return taskStatus==TASK_STATUS_PAUSED;
	}

	/**
	 * Deletes the files directly inside the media folder, then the folder. Returns false if any
	 * file fails to delete, and true when the folder is absent. The folder's own deletion does not
	 * change the result, and exceptions leave the result as it stood.
	 */
	public boolean deleteFiles(){
		boolean result=true;
		try{
			File dir=new File(getMediaDirOrDefault());
			if(dir==null||!dir.exists()) return result;
			File[] files=dir.listFiles();
			for(File deleteFile:files){
				if(deleteFile.exists()){
					if(!deleteFile.delete()){
						result=false;
					}
				}
			}
			dir.delete();
		}catch(Exception ex){

		}
		return result;
	}

	public void pause(){
		// Maxing the count sends any failure reported by a stopping load straight to PAUSED
		// instead of a retry; the generation bump cancels a retry that is already sleeping.
		currentTransmitCount = MAX_RETRANSMIT_TIMES;
		retryGeneration++;
		_stopDownload();

	}
	private void _stopDownload(){
		for(int i=0;i<activeTmpFiles.size();i++){
			asyncVideoLoader.stopLoading(activeTmpFiles.get(i));
		}
		this.taskStatus=TASK_STATUS_PAUSED;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getTaskId() {
		return taskId;
	}

	/**
	 * Percent of the current file from the last reported buffer size over its size, e.g. 512 of
	 * 2048 bytes gives 25. Gives 0 when no file is known, its size is 0 or its .tmp file is gone,
	 * and 100 once the task is finished; also copies the buffer size into the CacheFile.
	 */
	public int getCurrentChapterProgress(){
		int progress = 0;
		if(isCompleted()){
			progress = 100;
		}else if(currentCacheFile!=null && currentCacheFile.fileSize != 0){
			File f = new File(currentCacheFile.cachePath);
			if(f != null && f.exists()){
				progress = (int) (currentCacheFileBufferSize*100/currentCacheFile.fileSize);
				currentCacheFile.currentCacheFileBufferSize = currentCacheFileBufferSize;
				Log.v(TAG, "current progress is "+currentCacheFileBufferSize+"/"+currentCacheFile.fileSize);
			}else{
				progress = 0;
			}
			// A value above 100 is treated as bogus and shown as 0.
			if(progress > 100){
				Log.v(TAG, "progress is greater than 100 for "+f.getAbsolutePath());
				progress = 0;
			}
		}
		return progress;
	}

	/**
	 * Adds the finished chapters' share to the current chapter's share: with 4 chapters, 1 done
	 * and 50% of the next, (int)(1/4*100)=25 plus 50/4=12.5 gives 37. Without a chapter count,
	 * only the current file's percentage is used; the result is clamped to 0..100.
	 */
	public int getProgress(){
		int p = 0;
		if(getChapterCount()<1){
			p = getCurrentChapterProgress();
		}else{
			p = (int)((int)((double)getFinishedChapters()/getChapterCount()*100) + getCurrentChapterProgress()*1.0 /getChapterCount());
		}
		if( p > 100){
			p = 100;
		}else if(p < 0){
			p = 0;
		}
		return p;
	}
	@Override
	public void videoInitialized(CacheFile cache, String videoUrl) {
		statusMap.put(cache.cachePath, STATUS_DOWNLOADING);
		this.setCurrentCacheFile(cache);

		previousTime = System.currentTimeMillis();
		previousDownloadSpeed = 1;

	}
	@Override
	public void videoLoaded(CacheFile cache, String videoUrl) {
		// 将文件重命名为非缓存命名
		File f=new File(cache.cachePath);
		if(!f.renameTo(new File(downloadedFiles.get(currentPosition)))){
			Log.v("VideoCallback", "rename "+downloadedFiles.get(currentPosition)+" failed.");
			taskFailed();
		}else{
			statusMap.put(cache.cachePath, STATUS_DOWNLOADED);
			numOfDownloaded++;
			if(currentPosition<numOfChapters-1){
				startDownload(currentPosition+1); //关键, 递归下载
				this.taskProgressUpdated();
			}else{
				taskFinished();
			}
		}
		activeTmpFiles.remove(cache.cachePath);

	}

	@Override
	public void videoLoadingFailed(Exception e,String videoUrl,String filePath) {
		statusMap.put(filePath, STATUS_FAILED);
		e.printStackTrace();
		activeTmpFiles.remove(filePath);
		taskFailed();
	}
	@Override
	public void videoBufferProgressChanged(Long newBufferSize, String videoUrl) {
		// Any buffer report marks the task RUNNING.
		this.taskStatus=TASK_STATUS_RUNNING;

		currentCacheFileBufferSize = newBufferSize;

		// 得到当前时间
		currentTime = System.currentTimeMillis();
		// 计算速度
		currentDownloadSpeed = (currentCacheFileBufferSize - oldCacheFileBufferSize) / Math.max(1L, currentTime - previousTime);
		oldCacheFileBufferSize = currentCacheFileBufferSize;
		previousTime = currentTime;
		if (currentDownloadSpeed < 0) {
			Log.v(TAG, "speed is negative, weird!");
			this.taskFailed();
		}else{
			Log.v(TAG, "currentDownload speed is !"+currentDownloadSpeed);
			this.taskProgressUpdated();
		}

		previousDownloadSpeed = currentDownloadSpeed;
	}

	/**
	 * Listener that receives each event on the thread that raised it.
	 */
	public interface TaskCallback{
		void onPrepared();
		void onComplete();
		void onFailed();
		void onProgressUpdated();
		void onStopped();
	}

	@Override
	public void networkStatus(String message){
		if (this.taskCallback != null)
			this.taskCallback.onStopped();
	}

	public String getFileType() {
		// Includes the dot, e.g. ".mp4".
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}




}
