/*
 * Builds a social-share track URL from the action's parameters, saves it as a file under the Track
 * directory and queues a track message for that file with the network module. processAction first
 * resolves a publisher ID, falling back to the app-wide one, and drops the action if neither is
 * usable. The action and its message are linked in the slot's maps.
 */
package com.jallatix.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.util.UUID;

class JallaTixTrackSNSSlot extends JallaTixTrackSlot {

	protected JallaTixTrackSNSSlot(Handler jallaTixHandler) {
		super(jallaTixHandler);
		messageCode = 2008;
	}

	@Override
	protected final void processAction(JallaTixAction action)
	{
		String pid = action.params.getString("Jallatix_publishID");
		// Null, empty and the literal text "null" all count as missing; for example, a "null"
		// string from the bundle falls back to JallaTixAppInfo.publisherID.
		if(null == pid || pid.equals("") || pid.equals("null"))
		{
			pid = JallaTixAppInfo.publisherID;
		}
		if(null == pid || pid.equals("") || pid.equals("null"))
		{
			// With no usable ID the action is dropped silently: no file is written, nothing is
			// mapped and no message is queued.
			return;
		}
		StringBuilder trackUrl = new StringBuilder();
			String svrUrl = JallaTixConfigureModule.getInstance().getSVRUrl("trcsvr");	
		
			trackUrl.append(svrUrl).append("ver=M6_01");
			trackUrl.append("&uid="+JallaTixDeviceInfo.deviceID);
			trackUrl.append("&st="+action.params.getString("snstype"));
			trackUrl.append("&at="+action.params.getString("actiontype"));
			trackUrl.append("&ak="+action.params.getString("appkey"));
			trackUrl.append("&pid="+pid);
			trackUrl.append("&pf=2");
			Time now = new Time();
			now.setToNow();
			// The act value uses the device's local timezone as fourteen digits, year through
			// second.
			trackUrl.append("&act="+now.format("%Y%m%d%H%M%S"));
			trackUrl.append("&sv=5.3.3");
								
		// The file name is epoch seconds plus a random UUID, so two events in the same second
		// still get distinct files.
		String trackPath = JallaTixAppInfo.packageDataDir+"/Track/"+
		String.valueOf(now.toMillis(true)/1000)+"_"+UUID.randomUUID().toString()+".dat";
        File track = new File(trackPath);
        track.getParentFile().mkdirs();
        JallaTixFileUtility.writeStringToFile(track,trackUrl.toString());  
        
		JallaTixLog.d(getClass(), trackUrl.toString());
		
		
   	 	// Both maps are filled before the push; the message carries only the file path, not the
   	 	// URL itself.
   	 	actionMap.put(action.actionUUID, action);
   	 	JallaTixTrackMessage trackImpMessage = new JallaTixTrackMessage();
   	 	trackImpMessage.trackPath = trackPath;
   	 	trackImpMessage.callback = callback;
   	 	action.messageQueue.add(trackImpMessage);
   	 	messageActionMap.put(trackImpMessage.messageUUID, action.actionUUID);
   	 	JallaTixNetModule.getInstance().pushJallaTixMessage(trackImpMessage);
 	}

}
