/*
 * Stores raw track data supplied by the caller in a timestamped file under the Track directory and
 * queues one track message that points at that file. Unlike the other track slots, it builds no
 * URL; the "TrackData" value is written as is.
 */
package com.jallatix.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.util.UUID;

class JallaTixTrackStreamSlot extends JallaTixTrackSlot {

	JallaTixTrackStreamSlot(Handler jallaTixHandler) {
		super(jallaTixHandler);
		messageCode = 2003;
	}

	@Override
	protected final void processAction(JallaTixAction action)
	{
		Time now = new Time();
		now.setToNow();
		String trackPath = JallaTixAppInfo.packageDataDir+"/Track/"+
		String.valueOf(now.toMillis(true)/1000)+"_"+UUID.randomUUID().toString()+".dat";
        File track = new File(trackPath);
        track.getParentFile().mkdirs();
        JallaTixFileUtility.writeStringToFile(track,action.params.getString("TrackData"));     
		JallaTixLog.d(getClass(),action.params.getString("TrackData"));
        
   	 	// Same registration as the other track slots: the action goes into actionMap, and the
   	 	// message's UUID is mapped to the action's UUID before the push.
   	 	actionMap.put(action.actionUUID, action);
   	 	JallaTixTrackMessage trackMessage = new JallaTixTrackMessage();
   	 	trackMessage.trackPath = trackPath;
   	 	trackMessage.callback = callback;
   	 	action.messageQueue.add(trackMessage);
   	 	messageActionMap.put(trackMessage.messageUUID, action.actionUUID);
   	 	JallaTixNetModule.getInstance().pushJallaTixMessage(trackMessage);
	}

}
