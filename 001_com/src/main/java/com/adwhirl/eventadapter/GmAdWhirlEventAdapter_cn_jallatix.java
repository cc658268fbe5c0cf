/*
 * Wraps a JallaTix banner as an AdWhirl custom event adapter, with the class itself as the
 * banner's listener. init builds the banner with a slot id looked up by network type and package
 * name, adds it to the layout and calls rotateThreadedDelayed. The show and error callbacks share
 * the ad-fetch-done flag. The first show calls resetRolloverOnly, while an error before any show
 * calls doRollover. dispose removes and destroys the banner before the base cleanup.
 */
package com.adwhirl.eventadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adwhirl.AdWhirlLayout;
import com.jallatix.android.IJallaTixAdViewListener;
import com.jallatix.android.JallaTixAdBanner;
import com.umeng.analytics.MobclickAgent;

class GmAdWhirlEventAdapter_cn_jallatix extends IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter implements IJallaTixAdViewListener {
	private JallaTixAdBanner mADView = null;

	public GmAdWhirlEventAdapter_cn_jallatix(AdWhirlLayout adwhirlLayout, Object param) {
		super(adwhirlLayout, param);
	}

	@Override
	protected void init(Object param) {
		AdWhirlLayout adWhirlLayout = getAdwhirlLayout();
		if (adWhirlLayout != null){
			
			Activity activity = getAdwhirlActivity();
			mADView = new JallaTixAdBanner(
					activity, AdNetworkKeys.getSlotId(GmAdWhirlEventHandler.GmEventADType.jallatix, activity.getPackageName()),null,null);
			
			mADView.setAdRefreshInterval(0);//没有刷新广告
			mADView.setAnimeType(1);//广告出现时的动画效果
			mADView.setJallaTixAdViewListener(this);
			
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mADView.setLayoutParams(lp);
			adWhirlLayout.addView(mADView, lp);
			
			rotateThreadedDelayed();
			gmEventAdapterLog("jallatix->rotateThreadedDelayed");
		}
	}

	@Override
	public void dispose() {
		
		AdWhirlLayout tmpLayout = getAdwhirlLayout();
		if (tmpLayout != null && mADView != null) {

			mADView.setVisibility(View.GONE);
			tmpLayout.removeView(mADView);
			// Destroyed only after the banner leaves the layout. Nulling the field afterwards
			// keeps a second dispose from reaching it.
			mADView.destoryAdView();
			mADView = null;
		}
		
		super.dispose();
	}

	@Override
	public void onJallaTixAdViewHide(Object object) {}

	@Override
	public void onJallaTixAdViewShow(Object object) {
		gmEventAdapterLog("jallatix->onJallaTixAdViewShow");
		if (isActiveAdView(mADView)){
			// On the first show, the impression is counted only if the layout is still present,
			// but the flag is set either way. Every later show therefore takes the else branch,
			// which also sends ad_received.
			if (!isAdFetchDone()) {
				AdWhirlLayout adWhirlLayout = getAdwhirlLayout();
				if (adWhirlLayout != null) {
					resetRolloverOnly();
					countImpression();
				}
				
				setAdFetchDone(true);
				gmEventAdapterLog("jallatix->resetRollover");
			} else {
				countImpression();
				MobclickAgent.onEvent(getAdwhirlActivity(), "ad_received", "jallatix");
			}
		}
	}

	@Override
	public void onJallaTixAdViewUpdate(Object object) {}

	@Override
	public void onJallaTixAdViewClick(Object object) {
		gmEventAdapterLog("jallatix->onJallaTixAdViewClick");
		MobclickAgent.onEvent(getAdwhirlActivity(), "ad_clicked", "jallatix");
	}

	@Override
	public void onJallaTixAdViewError(Object object) {
		gmEventAdapterLog("jallatix->onJallaTixAdViewError");
		// An error after the first show is only logged; no rollover happens then.
		if (isActiveAdView(mADView) && !isAdFetchDone()) {
			doRollover();
			setAdFetchDone(true);
			gmEventAdapterLog("jallatix->doRollover");
		}
	}
}
