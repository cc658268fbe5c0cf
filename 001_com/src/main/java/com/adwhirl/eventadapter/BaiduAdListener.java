/*
 * Turns Baidu ad callbacks into layout events and analytics: a click counts a click, the first
 * ready ad puts the adapter's container on screen, and a failure passes the slot to the next
 * network through rollover. The adapter's rolledOver flag is shared state, set after the first
 * ready ad or the first failure; from then on ready ads only count impressions and failures do
 * nothing. Callbacks are ignored once dispose() has hidden the container.
 */
package com.adwhirl.eventadapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

final class BaiduAdListener implements AdViewListener {

    private final BaiduAdapter adapter;

    BaiduAdListener(final BaiduAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public final void onAdClick(final JSONObject json) {

        Log.d("AdWhirl SDK", "baidu->onAdClick " + json.toString());

        // Forwards to the layout's click counter; nothing is counted if the layout has been
        // collected.
        this.adapter.notifyAdClicked();
        MobclickAgent.onEvent(this.adapter.getActivity(), "ad_clicked", "baidu");
    }

    @Override
    public final void onAdFailed(final String s) {

        Log.d("AdWhirl SDK", "baidu->onAdFailed " + s);

        // Guarded by the flag so repeated failures trigger at most one rollover per adapter, and
        // skipped once dispose() hid the container.
        if (BaiduAdapter.isViewVisible(this.adapter.container) && !this.adapter.isRolledOver()) {
            this.adapter.rollover();
            this.adapter.markRolledOver();
            Log.d("AdWhirl SDK", "baidu->doRollover");
        }
    }

    @Override
    public final void onAdReady(final AdView adView) {

        Log.d("AdWhirl SDK", "baidu->onAdReady " + adView);

        // Skips ads whose view or container is null or GONE, e.g. after dispose() hid the container.
        if (BaiduAdapter.isViewVisible(adView) && BaiduAdapter.isViewVisible(this.adapter.container)) {
            adView.setVisibility(View.VISIBLE);
            // After the first ready ad, or after a failure already rolled over, a new ad only
            // counts an impression and is not shown again.
            if (this.adapter.isRolledOver()) {
                this.adapter.notifyAdFilled();
            } else {
                // Show the Baidu container in the AdWhirl layout
                RelativeLayout container = this.adapter.container;
                AdWhirlLayout layout = this.adapter.getLayout();
                if (layout != null) {
                    // Calls the manager's resetRollover, then shows the container by posting a
                    // ViewAdRunnable to the layout's handler rather than adding it directly here.
                    layout.adWhirlManager.resetRollover();
                    layout.handler.post(new AdWhirlLayout.ViewAdRunnable(layout, container));
                }
                // Set even when the layout is gone, so any later ready ad takes the impression
                // branch.
                this.adapter.markRolledOver();
                Log.d("AdWhirl SDK", "baidu->resetRollover");
            }
        }
    }

    @Override
    public final void onAdShow(final JSONObject json) {

        Log.d("AdWhirl SDK", "baidu->onAdShow " + json.toString());

        // Logs each shown ad as ad_received for Baidu; this is analytics only and counts no
        // impression.
        MobclickAgent.onEvent(this.adapter.getActivity(), "ad_received", "baidu");
    }

    @Override
    public final void onAdSwitch() {

        Log.d("AdWhirl SDK", "baidu->onAdSwitch");
    }

    @Override
    public final void onVideoFinish() {

        Log.d("AdWhirl SDK", "baidu->onVideoFinish");
    }

    @Override
    public final void onVideoStart() {

        Log.d("AdWhirl SDK", "baidu->onVideoStart");
    }

    @Override
    public final void onVideoClickAd() {

    }

    @Override
    public final void onVideoClickClose() {

    }

    @Override
    public final void onVideoClickReplay() {

    }

    @Override
    public final void onVideoError() {

    }
}
