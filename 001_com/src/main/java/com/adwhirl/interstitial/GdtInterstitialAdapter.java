/*
 * Interstitial adapter for the GDT network that builds an InterstitialAd in init, wires it up and
 * starts loading it. The ad's two keys are looked up by network and by the activity's package
 * name. A GdtInterstitialListener receives the ad's events. The adapter then registers itself on
 * the layout as its interstitial. With no layout, init does nothing.
 */
package com.adwhirl.interstitial;

import android.util.Log;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.eventadapter.Adapter;
import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.qq.e.ads.InterstitialAd;

public final class GdtInterstitialAdapter extends Adapter.AbstractAdapter implements InterstitialAdapter {
    private InterstitialAd interstitialAd;
    /**
     * Package-private so that the listener can log under the same tag.
     */
    String logTag = "GmAdWhirlEventAdapter_interstitial_gdt";
    public GdtInterstitialAdapter(AdWhirlLayout adWhirlLayout) {
        super(adWhirlLayout);
    }

    @Override
    protected final void init() {
        Log.d("AdWhirl SDK", logTag+"->init");
        AdWhirlLayout layout = this.getLayout();
        if (layout == null) {
            return;
        }
        // 请务必把当前Activity的参数传进去
        interstitialAd = new InterstitialAd(getActivity(), AdNetworkKeys.getExtraKey(GmAdWhirlEventHandler.AdNetwork.gdtnew, this.getActivity().getPackageName()),AdNetworkKeys.getVodKey(GmAdWhirlEventHandler.AdNetwork.gdtnew,this.getActivity().getPackageName()));
        // Attached before loadAd, so every result of the load reaches the listener.
        interstitialAd.setAdListener(new GdtInterstitialListener(this));
        // 直接加
        interstitialAd.loadAd();
        // Registers the adapter once the load has been requested, without waiting for the ad to
        // arrive.
        layout.setInterstitialAd(this);
        Log.d("AdWhirl SDK", logTag+"->rotateThreadedDelayed");
    }
    @Override
	public final void dispose() {
        Log.d("AdWhirl SDK", logTag+"->dispose");
		super.dispose();
	}
}
