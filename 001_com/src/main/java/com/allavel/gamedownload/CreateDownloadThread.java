/*
 * Turns a request string prefixed "downloadapp@" into a DownloadTask and registers it on its own
 * thread. The string holds pipe-separated key=value fields: name, download URL and logo URL, plus
 * an optional category. With three fields the category becomes "gamelist". The service's
 * creatingTasks collection holds the names now being created, so a second request for the same
 * name only gets a notice. Results go back through the service handler: message what 0 carries the
 * new task, and what 1 carries a text for the user.
 */
package com.allavel.gamedownload;

import com.allavel.R;
import com.allavel.common.FileSizeUtil;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.StringUtils2;

final class CreateDownloadThread extends Thread {
	final GameDownloadService service;
	final String downloadInfo;

	CreateDownloadThread(GameDownloadService gameDownloadService, String downloadInfo) {
		this.service = gameDownloadService;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public final void run() {
		String downloadInfo = this.downloadInfo;
		
		// The prefix is removed so that the first field begins with its key.
		downloadInfo = downloadInfo.replace("downloadapp@","");
		String appName = null, saveFileName=null, downloadUrl = null, appUri = null, categoryId = null;
		DownloadTask downloadTask = new DownloadTask();
		// Input with no pipe, or with a field count other than 3 or 4, calls none of the setters,
		// and the task goes through the checks below as its constructor left it.
		if(downloadInfo.contains("|")){
			String[] infos = downloadInfo.split("\\|");
			// 每段为 key=value：名称、下载地址、图标地址，第四段（可选）为分类
		  	if(infos.length==3){
		  		// Each value is the text after the field's first '='. For example, "name=abc"
		  		// gives "abc", and a field with no '=' gives indexOf -1, so the whole field is
		  		// kept.
		  		appName = infos[0].substring(infos[0].indexOf("=")+1);
		  		downloadUrl = infos[1].substring(infos[1].indexOf("=")+1);
		  		appUri = infos[2].substring(infos[2].indexOf("=")+1);
		  		
		  		appName = ConvertUtil.NVL(appName, "");
		    	// The UTF-8-decoded name becomes both the task's app name and its key in
		    	// creatingTasks.
		    	saveFileName = StringUtils2.decode(appName, "utf-8");
		        downloadUrl = ConvertUtil.NVL(downloadUrl, "");
		        appUri = ConvertUtil.NVL(appUri, "");
		        downloadTask.setCreateTime(System.currentTimeMillis());
		    	downloadTask.setAppName(saveFileName);
		    	downloadTask.setLogoUrl(appUri);
		    	downloadTask.setDownloadUrl(downloadUrl);
		    	downloadTask.setCategory("gamelist");
		  	} else if(infos.length==4){
		  		appName = infos[0].substring(infos[0].indexOf("=")+1);
		  		downloadUrl = infos[1].substring(infos[1].indexOf("=")+1);
		  		appUri = infos[2].substring(infos[2].indexOf("=")+1);
		  		categoryId = infos[3].substring(infos[3].indexOf("=")+1);
		  		
		  		appName = ConvertUtil.NVL(appName, "");
		    	saveFileName = StringUtils2.decode(appName, "utf-8");
		        downloadUrl = ConvertUtil.NVL(downloadUrl, "");
		        appUri = ConvertUtil.NVL(appUri, "");
		        categoryId = ConvertUtil.NVL(categoryId, "");
		        downloadTask.setCreateTime(System.currentTimeMillis());
		    	downloadTask.setAppName(saveFileName);
		    	downloadTask.setLogoUrl(appUri);
		    	downloadTask.setDownloadUrl(downloadUrl);
		    	downloadTask.setCategory(categoryId);
		  	}
		}
        
        // The name is recorded before the slow checks so that a repeated request sees it as in
        // progress. Each failure path below removes it again, and the success path leaves it in
        // place.
        if(!service.creatingTasks.contains(downloadTask.getAppName())){
	    	service.creatingTasks.add(downloadTask.getAppName());
	    	// Creation is refused only when both checks fall short: the download directory reports
	    	// under 1024 available and the media directory reports under 1024*1024.
	    	if(FileSizeUtil.getAvailableSize(PreferenceSettings.getDownloadDir()) < 1024 &&
	    	   FileSizeUtil.getAvailableSize(PreferenceSettings.getMediaFileDir())  < 1024*1024){//存储空间不足则提示无法添加下载
	        	service.handler.obtainMessage(1,service.getString(R.string.ioexception_message)).sendToTarget();
	        	service.creatingTasks.remove(downloadTask.getAppName());
	        	return;
	        }
	    	// 判断数据库中是否已存在该任务，存在则提示，不存在则继续
			if (service.isTaskExists(downloadTask)) {
				service.creatingTasks.remove(downloadTask.getAppName());
				service.handler.obtainMessage(1,service.getString(R.string.alexistdownload)).sendToTarget();
			} else {
				// 没有下载记录，创建新
				long _id = -1;
				// If createFile throws, _id stays at -1, and any id not above 0 is handled as a
				// failure to create the file.
				try {
					_id = GameDownloadService.createFile(downloadTask.getFilePath());
				} catch (Exception e) {
					// do nothing
				}
				if (_id > 0) {
					downloadTask.setId(_id);
					// 把已经创建的任务信息写入数据库
					if (service.saveTask(downloadTask)) {
						// 任务创建成功
						service.handler.obtainMessage(0,downloadTask).sendToTarget();
					} else {
						service.creatingTasks.remove(downloadTask.getAppName());
						service.handler.obtainMessage(1,"创建下载任务失败，请重试！！").sendToTarget();
					}
				} else {
					// 创建文件失败
					service.creatingTasks.remove(downloadTask.getAppName());
					service.handler.obtainMessage(1,"创建下载任务失败，请重试！！").sendToTarget();
				}
			}
      } else {
			// The name is already being created, so the user is told so and no task is added.
			service.handler.obtainMessage(1, downloadTask.getAppName() + "正在创建下载任务").sendToTarget();
      }
	}
}
