/*
 * Ad view that reloads ads on a timer through a JallaTixAdTask registered with JallaTixTaskModule.
 * The task holds callbackHandler and a delayTime in seconds. Each restart unregisters the task
 * before registering it again, so only one copy is scheduled. The timer stops when an action is
 * handled or a request begins, restarts after a load, a successful request or init, and is torn
 * down by destoryAdView.
 */
package com.jallatix.android;

import android.content.Context;
import android.util.AttributeSet;

abstract class JallaTixAdRefreshView extends JallaTixAdView{
	
	private JallaTixAdTask adTask;
	/**
	 * This raw value is turned into seconds by JallaTixEnviroment.toIntervalSeconds. It is not
	 * used as seconds directly.
	 */
	private Integer refreshInterval = 2;
	
	public JallaTixAdRefreshView(Context context, int adSize,String publisherID,String adID,String adGroupID) {
		super(context, adSize, publisherID, adID, adGroupID);
	}

	public JallaTixAdRefreshView(Context context, String publisherID,String adID,String adGroupID) {
		super(context, publisherID, adID, adGroupID);
	}
	public JallaTixAdRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	private void stopRefresh(){
		if (adTask != null) {
			JallaTixTaskModule.getInstance().unregisterJallaTixTask(adTask);
		}
	}
	
	/**
	 * Always schedules with a fixed 15, whatever refreshInterval or the server settings say.
	 */
	private void startRefresh(){
		if (adTask == null) {
			adTask = new JallaTixAdTask(callbackHandler);
		} else {
			JallaTixTaskModule.getInstance().unregisterJallaTixTask(adTask);
		}
		adTask.delayTime = 15;
		JallaTixTaskModule.getInstance().registerJallaTixTask(adTask);
	}
	
	/**
	 * to control the ad refresh timer
	 * when it controlled by server
	 * if ad refresh time is 7200s the default 15s refresh is used
	 */
	@Override
	protected void onAdLoaded() {
        super.onAdLoaded();
    	Integer intervalSwitchType = (Integer)JallaTixConfigureModule.getInstance().getConfigureData("intervalswitchtype");
		// When intervalswitchtype is 1, the server's intervaltime replaces the local value. For
		// example, a value of 60 schedules the next refresh after 60.
		int intervaltime = JallaTixEnviroment.toIntervalSeconds(refreshInterval);
		if(intervalSwitchType.intValue()==1){
			intervaltime = (Integer)JallaTixConfigureModule.getInstance().getConfigureData("intervaltime");
		}
		if(intervaltime!=7200){
			if (adTask == null) {
				adTask = new JallaTixAdTask(callbackHandler);
			} else {
				JallaTixTaskModule.getInstance().unregisterJallaTixTask(adTask);
			}
			adTask.delayTime = intervaltime;
			JallaTixTaskModule.getInstance().registerJallaTixTask(adTask);
		}else{
			startRefresh();
		}
    }
    
    @Override
    protected void initAdView(Context context) {
    	super.initAdView(context);
		// When adswitch is false, no ad is loaded and only the timer starts. Both paths then reach
		// the startRefresh below, which re-registers the same task, so one task stays scheduled.
		if(!(Boolean)JallaTixConfigureModule.getInstance().getConfigureData("adswitch")){
			startRefresh();
		}else{
			loadAd();
		}
		startRefresh();
    }
	
    /**
     * stops the refresh timer before the action is handled
     */
    @Override
    protected final void handleAction(final JallaTixAction action){
		stopRefresh();
		super.handleAction(action);
	}
    
    /**
     * stops the refresh timer and restarts it once the request is made
     */
    @Override
    protected final boolean requestAd(){
    	stopRefresh();
    	Integer intervalSwitchType = (Integer)JallaTixConfigureModule.getInstance().getConfigureData("intervalswitchtype");
		int intervaltime = JallaTixEnviroment.toIntervalSeconds(refreshInterval);
		if(intervalSwitchType.intValue()==1){
			intervaltime = (Integer)JallaTixConfigureModule.getInstance().getConfigureData("intervaltime");
		}
		
		boolean request = true;
		// When the interval is 7200, super.requestAd is skipped and request stays true. The timer
		// restarts at 15 without loading an ad.
		if(intervaltime!=7200){
			request = super.requestAd();
		}
		// A failed request leaves the timer stopped until something else restarts it.
		if(request)
			startRefresh();
		return request;
    }
	
    @Override
    public void destoryAdView(){
		stopRefresh();
		if(adTask!=null){
			// Unhooks the task from this view's handler before the reference is dropped.
			// startRefresh would build a new task on a later call.
			adTask.cbHandler = null;
			adTask = null;
		}
		super.destoryAdView();
	}
    
    /**
	 * you can change ad refresh interval
 	 */
	public Integer getAdRefreshInterval() {
		return refreshInterval;
	}
	public void setAdRefreshInterval(Integer interval) {
		this.refreshInterval = interval;
	}
}
