/*
 * Shared constants for the ad aggregation code: client, protocol and platform numbers,
 * display-type codes, tracking action and event codes, tracking and config directory and file
 * names, manifest keys, and network timeouts. Other classes read these as shown: AdSageAggIOUtils
 * builds the config file path, AdSageAggUtils builds the tracking directory, and
 * AdSageAggAppInfoUtils reads the channel keys. Two fields, Publish_Id and DEFAULT_COUNTRY, are
 * non-final statics, so they act as process-wide mutable state.
 */
package com.jallatix.android.agg.utils;

public class AdSageAggConstants {

	/**
	 * @category Constants
	 */
	public static final int CLIENT_TYPE = 2;
	public static final int PLATFORM = 2;
	public static final int SDK_OEM_ID = 1;
	// SDK Version
	public static final String SDK_VERSION = "L-2.2.4";
	public static final int PROTOCOL_VERSION = 3;

	public static final String JUHE_OEMID="0";
	/**
	 * @category Ad Constants
	 */
	// the seprator of the publishID(PublisherID)
	public static final String PublishId_Seprator = "|,|";

	// aggregation ad type(ad disply type): 0->banner; 1->full scn;2->splash
	// scn;
	public static final int BANNER_DISPALYTYPE = 0;

	public static final int FULLSCREEN_DISPALYTYPE = 1;// ,也对应于INTERSTITIAL的广告类型
														// 1
	public static final int SplashScreen_DISPALYTYPE = 2;

	public static final int INTERSTITIAL_DISPALYTYPE = 1;// ,也对应于fullscreen的广告类型
															// 1

	// 600/700/800
	public static final int Track_Ad_Action = 600;
	public static final int Track_Agg_Action = 700;
	public static final int Track_System_Action = 800;

	public static final int Track_Ad_Event_Request = 0;
	public static final int Track_Ad_Event_Impression = 1;
	public static final int Track_Ad_Event_Click = 2;

	public static final int Track_Agg_Event_Request = 0;
	public static final int Track_Agg_Event_Impression = 1;

	public static final int Track_System_Event_Begin = 0;
	public static final int Track_System_Event_End = 1;

	public static final String Track_Dir = "adsage_agg_track";

	// Track Agg Effective Time
	public static final long Agg_Track_Effective_Time = 259200000;// 3*24*3600*1000ms

	public static final String App_Launching = "In";
	public static final String App_Terminating = "Out";

	public static final int App_Launching_Event = 1;
	public static final int App_Terminating_Event = 2;

	/**
	 * Non-final and starts empty, so any code can reassign it at runtime and every reader sees the
	 * shared value.
	 */
	public static String Publish_Id = "";

	// Title Config Update Period
	public static final int Config_Update_Period_Seconds = 1800;// second,0.5h

	public static final String AdSage_Key_Config_Type = "AdSage_Key_Config_Type";
	public static final String AdSage_Config_Type_Agg = "ag";
	public static final String AdSage_Config_Type_App_Level = "mobi_l";

	public static final String ADSAGE_CONFIG_DIR = "adsage_agg_config";

	/**
	 * Joined with ADSAGE_CONFIG_DIR under the package data directory by
	 * AdSageAggIOUtils.buildLocalConfigFilePath.
	 */
	public static final String ADSAGE_AD_CONFIG_FILE = "adsage_agg.config";

	/**
	 * Manifest meta-data key read by AdSageAggAppInfoUtils.getChannel; the next constant is what
	 * it returns when the key is absent or empty.
	 */
	public static final String AdSage_Channel_Key = "adSage_channel";
	public static final String Adsage_Channel_Default = "jallaTixMediator";

	public static final int BROKEN = 1;// broken

	public static final int BANNERREQUESTTIME = 20;

	/**
	 * Non-final, so this default can be replaced at runtime for all callers.
	 */
	public static int DEFAULT_COUNTRY = 86;// default country

	// 默认延迟配置
	// 闪屏 延迟配置
	public static final int DE_SPLSHSCREEN_CONN_TIMEOUT_MS = 2000;
	public static final int DE_SPLSHSCREEN_REQUEST_TIMEOUT_MS = 2000;
	// 普通 延迟配置
	public static final int DE_CONN_TIMEOUT_MS = 5000;
	public static final int DE_REQUEST_TIMEOUT_MS = 10000;

}
