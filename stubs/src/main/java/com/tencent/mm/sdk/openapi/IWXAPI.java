/* Stand-in for the old WeChat open SDK packages com.tencent.mm.sdk (Maven Central has only the later com.tencent.mm.opensdk): requests are kept, nothing is sent. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
