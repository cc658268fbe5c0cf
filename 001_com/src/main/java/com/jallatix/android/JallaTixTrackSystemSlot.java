/*
 * Composes lifecycle and custom-event track URLs from the action's parameters and device state,
 * writes each one to its own file under the Track directory and queues a track message for it.
 * Session timing lives in the shared static JallaTixAppInfo.activeTime: an "In" event starts it
 * when it is zero, later events report the seconds elapsed, and an "Out" event clears it after
 * reporting. Events must therefore arrive in order for the reported durations to be meaningful.
 */
package com.jallatix.android;

import android.os.Handler;
import android.text.format.Time;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

/**
 * Builds the app lifecycle and custom event track URL, message code 2001, tracking session length
 * in JallaTixAppInfo.activeTime.
 */
class JallaTixTrackSystemSlot extends JallaTixTrackSlot {

	JallaTixTrackSystemSlot(Handler jallaTixHandler) {
		super(jallaTixHandler);
		messageCode = 2001;
	}

	@Override
	protected final void processAction(JallaTixAction action)
	{
		StringBuilder trackUrl = new StringBuilder();
			String svrUrl = JallaTixConfigureModule.getInstance().getSVRUrl("trcsvr");
			trackUrl.append(svrUrl).append("ver=M3_02");
			
			// The one-argument URLEncoder.encode uses the platform's default charset.
			trackUrl.append("&md="+URLEncoder.encode(android.os.Build.MODEL));
			 
			 trackUrl.append("&pid="+action.params.getString("PublishID"));
	    	trackUrl.append("&uid="+JallaTixDeviceInfo.deviceID);
	        trackUrl.append("&ns="+action.params.getString("Network"));
	        trackUrl.append("&nsr="+action.params.getString("Carrier"));
	    	trackUrl.append("&av=5.3.3");
	    	trackUrl.append("&eid="+action.params.getString("EventID"));
	    	trackUrl.append("&eb="+URLEncoder.encode(action.params.getString("EventObject")));
	    	trackUrl.append("&se="+action.params.getString("SystemEvent"));

	    	 Time now = new Time();
	    	 now.setToNow();
	    	 // session id is the active time in seconds, taken before an "Out" event resets it
	    	 String sessionId;
	    	// Zero means no session is open, so st is 0. Only an "In" event opens a session by
	    	// storing the current milliseconds; any other event leaves activeTime at 0, and sid
	    	// becomes "0".
	    	if(0 == JallaTixAppInfo.activeTime)
            {
        	   trackUrl.append("&st="+0);
           	   // The == check compares references and equals compares contents; either match
           	   // counts as an "In" event.
           	   if(action.params.getString("EventID") == "In" || "In".equals(action.params.getString("EventID")))
               {
           		JallaTixAppInfo.activeTime = now.toMillis(true);
               }
           	   sessionId = String.valueOf(JallaTixAppInfo.activeTime/1000);
            }else{
        	   // Example: activeTime 1,000,000 ms and now 1,095,500 ms give st=95, because integer
        	   // division drops the 500 ms. CUSTOM events report 0 instead.
        	   long tempPreRunTime = now.toMillis(true);
        	   if(action.params.getString("EventID") != "CUSTOM" && !"CUSTOM".equals(action.params.getString("EventID")))
        	   {
           		    trackUrl.append("&st="+String.valueOf((tempPreRunTime-JallaTixAppInfo.activeTime)/1000));
       		   }else{
       			   trackUrl.append("&st="+0);
       		   }
        	   sessionId = String.valueOf(JallaTixAppInfo.activeTime/1000);
               if(action.params.getString("EventID") == "Out" || "Out".equals(action.params.getString("EventID")))
               {
                   // Resetting to zero sends the next event into the branch above, where an "In"
                   // event starts a new session.
                   JallaTixAppInfo.activeTime = 0;
               }
            }
	    		    	
	    	// The et date and tm time use the local timezone, and tz sends that timezone's ID so
	    	// the server can interpret them.
	    	trackUrl.append("&et="+now.format("%Y-%m-%d"));
	    	trackUrl.append("&scr="+JallaTixDeviceInfo.screenResolution);
	    	trackUrl.append("&ol="+1);
	        trackUrl.append("&sv="+android.os.Build.VERSION.RELEASE);
	        trackUrl.append("&sl="+Locale.getDefault().getLanguage());
	        trackUrl.append("&cv="+action.params.getString("AppVersion"));
	    	trackUrl.append("&ib="+1);
			    trackUrl.append("&tm="+now.format("%H:%M:%S"));
	        trackUrl.append("&tz="+Time.getCurrentTimezone());
	    	
	    	trackUrl.append("&sid="+sessionId);
	      	trackUrl.append("&ich="+URLEncoder.encode(JallaTixAppInfo.deployChannel));
	      	trackUrl.append("&mid="+JallaTixDeviceInfo.imei);
	      	// This slot always reports ct as 1.
	      	int track_type = 1;
			 trackUrl.append("&ct="+String.valueOf(track_type));
			 // The location string is URL-encoded because it can contain characters that are not
			 // allowed in a query.
			 trackUrl.append("&loc="+URLEncoder.encode(JallaTixGPSModule.getInstance().getLocation()));
			 trackUrl.append("&oid="+String.valueOf(1));
	
		
		String trackPath = JallaTixAppInfo.packageDataDir+"/Track/"+
		String.valueOf(now.toMillis(true)/1000)+"_"+UUID.randomUUID().toString()+".dat";
        File track = new File(trackPath);
        track.getParentFile().mkdirs();
        JallaTixFileUtility.writeStringToFile(track,trackUrl.toString());  
        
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
