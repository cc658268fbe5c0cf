package com.allavel.common;

/**
 * The older names of the user-service addresses and outside-service credentials; where AppConfig
 * holds the same one, the value is taken from there.
 */
public class BaseInterfaceConstants {
	public static String USERSERVICE_BASEURL = "http://w.videoportal.example/userservice";
	public static String CHECK_WEIBO_HAVE_BIND = USERSERVICE_BASEURL + "?method=checkbind&sharename={sharename}&sharetype={sharetype}&packagename={packagename}&access_token={access_token}&userId={userId}&access_token_secret={access_token_secret}&sina_access_expireIn={sina_access_expireIn}";
	public static String SUPPLY_PERSONALINFO = USERSERVICE_BASEURL + "?method=supplyinfo";
	public static String PERSONALITY_RECOMMEND = AppConfig.recommendUrl;
	public static String MYMESSAGE_RECEIVE = AppConfig.MESSAGE_URL;
	public static String MYMESSAGE_POLL_URL = AppConfig.MESSAGE_POLL_URL;
	public static String MYMESSAGE_FRIEND = AppConfig.FRIEND_SERVLET_URL;
	public static String ADD_MUSICFORM_URL = AppConfig.shortViewDirectoryUrl;
	public static String ADD_MUSIC2FORM_URL = AppConfig.shortViewFavoriteUrl;

	public static String QQCUSTOMKEY = AppConfig.TENCENT_APP_KEY;
	public static String QQCUSTOMSECRECT = AppConfig.TENCENT_APP_SECRET;
	public static String QQWEIBO = "YOUR_TENCENT_WEIBO_UID";
	public static String KAIXINCUSTOMKEY = AppConfig.channelKey;
	public static String KAIXINCUSTOMSECRECT = AppConfig.channelSecret;
	public static String KAIXINADDFANUID = AppConfig.qqAppId;
	public static String ADDFANSINAWEIBOID = "YOUR_SINA_WEIBO_UID";
	public static String WEIBOSHORTGAOXIAO_QQCUSTOMKEY = AppConfig.GAOXIAO_TENCENT_APP_KEY;
	public static String WEIBOSHORTGAOXIAO_QQCUSTOMSECRECT = AppConfig.GAOXIAO_TENCENT_APP_SECRET;
	public static String WEIBOSHORTGAOXIAO_QQWEIBO = "YOUR_TENCENT_WEIBO_UID_2";
	public static String WEIBOSHORTGAOXIAO_KAIXINCUSTOMKEY = AppConfig.qqAppKey;
	public static String WEIBOSHORTGAOXIAO_KAIXINCUSTOMSECRECT = AppConfig.qqAppSecret;
	public static String WEIBOSHORTGAOXIAO_KAIXINADDFANUID = AppConfig.supportEmail;
}
