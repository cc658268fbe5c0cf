package com.allavel.common;

/**
 * Server addresses, outside-service credentials and preference file names shared by the app;
 * krtvapp.UrlConstants extends it. Placeholders in braces are replaced by the callers.
 */
public class AppConfig {
	public static boolean isDebug = false;

	public static String serviceConfigUrl = "http://w.videoportal.example/webservice/serviceconfig.jsp";
	public static String solrSearchUrl = "http://solr.videosite.example/solr/spiderSchemaIndex/select/?q=*%3A*&start=0&rows=1";
	public static String imageServerUrl = "http://www.videosite.example";
	/**
	 * Callers insert "s=...&" after the query mark and append the parameters.
	 */
	public static String playDetailUrl = "http://w.videoportal.example/webservice/playdetail_new.jsp?";
	/**
	 * The host is replaced by the chosen service entrance; the page URL is appended to the end.
	 */
	public static String flvCatUrl = "http://service.tvportal.example/flvcatServlet?url=";
	public static String epgDetailUrl = "http://w.videoportal.example/webservice/epgdetail.jsp?assettype={assettype}&assetid={assetid}&itemid={itemid}&platform={platform}&appcode={appcode}&type={type}&username={username}&deviceid={deviceid}&mac={mac}";
	public static String appLogUrl = "http://w.videoportal.example/ksapps/kslog/activate.jsp?packagename={packageName}&partner={partner}&deviceid={deviceId}&model={model}&manufacturer={manufacturer}&version={version}&token={token}&uuid={uuid}&mac={mac}";
	public static String appUseLogUrl = "http://w.videoportal.example/ksapps/kslog/use.jsp?packagename={packageName}&partner={partner}&deviceid={deviceId}&model={model}&manufacturer={manufacturer}&version={version}&uuid={uuid}&mac={mac}&appversion={appversion}";
	public static String favoriteUrl = "http://w.videoportal.example/webservice/favorite.jsp?format=base64";
	public static String familyDataUrl = "http://w.videoportal.example/webservice/applist.jsp?packagename={packageName}";
	public static String offlineDownloadUrl = "http://w.videoportal.example/webservice/offlinedownload.jsp";
	public static String deviceListUrl = "http://w.videoportal.example/webservice/cloudshare.jsp?action=list&usercode={usercode}&key={key}";
	public static String bindDeviceUrl = "http://w.videoportal.example/webservice/cloudshare.jsp?action=bind&usercode={usercode}&token={token}&key={key}";
	public static String unbindDeviceUrl = "http://w.videoportal.example/webservice/cloudshare.jsp?action=unbind&usercode={usercode}&token={token}&key={key}";
	public static String userComplainUrl = "http://w.videoportal.example/webservice/complain.jsp";
	public static String cnzzStatUrl = "http://stats.example/webservice/stat.jsp";
	public static String signCommentUrl = "http://w.video-site.example/sign/comment.jsp?uid={uid}&username={username}&comment={comment}";
	public static String sinaRegisterUrl = "http://m.share.example/register";
	public static String recommendUrl = "http://w.videoportal.example/recommend";
	public static String MESSAGE_URL = "http://w.videoportal.example/message";
	public static String MESSAGE_POLL_URL = "http://w.videoportal.example/messagepoll";
	public static String FRIEND_SERVLET_URL = "http://w.videoportal.example/friend";
	public static String shortViewDirectoryUrl = "http://w.videoportal.example/webservice/shortviewdirectory.jsp";
	public static String shortViewFavoriteUrl = "http://w.videoportal.example/webservice/shortviewfavorite.jsp";
	public static String pushUrl = "http://w.videoportal.example/webservice/push.jsp";
	public static String tipsUrl = "http://w.videoportal.example/webservice/tips.jsp";
	public static String tipsUrlTemplate = tipsUrl + "?packagename={packageName}&partner={partner}&appversion={appVersion}";

	public static String appKey = "YOUR_SHARE_APP_KEY";
	public static String appSecret = "YOUR_SHARE_APP_SECRET";
	public static String partnerId = "YOUR_SHARE_APP_KEY_2";
	public static String partnerKey = "YOUR_SHARE_APP_SECRET_2";
	public static String channelKey = "YOUR_KAIXIN_APP_KEY";
	public static String channelSecret = "YOUR_KAIXIN_APP_SECRET";
	public static String qqAppId = "YOUR_KAIXIN_FAN_UID";
	public static String qqAppKey = "YOUR_KAIXIN_APP_KEY_2";
	public static String qqAppSecret = "YOUR_KAIXIN_APP_SECRET_2";
	public static String supportEmail = "YOUR_KAIXIN_FAN_UID_2";
	public static String TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY";
	public static String TENCENT_APP_SECRET = "YOUR_TENCENT_APP_SECRET";
	public static String GAOXIAO_TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY_2";
	public static String GAOXIAO_TENCENT_APP_SECRET = "YOUR_TENCENT_APP_SECRET_2";
	public static String SHARE_TYPE3_ACCOUNT = "SampleVideoApp";

	public static String votePrefsName = "vote_prefs";
	public static String playHistoryPrefsName = "play_history_prefs";
}
