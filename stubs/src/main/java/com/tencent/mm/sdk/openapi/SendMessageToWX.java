/* Stand-in for the old WeChat open SDK packages com.tencent.mm.sdk (Maven Central has only the later com.tencent.mm.opensdk): requests are kept, nothing is sent. */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
