/*
 * Shows a gdt banner: init builds the AdView with keys looked up by network and package name, adds
 * it to the layout, registers a GdtAdListener, fetches an ad and schedules the layout's rotation.
 * init runs inside the AbstractAdapter constructor, so adView is set before this class's
 * constructor body finishes. dispose detaches and clears adView, which stops the listener from
 * rolling over afterwards.
 */
package com.adwhirl.eventadapter;

import android.util.Log;

import com.adwhirl.AdWhirlLayout;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

final class GdtAdapter extends Adapter.AbstractAdapter {

    /**
     * Has no initializer, since one would run after the super constructor and reset the value init
     * assigned; dispose sets it back to null.
     */
    AdView adView;

    public GdtAdapter(AdWhirlLayout layout) {
        super(layout);
    }

    /**
     * Do any initialization here.
     */
    @Override
    protected final void init() {
        Log.d("AdWhirl SDK", "gdt->init");

        AdWhirlLayout layout = this.getLayout();
        if (layout != null) {
            this.adView = new AdView(getActivity(), AdSize.BANNER,
                    AdNetworkKeys.getExtraKey(GmAdWhirlEventHandler.AdNetwork.gdtnew, getActivity().getPackageName()),
                    AdNetworkKeys.getNetworkKey(GmAdWhirlEventHandler.AdNetwork.gdtnew, getActivity().getPackageName()));
            layout.addView(this.adView);

            final AdRequest adr = new AdRequest();
            this.adView.setAdListener(new GdtAdListener(this));

            adr.setRefresh(0);
            this.adView.fetchAd(adr);

            this.scheduleRotation();
            Log.d("AdWhirl SDK", "gdt->rotateThreadedDelayed");
        }
    }

    /**
     * Clean up the Gdt ad resources.
     */
    @Override
    public final void dispose() {

        Log.d("AdWhirl SDK", "gdt->dispose");

        AdWhirlLayout layout = getLayout();
        if (layout != null && this.adView != null) {
            layout.removeView(this.adView);
            this.adView = null;
            Log.d("AdWhirl SDK", "gdt->removed");
        }

        super.dispose();
    }
}
