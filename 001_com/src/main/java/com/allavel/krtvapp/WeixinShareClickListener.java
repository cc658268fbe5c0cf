/*
 * Handler for the WeChat share chooser. It checks the installed WeChat client and builds a webpage
 * message for the current asset, with a title and a thumbnail. It picks timeline or chat from the
 * chosen item, sends through wxApi and logs an analytics event. The thumbnail comes from
 * assetBitmap, from a load attempt through the image loader, or from a bundled drawable.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.allavel.common.ImageCache;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

final class WeixinShareClickListener implements DialogInterface.OnClickListener {

	final GatherViewPagerActivity activity;
	
	WeixinShareClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!activity.wxApi.isWXAppInstalled()) {
			Toast.makeText(activity.context, "你的手机还没有安装微信客户端",
					Toast.LENGTH_LONG).show();
		} else {
			if (!activity.wxApi.isWXAppSupportAPI()) {
				Toast.makeText(activity.context,
						"当前微信客户端版本过低，请使用4.0以上版本",
						Toast.LENGTH_LONG).show();
			} else if (activity.wxApi.getWXAppSupportAPI() < 553779201) {
				Toast.makeText(activity.context,
						"当前微信客户端版本过低，请使用4.2以上版本",
						Toast.LENGTH_LONG).show();
				// Clients below the API constant get the toast and nothing is sent.
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			// The link joins asset id and type with commas. For example, id 123 and type 1 give a
			// page ending in ",123,1.html?p=weixin".
			webpage.webpageUrl = "http://m.tvsite.example/," + activity.assetInfo.getAssetId()+"," + activity.assetInfo.getAssetType()+".html?p=weixin";
					

			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "推荐一个片子给你";

			// The numeric id is shown as the view count in the title, and a value of zero or less
			// gives the generic title.
			int viewCount = (int) activity.assetInfo.getNumericId();
			if (viewCount > 0) {
				msg.title = "快看《" + activity.assetInfo.getAssetName()
						+ "》，已经有" + viewCount + "人看过啦！";
			} else {
				msg.title = "快看《" + activity.assetInfo.getAssetName()
						+ "》，很好看哦！";
			}

			// loadBitmap may return a bitmap at once; one that arrives later through
			// WeixinThumbCallback is not used by this message.
			if (activity.assetBitmap == null) {
				activity.assetBitmap = activity.imageLoader.loadBitmap(
						activity.assetInfo.getImageUrl(),
						new WeixinThumbCallback(WeixinShareClickListener.this));
			}

			// Falls back to the bundled drawable. The second argument of bitmapToBytes differs
			// between this fallback and a loaded image.
			if (activity.assetBitmap == null) {
				activity.assetBitmap = BitmapFactory
						.decodeResource(
								activity.getResources(),
								R.drawable.oplusphoto);
				msg.thumbData = ImageCache.bitmapToBytes(
						activity.assetBitmap, true);
			} else
				msg.thumbData = ImageCache.bitmapToBytes(
						activity.assetBitmap, false);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.appendTimestamp("video");
			req.message = msg;
			// Item 0 posts to the timeline and item 1 to a chat; any other index leaves scene
			// unset.
			switch (which) {
			case 0:
				// 发送给微信朋友圈
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case 1:
				// 发送到微信好友
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			default:
				break;
			}
			try {

				activity.wxApi.sendReq(req);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The event is logged after the send attempt, even if sendReq threw.
			MobclickAgent.onEvent(activity.context, "weixin_share");
		}
	}
}
