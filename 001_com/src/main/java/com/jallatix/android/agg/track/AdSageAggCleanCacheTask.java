/*
 * Deletes cached track files more than three days old from the track directory, the same sweep
 * AdSageAggTrackInitSlot runs at startup.
 */
package com.jallatix.android.agg.track;

import com.jallatix.android.JallaTixTask;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.utils.AdSageAggUtils;

import java.io.File;

public class AdSageAggCleanCacheTask extends JallaTixTask
{
	@Override
	public void run() 
	{
		AdSageAggLog.e("AdSageAggCleanCacheTask");
		String basePath = AdSageAggUtils.buildTrackDirPath();
		File trackPath = new File(basePath);	
		// 3 days × 24 h × 3600 s × 1000 ms = 259,200,000 ms.
		long expiredTime = 259200000L;//保留3天
		long curTime = System.currentTimeMillis();
		AdSageAggLog.d("[track] 检查缓存Track");
		File[] listFiles = trackPath.listFiles();
		// listFiles returns null when the directory is missing or unreadable, and then nothing is
		// deleted.
		if (listFiles == null)
		{
			return;
		}
		for (int i = 0; i < listFiles.length; i++) 
		{
			File file = listFiles[i];
			long fileTime = file.lastModified();
			AdSageAggLog.d("[track] 截至时间:" + (fileTime + expiredTime) + "; 当前时间:" + curTime);
			// Example: a file last modified at t = 0 is deleted only once the current time exceeds
			// 259,200,000 ms.
			if (fileTime + expiredTime < curTime) 
			{
				AdSageAggLog.d("[track] 删除过期的缓存Track:" + file.getName());
				file.delete();
			}
		}
	}
}
