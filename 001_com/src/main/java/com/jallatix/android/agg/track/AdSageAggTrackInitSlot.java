/*
 * Handles the startup action (code 500) that AdSageAggTrackModule posts once from its constructor.
 * It deletes track files more than three days old and, when tracking is on, queues a send message
 * for every remaining file. The action then finishes here only if isActionFinish already reports
 * true.
 */
package com.jallatix.android.agg.track;

import android.os.Handler;

import com.jallatix.android.JallaTixAction;
import com.jallatix.android.JallaTixNetModule;
import com.jallatix.android.JallaTixTrackMessage;
import com.jallatix.android.JallaTixTrackSlot;
import com.jallatix.android.agg.utils.AdSageAggLog;
import com.jallatix.android.agg.utils.AdSageAggUtils;
import com.jallatix.android.agg.view.AdSageManager;

import java.io.File;

/**
 * JallaTix Agg 首次进入的跟踪槽
 */
class AdSageAggTrackInitSlot extends JallaTixTrackSlot 
{
	AdSageAggTrackInitSlot(Handler handler) 
	{
		super(handler);
		messageCode = 500;
	}
	
	@Override
	protected final void handleAction(JallaTixAction action) 
	{
		String basePath = AdSageAggUtils.buildTrackDirPath();
		File trackPath = new File(basePath);
		// If the track directory does not exist, nothing happens at all, not even the action
		// callback.
		if (trackPath.exists())
		{
			// 3 × 24 × 3600 × 1000 = 259,200,000 ms.
			long expiredTime = 259200000L;//保留3天
			long curTime = System.currentTimeMillis();
			AdSageAggLog.d("[track] 检查缓存Track");
			File[] listFiles = trackPath.listFiles();
			// listFiles returns null if the path is not a readable directory; nothing is cleaned.
			for (int i = 0; listFiles != null && i < listFiles.length; i++) 
			{
				File file = listFiles[i];
				long fileTime = file.lastModified();
				AdSageAggLog.d("[track] 截至时间:" + (fileTime + expiredTime) + "; 当前时间:" + curTime);
				if (fileTime + expiredTime < curTime) 
				{
					AdSageAggLog.d("[track] 删除过期的缓存Track:" + file.getName());
					file.delete();
				}
			}
			// Expired files are deleted before the listing below, so only files at most three days
			// old are queued.
			if (AdSageManager.getInstance().isTrackOn())
			{
				actions.put(action.actionUUID, action);
				File trackDir = new File(AdSageAggUtils.buildTrackDirPath());
				if (!trackDir.exists())
				{
					trackDir.mkdirs();
				}
				// Each remaining file gets its own message, and each message is recorded against
				// the same action UUID.
				File[] trackFiles = trackDir.listFiles();
				if (trackFiles != null)
				{
					for (int i = 0; i < trackFiles.length; i++) 
					{
						JallaTixTrackMessage message = new JallaTixTrackMessage();
						message.trackPath = trackFiles[i].getPath();
						message.callback = callback;
						action.messageQueue.add(message);
						messageActions.put(message.messageUUID, action.actionUUID);
						JallaTixNetModule.getInstance().pushJallaTixMessage(message);
					}
				}
				// While isActionFinish reports false, the action stays in actions; otherwise it is
				// removed and its callback is called here.
				if (!action.isActionFinish())
				{
					return;
				}
				actions.remove(action.actionUUID);
				if (action.callback != null)
				{
					action.callback.onJallaTixActionFinish(action);
				}
			}
		}
	}
}
