/*
 * Slot for code 600 that turns an ad event action into a tracking URL and writes it to a track
 * file named from the time string in the URL. When tracking is on, it also queues a
 * JallaTixTrackMessage to send that file. When tracking is off, the file stays on disk and the
 * action finishes at once; AdSageAggTrackInitSlot queues files left in the track directory when it
 * runs.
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
 * JallaTix Agg 广告相关的跟踪槽
 */
public class AdSageAggTrackAdSlot extends JallaTixTrackSlot 
{
	public AdSageAggTrackAdSlot(Handler handler) 
	{
		super(handler);
		messageCode = 600;
	}
	
	@Override
	protected final void handleAction(JallaTixAction action) 
	{
		StringBuilder trackBuilder = new StringBuilder();
		// The fields follow the server URL with no separator; for example, URL U gives
		// Uver=G1_02&event=....
		trackBuilder.append(action.params.getString("TrackServerUrl"));
		trackBuilder.append("ver=");
		trackBuilder.append("G1_02");
		trackBuilder.append("&event=");
		trackBuilder.append(action.params.getInt("AdEventType"));
		trackBuilder.append("&token=");
		trackBuilder.append(action.params.getString("Token"));
		trackBuilder.append("&pid=");
		trackBuilder.append(action.params.getString("PublisherID"));
		trackBuilder.append("&net=");
		trackBuilder.append(action.params.getLong("NetworkType"));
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
		// The keys mid through idfacd are sent empty; oidfa gets the JuHeOemId param.
		trackBuilder.append("&mid=");
		trackBuilder.append("&idfa=");
		trackBuilder.append("&idfv=");
		trackBuilder.append("&locip=");
		trackBuilder.append("&devn=");
		trackBuilder.append("&uidt=");
		trackBuilder.append("&midt=");
		trackBuilder.append("&idfacd=");
		trackBuilder.append("&oidfa=");
		trackBuilder.append(action.params.getString("JuHeOemId"));
		// The file path is built from the same time string that was sent as the time field.
		String trackPath = AdSageAggUtils.buildTrackFilePath(time);
		File trackFileDir = new File(trackPath);
		// mkdirs creates the parent directory of the path before the string is written to it.
		File trackParentDir = trackFileDir.getParentFile();
		if (trackParentDir != null)
		{
			trackParentDir.mkdirs();
		}
		JallaTixFileUtility.writeStringToFile(trackFileDir, trackBuilder.toString());
		// With tracking off, no message is queued and the callback fires right away, leaving the
		// written file for a later init sweep.
		if (!AdSageManager.getInstance().isTrackOn())
		{
			if (action.callback != null)
			{
				action.callback.onJallaTixActionFinish(action);
			}
		}
		else
		{
			// actions and messageActions link the new message's UUID to this action, so the
			// message's callback, which is this slot's callback, can be traced back to the action.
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
