/* Stand-in for the old WeChat open SDK packages com.tencent.mm.sdk (Maven Central has only the later com.tencent.mm.opensdk): requests are kept, nothing is sent. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
