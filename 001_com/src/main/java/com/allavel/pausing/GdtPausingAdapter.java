/*
 * Wraps a GDT interstitial shown as a popup window. The constructor preloads one ad. show() pops
 * it up once per shown cycle, and hide() closes the popup and loads the next ad, so the following
 * show() has a fresh one.
 */
package com.allavel.pausing;

import android.app.Activity;
import android.util.Log;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.qq.e.ads.InterstitialAd;

public final class GdtPausingAdapter extends PausingAdapter {
	String tag="PausingAdapter_Gdt";

	InterstitialAd ad = null;
	boolean shown=false;
	
	GdtPausingAdapter(PausingAdLayout layout) {
		super(layout);
		
		Log.v(tag, "pausing-gdt->init");
		
		// The extra key is passed before the vod key here.
		ad = new InterstitialAd((Activity)getContext(),
				AdNetworkKeys.getExtraKey(GmAdWhirlEventHandler.AdNetwork.gdtnew, getContext().getPackageName()),
				AdNetworkKeys.getVodKey(GmAdWhirlEventHandler.AdNetwork.gdtnew, getContext().getPackageName()));
		
		ad.setAdListener(new GdtAdListener(this));
		
		ad.loadAd();
	}
	
	@Override
	final void show(){
		if(!shown) {
			shown=true;

			// A second show() without hide() in between is ignored because of the flag.
			if(ad != null) ad.showAsPopupWindown();
		}
	}
	
	@Override
	final void hide() {
		shown=false;

		if(ad != null) {
			ad.closePopupWindow();
            if(listener!=null) {
            }

			ad.loadAd();
		}
	}
	
	@Override
	final void destroy() {
		if(ad!=null) ad=null;
	}
}
