package com.adwhirl.util;

/**
 * Result codes for full screen ads.
 */
public class FullAdWhirlUtil {

	/**
	 * Values of Message.what sent to the full screen ad callbacks.
	 */
	public static final int FAIL_FULLAD = 2;//请求广告失败
	public static final int SUCCESS_FULLAD = 0;//请求广告成功
	public static final int ENTER_INDEX = 1;//进入首页
}
