/* Stand-in for the old WeChat open SDK packages com.tencent.mm.sdk (Maven Central has only the later com.tencent.mm.opensdk): requests are kept, nothing is sent. */
package com.tencent.mm.sdk.openapi;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
	public String videoUrl;
}
