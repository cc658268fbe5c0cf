package com.ixrilix.android.ads.controller;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.mraid.LifecycleListener;
import com.ixrilix.android.ads.mraid.WebListener;
import com.ixrilix.android.ads.lbs.AdMaterial;
import com.ixrilix.android.ads.listener.ActionCallback;
import com.ixrilix.android.ads.listener.AdStateListener;
import com.ixrilix.android.ads.listener.BannerStateListener;
import com.ixrilix.android.ads.listener.BannerTrackListener;
import com.ixrilix.android.ads.listener.TouchListener;
import com.ixrilix.android.ads.network.AdLog;
import com.ixrilix.android.ads.views.PlaceholderLayout;

/**
 * 描述：Banner控制类,负责与请求及响应事件相关的内容
 */
public final class BannerController extends BaseAdController {
    // 自定义事件监听接口引用
    AdStateListener listener;
    private AdView adView;
    LifecycleListener lifecycleListener;
    PlaceholderLayout bannerView;
    AdMaterial material;
    // 一些监听器
    protected BannerTrackListener trackListener;
    BannerStateListener bannerStateListener;
    private ActionCallback closeListener;
    private TouchListener touchListener;
    private WebListener interactionListener;

    /**
     * The lowest refresh interval allowed; setRefreshInterval raises smaller values to this,
     * except -1.
     */
    private final int minRefresh = 20;
    private Handler handler;
    int refreshInterval = 0; // 刷新间隔，默认值为0，-1为不刷新
    /**
     * Builds the placeholder view and wires every adapter to it. If adView is null, the
     * placeholder is never attached, so BannerHandler will not show material in it.
     */
    public BannerController(Context context, String packageName, AdView adView) {
        super(context, packageName);
        this.adView = adView;
        // Loader ticks reach BannerRefreshListener, which reloads the ad and schedules the next
        // tick.
        adListener = new BannerRefreshListener(this);
        this.loaderThread.setAdCallback(adListener);
        callbackHandler = new BannerHandler(this);
        if (this.adView != null) {
            this.adView.setGravity(Gravity.CENTER);
        }
        this.bannerView = new PlaceholderLayout(this.context);
        LinearLayout.LayoutParams lpos2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (adView != null) {
            adView.addView(bannerView, lpos2);
        }

        this.trackListener = new BannerTrackAdapter(this);
        this.closeListener = new BannerCloseAdapter(this);
        this.touchListener = new BannerTouchAdapter(this);
        this.interactionListener = new BannerInteractionAdapter(this);
        this.bannerStateListener = new BannerStateAdapter(this);
        this.lifecycleListener = new ActivityLifecycleAdapter(this, 101);
        // 注册监听事件
        bannerView.setTrackListener(trackListener);
        bannerView.setActionCallback(closeListener);
        bannerView.setTouchListener(touchListener);
        bannerView.setActivityCallback(new BannerActivityAdapter(this));
        bannerView.setStateListener(bannerStateListener);
        bannerView.setWebListener(interactionListener);
        bannerView.setLifecycleListener(lifecycleListener);
        handler = new BannerMessageHandler(this);
    }

    public final void requestInitConfig() {
        AdLog.logVerbose("visibileParse");
        // While reloading is set, refresh ticks are skipped and buildMaterialBundle will not
        // resume the loader, until buildAdRequestParams clears it.
        this.reloading = true;
    }

    /**
     * -1 turns refresh off. Any other value below 20, including 0 and negatives, becomes 20: 5
     * becomes 20, 30 stays 30.
     */
    public final void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        if (refreshInterval != -1 && refreshInterval < minRefresh) {
            this.refreshInterval = minRefresh;
        }

    }

    public final void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the reloading pause, then resumes loading if no other pause is active.
     */
    public final void buildAdRequestParams() {
        AdLog.logVerbose("visibileResume");
        this.reloading = false;
        buildMaterialBundle();
    }

    /**
     * Each pause source clears its own flag and then calls this, so loading resumes only after the
     * last one ends. Refresh set to -1 never resumes.
     */
    public final void buildMaterialBundle() {

        AdLog.logVerbose(String.valueOf(this.refreshInterval != -1)
                + String.valueOf(this.ready) + String.valueOf(this.enabled)
                + String.valueOf(this.finished)
                + String.valueOf(this.locked)
                + String.valueOf(this.reloading));
        // 所有暂停标记都已清除时恢复加载
        if (this.refreshInterval != -1 && !this.ready && !this.enabled
                && !this.locked && !this.finished && !this.reloading) {
            if (loaderThread != null) {
                loaderThread.resumeLoading();
            }
        }
    }

}
