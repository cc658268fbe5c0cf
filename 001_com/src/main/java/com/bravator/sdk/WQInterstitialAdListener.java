package com.bravator.sdk;

/**
 * 插屏状态监听接口类
 *
 */
public interface WQInterstitialAdListener {

	/**
	 * 接口回调，广告请求加载完成
	 * <p>回调函数参数: boolean，广告存在时返回<code>true</code>, 不存在时返回<code>false</code></p>
	 * */
	void onInterstitialAdRequestLoaded(boolean present);

	/**
	 * 接口回调，广告失败
	 * */
	void onInterstitialAdFailed();

	/**
	 * 接口回调，展示广告
	 * */
	void onInterstitialAdPresent();

	/**
	 * 接口回调，隐藏广告
	 * */
	void onInterstitialAdDismiss();
}
