/*
 * RelativeLayout that hosts ad slots and relays their lifecycle to the application. init checks
 * four permissions, stores the two keys, creates the AdSlot array once through AdViewController,
 * then asks the controller for an ad; requestAd does nothing until both keys are stored. Ad events
 * arrive as integer codes through sendMessage or notifyAdEvent and are handled on messageHandler,
 * which forwards them to adEventCallback. setAdEventListener installs internalListener there,
 * which turns those calls into WQAdEventListener calls with this view as argument. showAdView and
 * closeAdView post codes rather than acting directly, and openAdWall is a separate static entry
 * that opens WQBrowser.
 */
package com.bravator.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravator.sdk.ad.AdViewController;
import com.bravator.sdk.ad.SdkUtils;
import com.bravator.sdk.helper.AdRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WQAdView extends RelativeLayout {

    /**
     * Index 2 is the slot whose shown state follows showAdView and closeAdView; index 0 receives
     * the video start and stop scripts.
     */
    AdSlot webViews[] = null;

    WQAdEventListener eventListener = null;

    AdStateListener adEventCallback = null;

    private String accountKey = null;

    private String accountSecret = null;

    private String sdkKey = "YOUR_SDK_KEY";

    private String sdkVersion = "3.2.0";

    private String clientInfo = "";

    /**
     * Only changed through setAdVisible and read through isAdVisible.
     */
    private boolean adVisible = true;

    /**
     * Created in every constructor, so it is never null once the view exists.
     */
    AdViewController adLoader;

    public WQAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adLoader = new AdViewController(this);
    }

    public WQAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adLoader = new AdViewController(this);
    }

    public WQAdView(Context context) {
        super(context);
        adLoader = new AdViewController(this);
    }

    /**
     * Returns after logging when the network is inactive, so nothing opens and the caller is not
     * told.
     */
    public static void openAdWall(Context context, String slotId1,
            String slotId2) {
        AdRequestInfo requestInfo = new AdRequestInfo(context, null);
        if (!requestInfo.isNetworkActive()) {
            Log.e("BravaTor", "Can not open, please check your mobile network.");
            return;
        }
        requestInfo.setAdSlotAccountKey(slotId1, slotId2);
        String queryString = requestInfo.getReqInfosString();
        JSONObject params = new JSONObject();
        // On a parse failure params stays the empty object created above, so the URL is built
        // without request info.
        try {
            params = new JSONObject(queryString);
        } catch (JSONException e) {
        }
        String clientUrl = SdkUtils.appendQuery(SdkUtils.primaryClientUrl,
                params);

        Intent intent = new Intent(context, WQBrowser.class);
        intent.putExtra("url", clientUrl);
        intent.putExtra("closeable", false);
        intent.putExtra("loading", true);
        intent.putExtra("zoom", false);

        context.startActivity(intent);
    }

    final String getClientInfo() {
        return this.clientInfo;
    }

    /**
     * Created during construction with the no-argument Handler constructor, so it binds to the
     * constructing thread's Looper and every code is handled later, on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
            // These codes are accepted but produce no callback.
            case 1101:
            case 1103:
            case 1201:
            case 1202:
            case 1203:
                break;
            // Codes 1002 and 1009 both end in onAdReceived, passing false and true respectively.
            case 1002:
                if (WQAdView.this.adEventCallback != null) {
                    WQAdView.this.adEventCallback
                            .onAdReceived(false);
                }
                break;
            case 1008:
                if (WQAdView.this.adEventCallback != null) {
                    WQAdView.this.adEventCallback.onAdShown();
                }
                break;
            case 1007:
                if (WQAdView.this.adEventCallback != null) {
                    WQAdView.this.adEventCallback.onAdDismissed();
                }
                break;
            case 1009:
                if (WQAdView.this.adEventCallback != null) {
                    WQAdView.this.adEventCallback
                            .onAdReceived(true);
                }
                break;
            case 1003:
                if (WQAdView.this.adEventCallback != null) {
                    WQAdView.this.adEventCallback
                            .onAdFailed();
                }
                break;
            case 1005: {
                // Unlike 1006, this does not change the view's own visibility; slot 2 is told
                // whether the view and its window are still both VISIBLE.
                WQAdView.this.adLoader.hide();
                boolean shown = WQAdView.this.getVisibility() == View.VISIBLE
                        && WQAdView.this.getWindowVisibility() == View.VISIBLE;

                if (WQAdView.this.webViews != null
                        && WQAdView.this.webViews[2] != null) {
                    WQAdView.this.webViews[2]
                            .setShown(shown);
                }
                // 发送关闭广告通知
                if (WQAdView.this.adEventCallback != null) {
                    WQAdView.this.adEventCallback.onAdDismissed();
                }
                break;
            }
            case 1006:
                // Makes the view visible and marks slot 2 shown without checking the window.
                WQAdView.this.setVisibility(View.VISIBLE);
                if (WQAdView.this.webViews != null
                        && WQAdView.this.webViews[2] != null) {
                    WQAdView.this.webViews[2].setShown(true);
                }
                break;
            }
            super.handleMessage(paramMessage);
        }
    };

    /**
     * sendEmptyMessage only enqueues, so the callback runs after this returns.
     */
    protected final void sendMessage(int what) {
        this.messageHandler.sendEmptyMessage(what);
    }

    final void notifyAdEvent(int what) {
        sendMessage(what);
    }

    private String customValue = "";

    private boolean refreshable = true;

    final void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    final String getCustomValue() {
        return this.customValue;
    }

    final void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    final boolean isRefreshable() {
        return this.refreshable;
    }

    /**
     * onAdShown is not forwarded, and hasAdContent is ignored, so both receive codes produce the
     * same onWQAdReceived call.
     */
    private final AdStateListener internalListener = new AdStateListener() {

        @Override
        public void onAdFailed() {
            if (WQAdView.this.eventListener != null) {
                WQAdView.this.eventListener.onWQAdFailed(WQAdView.this);
            }

        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdDismissed() {
            if (WQAdView.this.eventListener != null) {
                WQAdView.this.eventListener.onWQAdDismiss(WQAdView.this);
            }
        }

        @Override
        public void onAdReceived(boolean hasAdContent) {
            if (WQAdView.this.eventListener != null) {
                WQAdView.this.eventListener.onWQAdReceived(WQAdView.this);
            }
        }

    };

    /**
     * Replaces whatever callback is set; calling this after setAdEventListener detaches
     * internalListener and the public listener stops hearing events.
     */
    protected final void setAdEventCallback(AdStateListener adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    final void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    final void setAdVisible(boolean adVisible) {
        this.adVisible = adVisible;
    }

    /**
     * All four permissions must be granted or nothing is stored and false is returned. The slot
     * array is created only on the first successful call; later calls reuse it but still update
     * the keys and resend pending trackings. Any exception is logged and also yields false.
     */
    protected final boolean checkPermissionsAndInit(String accountKey,
            String accountSecret) {

        boolean isValid = false;
        try {
            Context context = getContext();
            boolean hasPhoneStatePermission = context
                    .checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean hasWifiStatePermission = context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean hasNetStatePermission = context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean hasStoragePermission = context
                    .checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasAllPermissions = hasPhoneStatePermission && hasWifiStatePermission
                    && hasNetStatePermission && hasStoragePermission;
            if (!hasAllPermissions) {
                Log.e("BravaTor",
                        "Please set the permissions READ_PHONE_STATE,ACCESS_WIFI_STATE,ACCESS_NETWORK_STATE,WRITE_EXTERNAL_STORAGE, or you are not able to get ads!!");
            } else {
                this.accountKey = accountKey;
                this.accountSecret = accountSecret;

                if (this.webViews == null) {
                    this.webViews = adLoader.initWebViews(accountKey,
                            accountSecret);
                }

                adLoader.setAdSlotAccountKey(accountKey, accountSecret);
                adLoader.sendPendingTrackings();
                isValid = true;
            }
        } catch (Exception e) {
            Log.e("BravaTor", "WQAdView initialize exception");
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Returns silently while either key is null, which holds until checkPermissionsAndInit has
     * succeeded once.
     */
    protected final void requestAd(String source) {
        if (this.accountSecret == null || this.accountKey == null)
            return;

        adLoader.requestAd(source, this.accountKey, this.accountSecret,
                this.sdkKey, this.sdkVersion);
    }

    final boolean isAdVisible() {
        return this.adVisible;
    }

    /**
     * Reads index 2 directly, so init must have succeeded first or webViews is null.
     */
    protected final AdSlot getAdWebView() {
        return this.webViews[2];
    }

    public void closeAdView() {
        this.messageHandler.sendEmptyMessage(1005);
    }

    /**
     * Requires window focus, a VISIBLE window, the controller's visibility check and no covering
     * view.
     */
    protected final boolean canShowAd() {
        return isDisplayed() && !adLoader.isViewCovered(this);
    }

    protected final boolean isDisplayed() {
        return this.hasWindowFocus() && this.getWindowVisibility() == VISIBLE
                && adLoader.isViewVisible(this);
    }

    /**
     * Runs the stop script in slot 0; webViews must already exist.
     */
    final void pauseVideo2() {
        if (webViews[0] != null) {
            webViews[0].runScript("stopPlayVideo();");
        }
    }

    final void resumeVideo() {
        if (webViews[0] != null) {
            webViews[0].runScript("startPlayVideo();");
        }
    }

    /**
     * requestAd runs even when the check fails; it then returns early unless keys from an earlier
     * successful call remain, and the result reflects only the permission check.
     */
    public boolean init(String slotId1, String slotId2) {
        boolean isAdmissible = checkPermissionsAndInit(slotId1, slotId2);
        this.requestAd(null);
        return isAdmissible;
    }

    /**
     * Also routes adEventCallback to internalListener; passing null keeps internalListener
     * installed, but it skips the null listener.
     */
    public void setAdEventListener(WQAdEventListener eventListener) {
        this.eventListener = eventListener;
        this.adEventCallback = this.internalListener;
    }

    public void showAdView() {
        this.messageHandler.sendEmptyMessage(1006);
    }
}
