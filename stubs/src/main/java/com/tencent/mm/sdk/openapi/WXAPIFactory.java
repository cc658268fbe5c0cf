/* Stand-in for the old WeChat open SDK packages com.tencent.mm.sdk (Maven Central has only the later com.tencent.mm.opensdk): requests are kept, nothing is sent. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The API it gives counts WeChat as present with timeline support; requests sent are kept in SENT. */
public class WXAPIFactory {
	public static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

	/** The first WeChat API level that shares to the timeline. */
	private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private String registeredAppId;

			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean isWXAppSupportAPI() {
				return true;
			}

			public int getWXAppSupportAPI() {
				return TIMELINE_SUPPORTED_SDK_INT;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				if (registeredAppId == null) {
					return false;
				}
				synchronized (SENT) {
					SENT.add(req);
				}
				return true;
			}
		};
	}
}
