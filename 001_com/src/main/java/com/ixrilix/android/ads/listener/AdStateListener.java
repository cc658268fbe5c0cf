package com.ixrilix.android.ads.listener;

/**
 * Callbacks the host app sets on a banner controller to hear whether a load worked.
 */
public interface AdStateListener {

	/**
	 * SDK加载广告失败
	 */
	void onAdFailed();

	/**
	 * banner获取广告内容成功
	 */
	void onAdLoaded();

	/**点击事件回调*/
	@Deprecated
	void onAdClicked();
	
}
