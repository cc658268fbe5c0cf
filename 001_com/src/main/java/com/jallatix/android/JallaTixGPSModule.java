/*
 * Singleton holding the device position as a "longitude latitude" string, starting at "0 0".
 * Construction registers a GPSTask with periodTime 3600 with the task module when a
 * LocationManager is available, and ignores any exception. finalize unregisters that task. When
 * the "enablelocation" configuration is true, updateGPSLocation takes the last known fix from the
 * best enabled provider, and keeps the previous value if there is no fix.
 */
package com.jallatix.android;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

class JallaTixGPSModule {
	private static JallaTixGPSModule instance = new JallaTixGPSModule();

	public static JallaTixGPSModule getInstance() {
		return instance;
	}
	
	private JallaTixGPSTask gpsTask;
	private String location;
	
	private JallaTixGPSModule(){
		try{
			LocationManager locationManager = (LocationManager) JallaTixAppInfo.appContext
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				gpsTask = new JallaTixGPSTask();
				gpsTask.periodTime = 3600L;
				JallaTixTaskModule.getInstance().registerJallaTixTask(gpsTask);
			}
		}
			catch(Exception e){
			}
		location = "0 0";
	}
	
	protected void finalize() throws Throwable {
		JallaTixTaskModule.getInstance().unregisterJallaTixTask(gpsTask);
		super.finalize();
	}
	public String getLocation(){
		return location;
	}
	public void updateGPSLocation(){
		if ((Boolean) JallaTixConfigureModule.getInstance().getConfigureData("enablelocation")){
			LocationManager locationManager = (LocationManager) JallaTixAppInfo.appContext
						.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();

			// The true argument limits the choice to enabled providers. An empty Criteria sets no
			// accuracy or power requirement.
			String provider = locationManager.getBestProvider(criteria,true);
			if (provider !=null){
				Location loc = locationManager.getLastKnownLocation(provider);
				if (loc != null){
					location = String.valueOf(loc.getLongitude())+" "+String.valueOf(loc.getLatitude());
				}
			}
		}
	}
}
