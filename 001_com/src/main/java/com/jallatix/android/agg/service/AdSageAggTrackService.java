/*
 * Static helpers that pack tracking events into JallaTixAction parameter bundles and hand them to
 * AdSageAggTrackModule under three codes: 800 for system start and end, 700 for platform (agg)
 * events and 600 for ad events. Each public method fixes an event type number and delegates to one
 * of three private builders. Each builder reads the track server URL for "trcsvr" from
 * JallaTixConfigureModule at call time. System events also gather network state, carrier and
 * channel from the Context, with fixed fallbacks when the context is null.
 */
package com.jallatix.android.agg.service;

import android.content.Context;

import com.jallatix.android.JallaTixAction;
import com.jallatix.android.JallaTixConfigureModule;
import com.jallatix.android.JallaTixDeviceInfo;
import com.jallatix.android.agg.track.AdSageAggTrackModule;
import com.jallatix.android.agg.utils.AdSageAggAppInfoUtils;

/**
 * AdSdk Agg 跟踪服务的功能类<br>
 * 封装跟踪中涉及的信息收集，对外提供简洁的接口
 */
public class AdSageAggTrackService
{
	/**
	 * 上报系统事件
	 * @param context
	 * @param token
	 * @param eventType 1:开始 2：结束
	 */
	private static void pushSystemEvent(Context context,String token,int eventType)
	{
		JallaTixAction messageAction = new JallaTixAction();
		messageAction.params.putString("TrackServerUrl", JallaTixConfigureModule.getInstance().getSVRUrl("trcsvr"));
		messageAction.params.putString("PublisherID", token);
		String network = "na";
		// Without a Context, the network name is looked up for state 0 instead of the device's
		// current state, so the "na" default is replaced in both branches.
		if (context != null)
		{
			network = JallaTixDeviceInfo.getNetworkStateName(JallaTixDeviceInfo.getNetWorkState(context));
		}
		else {
			network = JallaTixDeviceInfo.getNetworkStateName(0);
		}
		messageAction.params.putString("network", network);
		// Carrier info stays "na" when no Context is given.
		String carrierInfo = "na";
		if (context != null)
		{
			carrierInfo = JallaTixDeviceInfo.getCarrierInfo(context);
		}
		messageAction.params.putString("carrierInfo", carrierInfo);
		// Channel falls back to the literal "jallaTixMediator" when there is no Context to read it
		// from.
		String channel = "jallaTixMediator";
		if (context != null)
		{
			channel = AdSageAggAppInfoUtils.getChannel(context);
		}
		messageAction.params.putString("channel", channel);
		// AdSageAggTrackSystemSlot turns EventType 1 or 2 into the eid and se fields; any other
		// value leaves both empty.
		messageAction.params.putInt("EventType", eventType);
		// 800 is the messageCode that AdSageAggTrackSystemSlot is registered under in
		// AdSageAggTrackModule.
		AdSageAggTrackModule.getInstance().pushJallaTixAction(800, messageAction);
	}
	
	/**
	 * 上报平台事件
	 * @param token 
	 * @param eventType 0:请求数 1：展示数
	 */
	private static void pushAggEvent(String token,int eventType,String joid,int dt)
	{
		JallaTixAction messageAction = new JallaTixAction();
		messageAction.params.putString("PublisherID", token);
		messageAction.params.putString("TrackServerUrl", JallaTixConfigureModule.getInstance().getSVRUrl("trcsvr"));
		messageAction.params.putInt("AdEventType", eventType);
		// joid is sent under the same "Token" key that ad events use for sn.
		messageAction.params.putString("Token", joid);
		messageAction.params.putInt("DisplayType", dt);
		// JuHeOemId is fixed at "0"; the slots append it as the oidfa field.
		messageAction.params.putString("JuHeOemId", "0");
		// 700 is the messageCode of AdSageAggTrackAggSlot.
		AdSageAggTrackModule.getInstance().pushJallaTixAction(700, messageAction);
	}
	
	/**
	 * 上报广告事件
	 * @param token
	 * @param eventType 0:请求数 1：展示数 2：点击数
	 * @param sn
	 * @param dt
	 */
	private static void pushAdEvent(String token,int eventType,String sn,int dt,long networkType)
	{
		JallaTixAction messageAction = new JallaTixAction();
		messageAction.params.putString("PublisherID", token);
		messageAction.params.putString("TrackServerUrl", JallaTixConfigureModule.getInstance().getSVRUrl("trcsvr"));
		messageAction.params.putInt("AdEventType", eventType);
		messageAction.params.putString("Token", sn);
		messageAction.params.putInt("DisplayType", dt);
		// NetworkType is stored as a long and only AdSageAggTrackAdSlot appends it, as the net
		// field.
		messageAction.params.putLong("NetworkType", networkType);
		messageAction.params.putString("JuHeOemId", "0");
		// 600 is the messageCode of AdSageAggTrackAdSlot.
		AdSageAggTrackModule.getInstance().pushJallaTixAction(600, messageAction);
	}
	
	/**
	 * 记录广告点击的跟踪事件
	 * @param token
	 * @param sn
	 * @param dt
	 */
	public static void pushAdClickTrack(String token,String sn,int dt,long networkType)
	{
		// Click is event type 2, impression 1 and request 0 across the three sibling methods.
		pushAdEvent(token, 2, sn, dt, networkType);
	}
	
	/**
	 * 记录广告展示的跟踪事件
	 * @param token
	 * @param sn
	 * @param dt
	 */
	public static void pushAdImpressionTrack(String token,String sn,int dt,long networkType)
	{
		pushAdEvent(token, 1, sn, dt, networkType);
	}
	
	/**
	 * 记录广告请求的跟踪事件
	 * @param token
	 * @param sn
	 * @param dt
	 */
	public static void pushAdRequestTrack(String token,String sn,int dt,long networkType)
	{
		pushAdEvent(token, 0, sn, dt, networkType);
	}

	/**
	 * 记录平台展示的跟踪事件
	 * @param token
	 * @param juHeId
	 * @param dt
	 */
	public static void pushAggImpressionTrack(String token,String juHeId,int dt)
	{
		pushAggEvent(token, 1, juHeId, dt);
	}
	
	/**
	 * 记录平台请求的跟踪事件
	 * @param token
	 * @param juHeId
	 * @param dt
	 */
	public static void pushAggRequestTrack(String token,String juHeId,int dt)
	{
		pushAggEvent(token, 0, juHeId, dt);
	}
	
	/**
	 * 记录系统启动跟踪事件
	 * @param context
	 * @param token
	 */
	public static void pushSystemBeginTrack(Context context,String token)
	{
		// Begin sends EventType 1, which the system slot writes as eid=In&se=1.
		pushSystemEvent(context, token, 1);
	}

	/**
	 * 记录系统结束跟踪事件
	 * @param context
	 * @param token
	 */
	public static void pushSystemEndTrack(Context context,String token)
	{
		// The system slot pairs calls through JallaTixAppInfo.activeTime rather than by EventType,
		// so an end sent after a begin reports the elapsed seconds in st.
		pushSystemEvent(context, token, 2);
	}
}
