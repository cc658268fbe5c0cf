/*
 * Queues a caller-supplied track URL unchanged: the URL is saved in a timestamped file under the
 * Track directory, and a track message pointing at that file is pushed to the network module. A
 * missing or empty URL, or the text "null", is dropped with nothing written or queued.
 */
package com.jallatix.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.util.UUID;

class JallaTixTrackTemplateSlot extends JallaTixTrackSlot {

	protected JallaTixTrackTemplateSlot(Handler jallaTixHandler) {
		super(jallaTixHandler);
		messageCode = 2011;
	}

	@Override
	protected final void processAction(JallaTixAction action)
	{
		String trackUrl = action.params.getString("trackUrl");
		if(null == trackUrl || trackUrl.equals("") || trackUrl.equals("null"))
		{
			return;
		}
		// The builder only copies trackUrl; nothing is appended, so the file holds exactly the
		// caller's string.
		StringBuilder trackRequest = new StringBuilder();
		trackRequest.append(trackUrl);
					
							
		Time now = new Time();
		now.setToNow();
		String trackPath = JallaTixAppInfo.packageDataDir+"/Track/"+
		String.valueOf(now.toMillis(true)/1000)+"_"+UUID.randomUUID().toString()+".dat";
        File track = new File(trackPath);
        track.getParentFile().mkdirs();
        JallaTixFileUtility.writeStringToFile(track,trackRequest.toString());  
        
		JallaTixLog.d(getClass(), trackRequest.toString());
		
		
   	 	// The action and message are linked by their UUIDs in the slot's maps before the message
   	 	// is pushed.
   	 	actionMap.put(action.actionUUID, action);
   	 	JallaTixTrackMessage trackImpMessage = new JallaTixTrackMessage();
   	 	trackImpMessage.trackPath = trackPath;
   	 	trackImpMessage.callback = callback;
   	 	action.messageQueue.add(trackImpMessage);
   	 	messageActionMap.put(trackImpMessage.messageUUID, action.actionUUID);
   	 	JallaTixNetModule.getInstance().pushJallaTixMessage(trackImpMessage);
	}

}
