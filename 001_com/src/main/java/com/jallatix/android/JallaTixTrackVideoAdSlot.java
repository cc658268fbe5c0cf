/*
 * Builds a video-ad track URL from the action's token, ad-group, ad and publisher IDs plus device
 * and location data, saves it under the Track directory and queues a track message for it.
 * Optional "Tag" and "CustomData" parameters are URL-encoded when present and sent as empty values
 * when absent. The remaining parameters are copied into the URL without encoding.
 */
package com.jallatix.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.net.URLEncoder;
import java.util.UUID;

class JallaTixTrackVideoAdSlot extends JallaTixTrackSlot {

	protected JallaTixTrackVideoAdSlot(Handler jallaTixHandler) {
		super(jallaTixHandler);
		this.messageCode = 2009;
	}

	@Override
	protected final void processAction(JallaTixAction action)
	{
		StringBuilder trackUrl = new StringBuilder();
			String svrUrl = JallaTixConfigureModule.getInstance().getSVRUrl("trcsvr");
			trackUrl.append(svrUrl).append("ver=M5_01");
			
			trackUrl.append("&token="+action.params.getString("Token"));
			trackUrl.append("&adgroupid="+action.params.getString("AdGroupID"));
			trackUrl.append("&adid="+action.params.getString("AdID"));
			trackUrl.append("&pid="+action.params.getString("pid"));

			Time now = new Time();
			// The Time is switched to the zone named "GMT +0000" before setToNow, so the formatted
			// time field follows that zone rather than the device's own zone.
			now.switchTimezone("GMT +0000");
			now.setToNow();
	    	trackUrl.append("&time="+now.format("%Y%m%d%H%M%S"));
	    	trackUrl.append("&uid="+JallaTixDeviceInfo.deviceID);
	        
	    	// Key presence, not value, picks the branch; an absent key yields "&tag=" with nothing
	    	// after it.
	    	if(action.params.containsKey("Tag"))
	        {
       	   	    trackUrl.append("&tag="+URLEncoder.encode(action.params.getString("Tag")));
	        }else{
	    	    trackUrl.append("&tag="+"");
	        }

	        trackUrl.append("&sv=5.3.3");
		
	    	if(action.params.containsKey("CustomData"))
	    	{
	       	   trackUrl.append("&cdata="+URLEncoder.encode(action.params.getString("CustomData")));
	    	}else{
	    	   trackUrl.append("&cdata="+"");
	    	}
			trackUrl.append("&mid="+JallaTixDeviceInfo.imei);
			trackUrl.append("&loc="+URLEncoder.encode(JallaTixGPSModule.getInstance().getLocation()));
			trackUrl.append("&oid="+String.valueOf(1));
			trackUrl.append("&ich="+URLEncoder.encode(JallaTixAppInfo.deployChannel));
			// ct, ve and wt are appended exactly as they appear in the bundle, with no URL
			// encoding.
			trackUrl.append("&ct="+action.params.getString("ct"));
			trackUrl.append("&ve="+action.params.getString("ve"));
			trackUrl.append("&wt="+action.params.getString("wt"));	

		// toMillis returns epoch milliseconds whatever the zone, so the seconds prefix of the file
		// name matches the format the other track slots use.
		String trackPath = JallaTixAppInfo.packageDataDir+"/Track/"+
		String.valueOf(now.toMillis(true)/1000)+"_"+UUID.randomUUID().toString()+".dat";
        File track = new File(trackPath);
        track.getParentFile().mkdirs();
        JallaTixFileUtility.writeStringToFile(track, trackUrl.toString());  
        
		JallaTixLog.d(getClass(), trackUrl.toString());
		
		
   	 	actionMap.put(action.actionUUID, action);
   	 	JallaTixTrackMessage trackImpMessage = new JallaTixTrackMessage();
   	 	trackImpMessage.trackPath = trackPath;
   	 	trackImpMessage.callback = callback;
   	 	action.messageQueue.add(trackImpMessage);
   	 	messageActionMap.put(trackImpMessage.messageUUID, action.actionUUID);
   	 	JallaTixNetModule.getInstance().pushJallaTixMessage(trackImpMessage);
	}

}
