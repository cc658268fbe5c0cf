/*
 * Handles gdt ad callbacks: exposures and missing ads are logged to analytics, and a missing ad
 * triggers one rollover per adapter while its adView is non-null and not GONE. Clicks and fills
 * are not reported to the layout from here.
 */
package com.adwhirl.eventadapter;

import android.util.Log;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

final class GdtAdListener implements AdListener {

    private final GdtAdapter adapter;

    GdtAdListener(final GdtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdExposure() {
        Log.d("AdWhirl SDK", "gdt->onAdExposure");

        MobclickAgent.onEvent(this.adapter.getActivity(), "ad_received", "gdtnew_exposure");
    }

    @Override
    public final void onAdReceiv() {
        Log.d("AdWhirl SDK", "gdt->onAdReceiv");
    }

    @Override
    public final void onBannerClosed() {
        Log.d("AdWhirl SDK", "gdt->onBannerClosed");
    }

    @Override
    public final void onNoAd() {
        Log.d("AdWhirl SDK", "gdt->onNoAd");

        // Logged on every onNoAd, even when the rollover below is skipped.
        MobclickAgent.onEvent(this.adapter.getActivity(), "ad_error", "gdtnew");

        if (GdtAdapter.isViewVisible(this.adapter.adView) && !this.adapter.isRolledOver()) {
            this.adapter.rollover();
            this.adapter.markRolledOver();
            Log.d("AdWhirl SDK", "gdt->doRollover");
        }
    }
}
