/*
 * Collects the web-service and Solr query URLs, brace-placeholder templates, fixed key strings and
 * two runtime flags used by the app, adding them to those inherited from BaseInterfaceConstants.
 * Template tokens such as {assetid} and {assettype} must be replaced before a request is sent. The
 * Solr URLs already fix their filters, their sort order and a page size of 20 rows or 1 row.
 */
package com.allavel.krtvapp;

import com.allavel.common.BaseInterfaceConstants;

public class InterfaceConstants extends BaseInterfaceConstants{
	/**
	 * Five tokens must be filled: {assetid}, {assettype}, {resourcecode}, {hd} and {key}.
	 */
	public static final String ASSETEPISODEURL = "http://w.videoportal.example/webservice/assetdetail_playurllist.jsp?assetid={assetid}&assettype={assettype}&resourceCode={resourcecode}&hd={hd}&key={key}";
	
	public static final String GETTABADURL = "http://w.videoportal.example/webservice/ad.jsp?type={assettype}&id={assetid}";
	public static final String HAVEWATCHED = "HAVEWATCHED";
	
	public static final String RELATIVEAPPURL = "http://w.videoportal.example/webservice/apkSearch.jsp?id={assetid}&type={assettype}";
	
	/* APK下载地址 */
	public static String APP_DOWNLOAD_URL = "http://www.appsite.example/download/KSKRTV.apk";
	/* 微博视频接口地址 */
	public static String MICROBLOGURL="http://weibospider.videoportal.example/sinaweibo4video?type=7&islink=1&start={start}&rows=20&resource=";

	public static String LATESTKRTVLIST = "http://solr.videoportal.example/solr/spiderSchemaIndex/select/?q=*%3A*&fq=platform%3A0+OR+platform%3A2&fq=assetType%3A11&fq=origintype%3A4&fq=type%3A0&sort=sortrate+desc&start=0&rows=20";
	
	/**
	 * fq=-idx:0 drops documents whose idx is 0, and sorting by idx descending lists the highest
	 * idx first; ZONGYIEPISODESLIST differs only in sorting by lastmodifytimestamp.
	 */
	public static String EPISODESLIST = "http://solr.videoportal.example/solr/spiderSchemaIndex/select/?q=*%3A*&fq=platform%3A0+OR+platform%3A2&sort=idx+desc&start=0&rows=20&fq=-idx:0";
	
	public static String SINGLEASSETSERVICEPREFIX = "http://solr.videoportal.example/solr/spiderSchemaIndex/select/?q=*%3A*&start=0&rows=1";
	
	/**
	 * The {query} token occurs four times, in the name, the pinyin prefix and two personnel
	 * clauses weighted 7, 6, 6 and 5, so every occurrence must be replaced.
	 */
	public static String SEARCHSERVICEPREFIX = "http://solr.videoportal.example/solr/spiderSchemaIndex/select/?fq=assetType%3A11&fq=platform%3A0+OR+platform%3A2&fq=origintype%3A4&fq=type%3A0&sort=year+desc%2Clastmodifytimestamp+desc&start=0&rows=20&q=(assetName:{query})^7+OR+(pinyin:{query}*)^6+OR+(personnel1:{query})^6+OR+(personnel2:{query})^5";
	
	public static String VOTEURL = "http://w.videoportal.example/user?action=vote";
	
	public static String HISTORYVOTEURL = "http://w.videoportal.example/user?action=historyvote";
	
	public static String ZONGYIEPISODESLIST = "http://solr.videoportal.example/solr/spiderSchemaIndex/select/?q=*%3A*&fq=platform%3A0+OR+platform%3A2&sort=lastmodifytimestamp+desc&start=0&rows=20&fq=-idx:0";

    public static String LASTPLAYASSET="LAST_PLAYASSET_PREFERENCE";
    public static String OFFLINE_PLAYASSET_DR = "OFFLINE_PLAYASSET_DR_PREFERENCE";
	public static String OFFLINE_PLAYASSET_DR_LASTTIME = "LAST_OFFLINE_DR";
	
	/**
	 * Non-final, so both flags can be switched at runtime; both start false.
	 */
	public static boolean NOADS = false;
	public static boolean NOEXCHANGELIST = false;
}
