/*
 * Shared static settings for the app, extending AppConfig: addresses for the app download, the
 * microblog video feed, several search index queries and voting, plus preference key names and one
 * flag. All fields are public, static and not final, so any code can replace a value at run time.
 */
package com.allavel.krtvapp;

import com.allavel.common.AppConfig;

public final class UrlConstants extends AppConfig {
	
	public static String apkDownloadUrl2 = "http://www.appvendor.example/download/KSKRTV.apk";
	
	/**
	 * MicroBlogLoadThread replaces {start} with the row offset; each request asks for 20 rows,
	 * matching the paging step.
	 */
	public static String weiboSpiderUrl = "http://spider.videosite.example/sinaweibo4video?type=7&islink=1&start={start}&rows=20&resource=";

    public static String solrSortRateUrl = "http://solr.videosite.example/solr/spiderSchemaIndex/select/?q=*%3A*&fq=platform%3A0+OR+platform%3A2&fq=assetType%3A11&fq=origintype%3A4&fq=type%3A0&sort=sortrate+desc&start=0&rows=20";
    
    public static String solrIndexUrl = "http://solr.videosite.example/solr/spiderSchemaIndex/select/?q=*%3A*&fq=platform%3A0+OR+platform%3A2&sort=idx+desc&start=0&rows=20&fq=-idx:0";
    
    public static String solrCountUrl = "http://solr.videosite.example/solr/spiderSchemaIndex/select/?q=*%3A*&start=0&rows=1";

    /**
     * The {query} placeholder appears four times, so every occurrence must be replaced before the
     * request is sent.
     */
    public static String solrSearchUrl2 = "http://solr.videosite.example/solr/spiderSchemaIndex/select/?fq=assetType%3A11&fq=platform%3A0+OR+platform%3A2&fq=origintype%3A4&fq=type%3A0&sort=year+desc%2Clastmodifytimestamp+desc&start=0&rows=20&q=(assetName:{query})^7+OR+(pinyin:{query}*)^6+OR+(personnel1:{query})^6+OR+(personnel2:{query})^5";
    
    public static String voteUrl2 = "http://w.videosite.example/user?action=vote";
    
    public static String voteHistoryUrl = "http://w.videosite.example/user?action=historyvote";

    public static String solrLastModifiedUrl = "http://solr.videosite.example/solr/spiderSchemaIndex/select/?q=*%3A*&fq=platform%3A0+OR+platform%3A2&sort=lastmodifytimestamp+desc&start=0&rows=20&fq=-idx:0";

	/**
	 * Key names used when storing playback history and offline-playback locations in preferences.
	 */
	public static String lastPlayAssetPreferenceKey  = "LAST_PLAYASSET_PREFERENCE";
	public static String offlinePlayAssetDrPreferenceKey  = "OFFLINE_PLAYASSET_DR_PREFERENCE";
	public static String lastOfflineDrKey  = "LAST_OFFLINE_DR";
	/**
	 * Starts false until some caller sets it.
	 */
	public static boolean flagEnabled = false;
}
