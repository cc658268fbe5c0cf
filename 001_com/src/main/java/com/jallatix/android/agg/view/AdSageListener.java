/*
 * Declares the callbacks a listener receives for banner, full-screen and splash ad events: receipt
 * and failure, click, screen present and dismiss, readiness and close. Two methods return values
 * to the caller: a Boolean from isAutoRequestNextRotateFullAd and an int from onCloseFullAd.
 */
package com.jallatix.android.agg.view;

public interface AdSageListener {
    public void onReceiveAd();
    public void onReceiveFullScreenAd();
    public void onFailedReceiveAd();
    public void onFailedReceiveFullScreenAd();
    public void onClickAd();
    public void onPresentScreen();
    public void onDismissScreen();
    public void onFullScreenReadyed();
    public Boolean isAutoRequestNextRotateFullAd();
    public int onCloseFullAd();
    public void onFullScreenNoReadyed();
    public void onFullScreenPresentScreen();
    public void onFullScreenDismissScreen();
    public void onSplashLoadFailed();
    public void onSplshScreenPresentScreen();
    public void onSplshScreenDismissScreen();
    public void onSplshScreenNoReady();
    public void onCloseBannerAd();
}
