package com.bravator.sdk;

/**
 * 起屏状态监听接口类
 *
 */
public interface WQSplashAdListener {
	 /**
     * 请求启屏广告接口回调
     * @param present 是否启动广告,TRUE : 启动广告，FALSE : 不启动广告
     */
	void onSplashAdRequestLoaded(boolean present);

	/**
	 * 接口回调，请求启屏广告失败
	 * */
	void onSplashAdRequestFailed();

	/**
	 * 接口回调，展示Splash
	 * */
	void onSplashPresent();

	/**
	 * 接口回调，隐藏Splash
	 * */
	void onSplashDismiss();
}
