/*
 * Hosts a Baidu AdView inside the AdWhirl layout and turns its listener callbacks into AdWhirl
 * rollover, impression and click bookkeeping. init creates the view, adds it full-width to the
 * layout and registers an anonymous listener. The listener's state hangs on the shared
 * ad-fetch-done flag: the first ready or failed callback chooses between resetRollover and
 * doRollover, and later callbacks only count. dispose hides and removes the view, then runs the
 * superclass dispose.
 */
package com.adwhirl.eventadapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class GmAdWhirlEventAdapter_cn_baidu extends IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter
{
	/**
	 * Set in init only when a layout exists, so it stays null otherwise; dispose checks this
	 * before removing it.
	 */
	private AdView mAdView = null;

	public GmAdWhirlEventAdapter_cn_baidu(AdWhirlLayout adwhirlLayout, Object param) {
		super(adwhirlLayout, param);
	}
	
	@Override
	protected void init(Object param)
	{
		gmEventAdapterLog("baidu->init");
		
		AdWhirlLayout adWhirlLayout = getAdwhirlLayout();
		if (adWhirlLayout != null) {
			 
			mAdView = new AdView(getAdwhirlActivity());
			 
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			adWhirlLayout.addView(mAdView, lp);
			
			//监听函数
			mAdView.setListener(new AdViewListener() {
				@Override public void onVideoStart() {
					gmEventAdapterLog("baidu->onVideoStart");                
				}
				
				@Override public void onVideoFinish() {
					gmEventAdapterLog("baidu->onVideoFinish");                     
				}
				
				@Override public void onAdSwitch() {
					gmEventAdapterLog("baidu->onAdSwitch");                
				}
				
				// Fires on every show, so the ad_received event is sent once per display rather
				// than once per fetch.
				@Override public void onAdShow(JSONObject info) {
					gmEventAdapterLog("baidu->onAdShow " + info.toString());
					// 收到广告Callback, JSONOjbect内容参考开发指南
					MobclickAgent.onEvent(getAdwhirlActivity(), "ad_received", "baidu" );
				}
				
				@Override public void onAdReady(AdView adView) {
					gmEventAdapterLog("baidu->onAdReady " + adView);                          
					// 资源已经缓存完毕, 还没有对用户展示
					if (isActiveAdView(mAdView)){
						mAdView.setVisibility(View.VISIBLE);
						if (!isAdFetchDone()) {
							resetRollover(mAdView);
							setAdFetchDone(true);
							gmEventAdapterLog("baidu->resetRollover");
						} else {
							countImpression();                
						}
					}
				}
				
				@Override public void onAdFailed(String reason) {
					gmEventAdapterLog("baidu->onAdFailed " + reason);
					// 请求广告失败
					if (isActiveAdView(mAdView) && !isAdFetchDone()) {
						doRollover();
						setAdFetchDone(true);
						gmEventAdapterLog("baidu->doRollover");
    				}
				}
				
				@Override public void onAdClick(JSONObject info) {
					gmEventAdapterLog("baidu->onAdClick " + info.toString());
					// Baidu Ad Click
					countClick();
					
					MobclickAgent.onEvent(getAdwhirlActivity(), "ad_clicked", "baidu" );
				}
				
				@Override public void onVideoClickAd() {
					// no use
				}

				@Override public void onVideoClickClose() {
					// no use
				}

				@Override public void onVideoClickReplay() {
					// no use
				}
				
				@Override public void onVideoError() {
					// no use
				}
			});
			
			// Unlike the jallatix adapter, no rotation is scheduled here; this log line is all
			// that runs.
			gmEventAdapterLog("baidu->rotateThreadedDelayed");
		}
	}

	@Override
	public void dispose() {
		gmEventAdapterLog("baidu->dispose"); 
		
		AdWhirlLayout tmpLayout = getAdwhirlLayout();
		// A second dispose, or one after init found no layout, fails these checks and goes
		// straight to the superclass.
		if (tmpLayout != null && mAdView != null) {
			mAdView.setVisibility(View.GONE);
			tmpLayout.removeView(mAdView);
			
			mAdView = null;
			
			gmEventAdapterLog("baidu->removed"); 
		}
		
		super.dispose();
	}
}
