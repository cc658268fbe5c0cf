/*
 * Slot for code 800 that builds a system tracking URL for app start and end events from device,
 * locale and app info. It writes the URL to a track file named from local time and queues the file
 * for sending when tracking is on. Consecutive calls are paired through the shared
 * JallaTixAppInfo.activeTime: one call records a start time, and the next reports the elapsed
 * seconds and resets it to 0.
 */
package com.jallatix.android.agg.track;

import android.os.Build;
import android.os.Handler;
import android.text.format.Time;

import com.jallatix.android.JallaTixAction;
import com.jallatix.android.JallaTixAppInfo;
import com.jallatix.android.JallaTixDeviceInfo;
import com.jallatix.android.JallaTixFileUtility;
import com.jallatix.android.JallaTixNetModule;
import com.jallatix.android.JallaTixTrackMessage;
import com.jallatix.android.JallaTixTrackSlot;
import com.jallatix.android.agg.utils.AdSageAggUtils;
import com.jallatix.android.agg.view.AdSageManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * JallaTix Agg 系统相关的跟踪槽
 */
public class AdSageAggTrackSystemSlot extends JallaTixTrackSlot 
{
	public AdSageAggTrackSystemSlot(Handler handler) 
	{
		super(handler);
		messageCode = 800;
	}

	@Override
	protected final void handleAction(JallaTixAction action) 
	{
		StringBuilder trackBuilder = new StringBuilder();
		trackBuilder.append(action.params.getString("TrackServerUrl"));
		trackBuilder.append("ver=");
		trackBuilder.append("M3_02");
		trackBuilder.append("&md=");
		// URLEncoder.encode(String) uses the platform default charset. Only the model, app name,
		// channel and "0 0" are encoded; the other values are appended as they are.
		trackBuilder.append(URLEncoder.encode(Build.MODEL));
	    trackBuilder.append("&pid=");
	    trackBuilder.append(action.params.getString("PublisherID"));
	    trackBuilder.append("&mid=");
	    trackBuilder.append(JallaTixDeviceInfo.deviceID);
	    trackBuilder.append("&ns=");
	    trackBuilder.append(action.params.getString("network"));
	    trackBuilder.append("&nsr=");
	    trackBuilder.append(action.params.getString("carrierInfo"));
	    trackBuilder.append("&av=");
	    trackBuilder.append("L-2.2.4");
	    // EventType 1 gives eid=In&se=1 and 2 gives eid=Out&se=2; any other value leaves both
	    // empty.
	    switch (action.params.getInt("EventType")) {
		case 1:
		{
			trackBuilder.append("&eid=");
		    trackBuilder.append("In");
		    trackBuilder.append("&se=");
		    trackBuilder.append("1");
			break;
		}
		case 2:
		{
			trackBuilder.append("&eid=");
	        trackBuilder.append("Out");
	        trackBuilder.append("&se=");
	        trackBuilder.append("2");
			break;
		}
		default:
		{
	        trackBuilder.append("&eid=");
	        trackBuilder.append("");
	        trackBuilder.append("&se=");
			break;
		}
		}
	    trackBuilder.append("&eb=");
	    trackBuilder.append(URLEncoder.encode(JallaTixAppInfo.appName));
	    Time curTime = new Time();
	    curTime.setToNow();
	    // activeTime 0 means no session is open, so st is 0 and now becomes the start. Otherwise,
	    // for example, a start of 10,000 ms and a current time of 75,500 ms give st=65 by integer
	    // division, and activeTime returns to 0.
	    if (0 == JallaTixAppInfo.activeTime)
	    {
	    	trackBuilder.append("&st=0");
	    	JallaTixAppInfo.activeTime = curTime.toMillis(true);
	    }
	    else
	    {
	    	trackBuilder.append("&st=" + String.valueOf((curTime.toMillis(true)-JallaTixAppInfo.activeTime)/1000));
	    	JallaTixAppInfo.activeTime = 0;
	    }
	    trackBuilder.append("&et=");
	    // et holds the local date, and tm below holds the local time of day from the same Time
	    // value.
	    trackBuilder.append(curTime.format("%Y-%m-%d"));
	    trackBuilder.append("&scr=");
	    trackBuilder.append(JallaTixDeviceInfo.screenResolution);
	    trackBuilder.append("&ol=");
	    trackBuilder.append("1");
	    trackBuilder.append("&sv=");
	    trackBuilder.append(Build.VERSION.RELEASE);
	    trackBuilder.append("&sl=");
	    trackBuilder.append(Locale.getDefault().getLanguage());
	    trackBuilder.append("&cv=");
	    trackBuilder.append(JallaTixAppInfo.appVersion);
	    trackBuilder.append("&ib=");
	    trackBuilder.append("1");
	    trackBuilder.append("&tm=");
	    trackBuilder.append(curTime.format("%H:%M:%S"));
	    trackBuilder.append("&tz=");
	    trackBuilder.append(Time.getCurrentTimezone());
	    trackBuilder.append("&sid=");
	    // sid is read after the toggle above, so it is the start time in seconds on an opening
	    // call and 0 on a closing one.
	    trackBuilder.append(String.valueOf(JallaTixAppInfo.activeTime/1000));
	    trackBuilder.append("&ich=");
	    trackBuilder.append(URLEncoder.encode(action.params.getString("channel")));
	    trackBuilder.append("&uid=");
	    trackBuilder.append(JallaTixDeviceInfo.mac);
	    trackBuilder.append("&ct=");
	    trackBuilder.append("2");
	    trackBuilder.append("&loc=");
	    trackBuilder.append(URLEncoder.encode("0 0"));
	    trackBuilder.append("&oid=");
	    trackBuilder.append("1");
	    
		// The file name uses local time to the second, formatted %Y%m%d%H%M%S, whereas the ad and
		// agg slots name files from AdSageAggUtils.getGMT0TimeString.
		String trackPath = AdSageAggUtils.buildTrackFilePath(curTime.format("%Y%m%d%H%M%S"));
		File trackFileDir = new File(trackPath);
		File trackParentDir = trackFileDir.getParentFile();
		if (trackParentDir != null)
		{
			trackParentDir.mkdirs();
		}
		JallaTixFileUtility.writeStringToFile(trackFileDir, trackBuilder.toString());
		// With tracking off, the file is kept and the action callback is called at once.
		if (!AdSageManager.getInstance().isTrackOn())
		{
			if (action.callback != null)
			{
				action.callback.onJallaTixActionFinish(action);
			}
		}
		else
		{
			// The action is stored and its message UUID mapped to it, so the slot's callback can
			// find the action when the send finishes.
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
