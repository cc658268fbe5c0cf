/*
 * Wraps an aduu banner as a custom AdWhirl event adapter. init builds the banner, adds it to the
 * layout, registers a listener and then schedules the next rotation. The listener reports back to
 * AdWhirl once per fetch: the first success resets rollover and the first failure triggers it. The
 * shared ad-fetch-done flag stops later callbacks from repeating that step. dispose detaches the
 * view and listener before the base cleanup.
 */
package com.adwhirl.eventadapter;

import android.view.View;
import android.widget.RelativeLayout;

import cn.aduu.android.AdListener;
import cn.aduu.android.AdView;
import cn.aduu.android.AdViewSize;

import com.adwhirl.AdWhirlLayout;
import com.umeng.analytics.MobclickAgent;

class GmAdWhirlEventAdapter_cn_aduu extends IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter {
	
	/**
	 * Null until init runs with a layout present, and set back to null by dispose.
	 */
	private AdView mADView;
			
	public GmAdWhirlEventAdapter_cn_aduu(AdWhirlLayout adWhirlLayout,
			Object data) {
		super(adWhirlLayout, data);
	}

	@Override
	protected void init(Object data) {
		gmEventAdapterLog("aduu->init");
		
		AdWhirlLayout adWhirlLayout = getAdwhirlLayout();
		// With no layout, no banner is built and no rotation is scheduled.
		if(null != adWhirlLayout) {
			mADView = new AdView(getAdwhirlActivity(),null);
			mADView.setTextColor(0x036791);
			mADView.setBannerSize(AdViewSize.SIZE_320X50);
			mADView.setBackgroundColor(0xFF0000FF);
			mADView.setBackgroundTransparent(100);
			mADView.setSingleLine(false);
			mADView.setCloseable(true);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			adWhirlLayout.addView(mADView,adParams);
			mADView.setAdViewListener(new AdListener() {
				
				@Override
				public void onReceiveSuccess() {
					gmEventAdapterLog("aduu->onReceiveSuccess");
	
						// Callbacks from a banner that is no longer the active ad view are
						// ignored.
						if(isActiveAdView(mADView)) {
							if (!isAdFetchDone()) {
								AdWhirlLayout adl = getAdwhirlLayout();
								if (adl != null) {
									adl.adWhirlManager.resetRollover();
									countImpression();
								}
								setAdFetchDone(true);
								gmEventAdapterLog("aduu->resetRollover");
							} else {
								// Successes after the fetch has been settled, such as banner
								// refreshes, only count impressions.
								countImpression();
							}
							
							MobclickAgent.onEvent(getAdwhirlActivity(), "ad_received", "aduu");
						}
				}
				
				@Override
				public void onReceiveFail(int errorNum) {
					gmEventAdapterLog("aduu->onReceiveFail" + errorNum);
					if(isActiveAdView(mADView)) {
						// Rollover happens only if no earlier success or failure has already
						// settled this fetch.
						if (!isAdFetchDone()) {
							doRollover();
							setAdFetchDone(true);
							gmEventAdapterLog("aduu->doRollover");
						}
					}
				}
				
				@Override
				public void onAdSwitch() {
					gmEventAdapterLog("aduu->onAdSwitch");
				}
				
				@Override
				public void onPresentScreen() {
					gmEventAdapterLog("aduu->onPresentScreen");				
				}
				
				@Override
				public void onDismissScreen() {
					gmEventAdapterLog("aduu->onDismissScreen");
				}
			});
			
		
			this.rotateThreadedDelayed();
			gmEventAdapterLog("aduu->rotateThreadedDelayed");
		}
		
	};

	@Override
	public void dispose() {
		gmEventAdapterLog("aduu->dispose");
		
		AdWhirlLayout adWhirlLayout = getAdwhirlLayout();
		if(null != adWhirlLayout && null != mADView) {
			mADView.setVisibility(View.GONE);
			mADView.setAdViewListener(null);
			adWhirlLayout.removeView(mADView);
			mADView = null;
			gmEventAdapterLog("aduu->removed");
		}
		
		// Base cleanup runs even when init never created a banner.
		super.dispose();
	}
	

}
