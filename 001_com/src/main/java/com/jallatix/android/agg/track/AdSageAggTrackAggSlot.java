/*
 * Slot for code 700 that builds a platform (agg) tracking URL and writes it to a track file named
 * from the time string in the URL. When tracking is on, it queues a message to send that file;
 * when tracking is off, it keeps the file and finishes the action at once.
 */
package com.jallatix.android.agg.track;

import android.os.Handler;

import com.jallatix.android.JallaTixAction;
import com.jallatix.android.JallaTixDeviceInfo;
import com.jallatix.android.JallaTixFileUtility;
import com.jallatix.android.JallaTixNetModule;
import com.jallatix.android.JallaTixTrackMessage;
import com.jallatix.android.JallaTixTrackSlot;
import com.jallatix.android.agg.utils.AdSageAggConstants;
import com.jallatix.android.agg.utils.AdSageAggUtils;
import com.jallatix.android.agg.view.AdSageManager;

import java.io.File;

/**
 * JallaTix Agg 聚合相关的跟踪槽
 */
public class AdSageAggTrackAggSlot extends JallaTixTrackSlot 
{
	public AdSageAggTrackAggSlot(Handler handler) 
	{
		super(handler);
		messageCode = 700;
	}
	
	@Override
	protected final void handleAction(JallaTixAction action) 
	{
		StringBuilder trackBuilder = new StringBuilder();
		trackBuilder.append(action.params.getString("TrackServerUrl"));
		trackBuilder.append("ver=");
		// Agg events carry version GS_01 and, unlike ad events, have no net field.
		trackBuilder.append("GS_01");
		trackBuilder.append("&event=");
		trackBuilder.append(action.params.getInt("AdEventType"));
		trackBuilder.append("&token=");
		trackBuilder.append(action.params.getString("Token"));
		trackBuilder.append("&pid=");
		trackBuilder.append(action.params.getString("PublisherID"));
		trackBuilder.append("&uid=");
		trackBuilder.append(JallaTixDeviceInfo.deviceID);
		trackBuilder.append("&sv=");
		trackBuilder.append("L-2.2.4");
		trackBuilder.append("&plat=");
		trackBuilder.append("2");
		trackBuilder.append("&dt=");
		trackBuilder.append(action.params.getInt("DisplayType"));
		trackBuilder.append("&country=");
		trackBuilder.append(AdSageAggConstants.DEFAULT_COUNTRY);
		String time = AdSageAggUtils.getGMT0TimeString();
		trackBuilder.append("&time=");
		trackBuilder.append(time);
		trackBuilder.append("&mid=");
		trackBuilder.append("&idfa=");
		trackBuilder.append("");
		trackBuilder.append("&idfv=");
		trackBuilder.append("&locip=");
		trackBuilder.append("&devn=");
		trackBuilder.append("&uidt=");
		trackBuilder.append("&midt=");
		trackBuilder.append("&idfacd=");
		// mid through idfacd stay empty; only oidfa gets a value, the JuHeOemId param.
		trackBuilder.append("&oidfa=");
		trackBuilder.append(action.params.getString("JuHeOemId"));
		
		// The file name comes from the same time string that was sent in the URL.
		String trackPath = AdSageAggUtils.buildTrackFilePath(time);
		File trackFileDir = new File(trackPath);
		File trackParentDir = trackFileDir.getParentFile();
		if (trackParentDir != null) trackParentDir.mkdirs();
		JallaTixFileUtility.writeStringToFile(trackFileDir, trackBuilder.toString());
		// With tracking off, the written file stays on disk and the callback fires without any
		// network message.
		if (!AdSageManager.getInstance().isTrackOn())
		{
			if (action.callback != null)
			{
				action.callback.onJallaTixActionFinish(action);
			}
		}
		else
		{
			// Registering the action and its message UUID in both maps lets the slot's callback
			// map the message back to this action.
			actions.put(action.actionUUID, action);
			JallaTixTrackMessage message = new JallaTixTrackMessage();
			message.trackPath = trackPath;
			message.callback = callback;
			action.messageQueue.add(message);
			messageActions.put(message.messageUUID, action.actionUUID);
			JallaTixNetModule.getInstance().pushJallaTixMessage(message);
		}
	}
}
