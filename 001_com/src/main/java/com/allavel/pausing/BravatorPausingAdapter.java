/*
 * Wraps a Bravator interstitial view for pausing ads. The constructor initialises it with keys
 * looked up for this package, attaches the listener, sizes the container like the Baidu adapter,
 * adds the view at that size and starts a load. show() displays the ad if it is ready, hide()
 * closes it, and destroy() drops the reference.
 */
package com.allavel.pausing;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.bravator.sdk.WQInterstitialAdView;

public final class BravatorPausingAdapter extends PausingAdapter {
	String tag="PausingAdapter_Bravator";

	WQInterstitialAdView ad = null;
	boolean shown=false;
	
	BravatorPausingAdapter(PausingAdLayout layout) {
		super(layout);
		
		Log.v(tag, "pausing-bravator->init");
		
		ad=new WQInterstitialAdView(getContext());
		// The vod key goes first and the extra key second, the reverse of the order
		// GdtPausingAdapter passes them.
		ad.init(AdNetworkKeys.getVodKey(GmAdWhirlEventHandler.AdNetwork.bravator, getContext().getPackageName()),
				AdNetworkKeys.getExtraKey(GmAdWhirlEventHandler.AdNetwork.bravator, getContext().getPackageName()));
		ad.setInterstitialAdListener(new BravatorAdListener(this));
		
		LinearLayout container = getLayout().container;
		Activity activity=(Activity)getContext();
		ViewGroup.LayoutParams params = container.getLayoutParams();

		// height: the screen's shorter side minus 130dp; width: 6:5 of the height
		if(getContext().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			params.height=(int)(activity.getResources().getDisplayMetrics().heightPixels-activity.getResources().getDisplayMetrics().density*130);
		}else{
			params.height=(int)(activity.getResources().getDisplayMetrics().widthPixels-activity.getResources().getDisplayMetrics().density*130);
		}
		params.width=params.height*6/5;

		container.setLayoutParams(params);
		// Adding the view with the computed width and height makes it fill the resized container.
		container.addView(ad,params.width,params.height);
		
		ad.loadInterstitialAd();
	}
	
	@Override
	final void show(){
		if(!shown) {
			shown=true;

			if(ad != null) {
		        // When the ad is not ready, only a reload is issued; shown is already true, so
		        // nothing displays until hide() resets the flag and show() runs again.
		        if (ad.isInterstitialAdReady()) {
		            Log.v(tag, "show Interstitial Ad");
		            ad.showInterstitialAd();
		        } else {
		            Log.v(tag, "Interstitial Ad is not ready");
		            ad.loadInterstitialAd();
		        }
			}
		}
	}
	
	@Override
	final void hide() {
		shown=false;
		if(ad != null) {
			ad.closeAdView();
		}
	}
	
	@Override
	final void destroy() {
		// Once this is null, the null checks make show() and hide() skip every ad call.
		if(ad!=null) ad=null;
	}
}
