/*
 * Turns Domob ad callbacks into layout events and analytics, and supplies the adapter's activity
 * when the SDK asks for a context. It shares the adapter's rolledOver flag: the first returned ad
 * or the first failure sets it, after which failures are ignored and returned ads only count
 * impressions. Every check looks at the adapter's own adView, not at the view passed into the
 * callback.
 */
package com.adwhirl.eventadapter;

import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.adwhirl.AdWhirlLayout;
import com.umeng.analytics.MobclickAgent;

final class DomobAdListener implements DomobAdEventListener {

    private final DomobAdapter adapter;

    DomobAdListener(final DomobAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDomobAdClicked(final DomobAdView adView) {
        Log.d("AdWhirl SDK", "onDomobAdClicked");

        this.adapter.notifyAdClicked();
        MobclickAgent.onEvent(this.adapter.getActivity(), "ad_clicked", "domob");
    }

    @Override
    public final void onDomobAdFailed(final DomobAdView adView, final DomobAdManager.ErrorCode errorCode) {
        Log.d("AdWhirl SDK", "onDomobAdFailed");

        // Rolls over only while the adapter's view is non-null and not GONE, and at most once per
        // adapter.
        if (DomobAdapter.isViewVisible(this.adapter.adView) && !this.adapter.isRolledOver()) {
            this.adapter.rollover();
            this.adapter.markRolledOver();
            Log.d("AdWhirl SDK", "domob->doRollover");
        }
    }

    @Override
    public final void onDomobAdOverlayDismissed(final DomobAdView adView) {
        Log.d("AdWhirl SDK", "Overrided be dismissed");
    }

    @Override
    public final void onDomobAdOverlayPresented(final DomobAdView adView) {
        Log.d("AdWhirl SDK", "overlayPresented");
    }

    @Override
    public final Context onDomobAdRequiresCurrentContext() {

        // Returns null once the layout or its activity has been collected.
        return this.adapter.getActivity();
    }

    @Override
    public final void onDomobAdReturned(final DomobAdView adView) {

        Log.d("AdWhirl SDK", "onDomobAdReturned");

        if (DomobAdapter.isViewVisible(this.adapter.adView)) {
            if (this.adapter.isRolledOver()) {
                this.adapter.notifyAdFilled();
            } else {
                AdWhirlLayout layout = this.adapter.getLayout();
                // The first returned ad resets the manager's rollover and counts an impression;
                // unlike the Baidu listener, nothing is posted to show a view.
                if (layout != null) {
                    layout.adWhirlManager.resetRollover();
                    this.adapter.notifyAdFilled();
                }
                this.adapter.markRolledOver();
                Log.d("AdWhirl SDK", "domob->resetRollover");
            }

            // Logged on every visible return, whether or not it was the first.
            MobclickAgent.onEvent(this.adapter.getActivity(), "ad_received", "domob");
        }
    }

    @Override
    public final void onDomobLeaveApplication(final DomobAdView adView) {
        Log.d("AdWhirl SDK", "onDomobLeaveApplication");
    }
}
