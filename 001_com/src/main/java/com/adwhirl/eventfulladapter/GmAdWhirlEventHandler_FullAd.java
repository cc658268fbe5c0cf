/*
 * Picks a full screen ad adapter from the type string and builds it, which starts the ad at once.
 * Each adapter reports to the given callback itself, and mAdapter only keeps the reference. When
 * the type is unknown and no image ad can be used, the callback gets what 1 after 2 seconds
 * instead.
 */
package com.adwhirl.eventfulladapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.allavel.adwhirl.AdInfo;

public class GmAdWhirlEventHandler_FullAd {
	private IGmAdWhirlEventAdapter_FullAd mAdapter = null;

	public GmAdWhirlEventHandler_FullAd(String adType, Activity context,
			Handler.Callback hander) {
		// No AdInfo is passed here, so the kuaishou type, whose adapter reads custom.imageUrl,
		// needs the other constructor.
		createEventAdapter(adType, context, hander,null);
	}
	
	public GmAdWhirlEventHandler_FullAd(String adType, Activity context,
			Handler.Callback hander,AdInfo custom) {
		createEventAdapter(adType, context, hander,custom);
	}
	//创建对应广告
	private void createEventAdapter(String adType, Activity context,
			final Handler.Callback hander,AdInfo custom) {
		// A null or blank type creates nothing and sends no message, so the callback is never
		// called in that case.
		if (null != adType && adType.trim().length() > 0) {
			adType = adType.trim();
			Log.d("AdWhirl SDK", "Fullscreen adType: " + adType);
				if (adType.equals("domob")){
					mAdapter = new GmAdWhirlEventAdapter_cn_fulldomob(context,hander);
				}
				else if(adType.equals("kuaishou"))//如果广告服务器给的是快手广告
				{
					mAdapter = new GmAdWhirlEventAdapter_cn_fulladkuaishou(context,
							hander,custom);
				}else{
					// Unknown types fall back to the AdInfo image ad when a non-empty image link
					// exists. The null check runs after equals, which still works because
					// "".equals(null) is false.
					if (custom != null && !"".equals(custom.imageUrl)&&custom.imageUrl!=null)
					{
						mAdapter = new GmAdWhirlEventAdapter_cn_fulladkuaishou(context,
								hander,custom);
					}else{
							// The value 1 matches FullAdWhirlUtil.ENTER_INDEX; the 2 second delay
							// runs on a Handler tied to the calling thread's Looper.
							Message msg = new Message();
							msg.what=1;
							new Handler()
							{
								public void handleMessage(Message msg) {
									hander.handleMessage(msg);
								};
							}.sendMessageDelayed(msg, 2000);
				}
				
			}
		}
	}
}
