/*
 * Fetches playback data from remote XML services and maps it onto entity objects using android.sax
 * listeners. fetchVideoDetail builds a detail request URL for an asset, and parseVideoDetail maps
 * the returned DOCUMENT tree onto a VideoDetailInfo; per-playurl state lives in the static
 * currentPlayUrl, which the listener classes read and write. getVideoUrl resolves a page URL to
 * media files. It first tries a processor loaded from a local jar when a preference switch is on,
 * and otherwise makes an HTTP request whose XML response fills a VideoUrl. Failures surface as
 * null on the detail path and as CommonException on the remote video-URL path.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.allavel.R;
import com.allavel.common.entity.VideoDetailInfo;
import com.allavel.common.entity.VideoUrl;
import com.viewtoo.flvcat.adapter.IFlvcatProcessor;
import com.viewtoo.flvcat.entity.FlvInfo;
import com.viewtoo.flvcat.entity.FlvInfoResult;
import com.viewtoo.flvcat.entity.FlvcatParameter;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.SAXException;

public final class VideoObtainer {

  /**
   * Log tag shared with the listener classes in this package.
   */
  static String logTag = "ObtainVideoService";
  /**
   * Cached after the first successful jar load in getVideoUrlFromLib. It stays null while the jar
   * is absent, so each call checks again.
   */
  private static IFlvcatProcessor flvcatProcessor = null;
  /**
   * The playurl entry being built during parseVideoDetail. PlayUrlStartListener replaces it at
   * each playurl start, the resourcecode, hd and ipad listeners fill it, and PlayUrlTextListener
   * reads it. Because it is static, every parse in the process shares it.
   */
  static DownloadState currentPlayUrl = null;
  
  /**
   * Returns null for a null asset. Otherwise it builds the detail URL and returns
   * parseVideoDetail's result, which is null on any fetch or parse error.
   */
  public static VideoDetailInfo fetchVideoDetail(AssetInfo asset, Application app) {
	  if (asset != null) {
		  VideoDetailInfo videoDetailInfo = null;
		  
		  String playDetailUrl = null;
		  String key = PreferenceSettings.getPrefString(app, AppInfoStore.key, new String(AppInfoStore.keyBytes));
		  
		  playDetailUrl = AppConfig.playDetailUrl;
		  // StringUtils2.replace is called with the jsp? marker and the marker followed by s=key&.
		  // The type= appended next has no separator, so the text built so far must end with ? or
		  // &.
		  playDetailUrl = StringUtils2.replace(playDetailUrl, "playdetail_new.jsp?", "playdetail_new.jsp?"+"s="+key+"&");
		  playDetailUrl += "type=" + asset.getAssetType();
		  playDetailUrl += "&id=" + asset.getAssetId();
		  playDetailUrl += "&priority=" + PreferenceSettings.getSystemPriority(app);
		  // The key parameter comes from StringUtils2.generateKey over type_id_itemId, for example
		  // 2_15_7 for type 2, id 15 and item 7.
		  playDetailUrl += "&key=" + StringUtils2.generateKey(app, asset.getAssetType() + "_" + asset.getAssetId() +"_" + asset.getItemId());
	        
		  // iid is sent only when the asset is not type zero.
		  if(!asset.isTypeZero()){
			  playDetailUrl += "&iid=" + asset.getItemId();
		  }
		  playDetailUrl += "&packagename=" + app.getPackageName();
		  
		  videoDetailInfo = parseVideoDetail(playDetailUrl, app);
		  
		  return videoDetailInfo;
	  } else {
		  return null;
	  }
  }
  
  /**
   * Wires listeners for DOCUMENT/asset (goodrate, badvoter, goodvoter) and for
   * DOCUMENT/asset/playurls/playurl (resourcecode, hd, ipad, url), then fetches the URL and parses
   * it in a single pass.
   */
  private static VideoDetailInfo parseVideoDetail(String url, final Application app) {
	  Logger.debug(logTag, "Getting playUrls at "+url);
	  
	  InputStream is = null;
	  
	  RootElement root = new RootElement("DOCUMENT");
      
	  final VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
	  // Filled by PlayUrlTextListener and attached to the result only after parsing ends.
	  final ArrayList<DownloadState> urlList = new ArrayList<DownloadState>();
	  Element asset = root.getChild("asset");
	  Element playurls = asset.getChild("playurls");
	  Element playurl = playurls.getChild("playurl");
	   
	  playurl.setStartElementListener(new PlayUrlStartListener());
	  playurl.setEndElementListener(new EmptyEndElementListener());
	  
	  asset.getChild("goodrate").setEndTextElementListener(new GoodRateListener(videoDetailInfo));
	  asset.getChild("badvoter").setEndTextElementListener(new BadVoterListener(videoDetailInfo));
	  asset.getChild("goodvoter").setEndTextElementListener(new GoodVoterListener(videoDetailInfo));
	  
	  playurl.getChild("resourcecode").setEndTextElementListener(new ResourceCodeListener());
	  playurl.getChild("hd").setEndTextElementListener(new HdListener());
	  playurl.getChild("ipad").setEndTextElementListener(new IpadListener());
	   
	  Element body = playurl.getChild("url");
	  body.setEndElementListener(new EmptyEndElementListener());
	  body.setEndTextElementListener(new PlayUrlTextListener(urlList));
	   
	  try {
		  is = KSHttpClient.getStreamFromGet(app, url);
	       
		  // A null stream is only logged, so the caller gets a VideoDetailInfo with an empty urls
		  // list rather than null.
		  if (is != null) {
			  Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
		  } else {
			  Logger.debug(logTag, "inputStream is null: "+url);
		  }
	  } catch (Exception e) {
		  // Any exception, including NumberFormatException from the hd or ipad listeners, discards
		  // partial results and yields null. The finally block still closes the stream.
		  return null;
	  } finally {
		  if (is != null) {
			  try {
				  is.close();
			  } catch (IOException e) {
			  }
		  }
	  }
	   
	  videoDetailInfo.setUrls(urlList);
	   
	  return videoDetailInfo;
  }
  
  /**
   * Blank or null page URLs return null. Otherwise the method returns a VideoUrl or throws
   * CommonException.
   */
  public static VideoUrl getVideoUrl(final String pageUrler, final Application app, int streamtype) throws CommonException {
	  if (pageUrler == null || pageUrler.trim().length() == 0) {
		  return null;
	  }
	  
	  // With the KSLIBS_SWITCHNAME_FLVCAT preference on, the library result is used only if it has
	  // at least one media file. Otherwise the remote flvcat request runs.
	  if (PreferenceSettings.getDefaultBoolean(app, "KSLIBS_SWITCHNAME_FLVCAT")) {
		  VideoUrl vu = getVideoUrlFromLib(pageUrler, app, streamtype);
		  if (vu != null && vu.getMediaFileList() != null && vu.getMediaFileList().size() > 0) {
			  return vu;
		  }
	  }
	  
	  InputStream is = null;
	  // Set after the library attempt, so requesttime covers only the remote request and its
	  // parse.
	  long begintime = System.currentTimeMillis();
    
	  final VideoUrl videoUrl = new VideoUrl();
	  
	  // resultcode, filetype, videotype, isRealfilepath, referer and valid are direct DOCUMENT
	  // children. Media URLs sit at DOCUMENT/flvinfolist/flvurl.
	  RootElement root = new RootElement("DOCUMENT");
	  Element flvinfolist = root.getChild("flvinfolist");
	  Element flvurl = flvinfolist.getChild("flvurl");
	  Element resultcode = root.getChild("resultcode");
	  Element filetype = root.getChild("filetype");
	  Element videotype = root.getChild("videotype");
	  Element urlisreal = root.getChild("isRealfilepath");
	  Element referer = root.getChild("referer");
	  Element valid = root.getChild("valid");
	  
	  flvurl.setEndElementListener(new EmptyEndElementListener());
	  flvurl.setEndTextElementListener(new MediaFileListener(videoUrl));
	  
	  resultcode.setEndElementListener(new ResultCodeEndListener());
      resultcode.setEndTextElementListener(new ResultCodeTextListener(videoUrl, app));
      
      filetype.setEndElementListener(new FileTypeEndListener());
      filetype.setEndTextElementListener(new FileTypeListener(videoUrl));
      
      referer.setEndElementListener(new EmptyEndElementListener());
      referer.setEndTextElementListener(new RefererListener(videoUrl));
      
      videotype.setEndElementListener(new EmptyEndElementListener());
      videotype.setEndTextElementListener(new VideoTypeListener(videoUrl));
      
      urlisreal.setEndElementListener(new EmptyEndElementListener());
      urlisreal.setEndTextElementListener(new RealFilePathListener(videoUrl));
      
      valid.setEndElementListener(new EmptyEndElementListener());
      valid.setEndTextElementListener(new ValidListener(videoUrl));
      
      try {
    	  String serviceEntrance = PreferenceSettings.getServiceEntrance(app);
    	  // The configured flvcat URL has ServiceConfig.defaultHost swapped for the preferred
    	  // service entrance.
    	  String realFlvCatUrl = StringUtils2.replace(AppConfig.flvCatUrl, ServiceConfig.defaultHost, serviceEntrance);
    	  Logger.debug(logTag," serviceEntrance = " + realFlvCatUrl);
    	  
    	  // The session key, partner, package name and a millisecond timestamp t are inserted
    	  // after flvcatServlet?. The inserted text ends with &, so whatever followed the marker
    	  // in the configured URL stays a separate parameter.
    	  String getFlvsUrl = StringUtils2.replace(realFlvCatUrl, "flvcatServlet?", "flvcatServlet?s="+PreferenceSettings.getPrefString(app, AppInfoStore.key, new String(AppInfoStore.keyBytes))+"&partner="+app.getString(R.string.partner)+"&packagename="+app.getPackageName()+"&t="+System.currentTimeMillis()+"&");
	    	 
          // The encoded page URL is appended with no name or separator, so it extends whatever the
          // built URL ends with.
          getFlvsUrl += URLEncoder.encode(pageUrler);
          
          // Stream types -1 and 1 to 5 map to hd -1 and 0 to 4; for example, 3 adds &hd=2. Any
          // other value adds no hd parameter.
          switch (streamtype) {
          	case -1:
          		getFlvsUrl += "&hd=-1";
          		break;
          	case 1:
          		getFlvsUrl += "&hd=0";
          		break;
          	case 2:
          		getFlvsUrl += "&hd=1";
          		break;
          	case 3:
          		getFlvsUrl += "&hd=2";
          		break;
          	case 4:
          		getFlvsUrl += "&hd=3";
          		break;
          	case 5:
          		getFlvsUrl += "&hd=4";
          		break;     
          }          
          
          String tokenRawStr = null;
          
          try{
        	  // The token digests the Wi-Fi MAC address plus DateFormatter's date string. If any
        	  // step throws, the catch below digests the date string alone, so a token is still
        	  // appended.
        	  WifiManager wifi = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
        	  WifiInfo info = wifi.getConnectionInfo();
        	  Logger.debug(logTag, "MacAddress = " + info.getMacAddress());
              tokenRawStr = info.getMacAddress();
              tokenRawStr += DateFormatter.getDateString();
        	  tokenRawStr = StringUtils2.digest(tokenRawStr);
        	  
        	  getFlvsUrl += "&token=" + tokenRawStr;
          } catch (Exception ex) {
        	  tokenRawStr = DateFormatter.getDateString();
        	  tokenRawStr = StringUtils2.digest(tokenRawStr);
        	  
        	  getFlvsUrl += "&token=" + tokenRawStr;
          }
          
		  getFlvsUrl += "&key=" + StringUtils2.generateKey(app, pageUrler);
		  Logger.debug(logTag,"get flvs from "+getFlvsUrl);
          
          
          if(getFlvsUrl != null){
        	  // Each ^ becomes %5e; replaceAll takes a regex, so ^ is escaped as \\^.
        	  getFlvsUrl = getFlvsUrl.replaceAll("\\^", "%5e");
          }
          
          HttpGet get = new HttpGet(getFlvsUrl);  
          get.addHeader("Connection", "Keep-Alive");
    	  get.addHeader("referer", "w.videoportal.example");
          HttpResponse response = KSHttpClient.getHttpClient().execute(get); 
	         	
          // Status codes are classified by their first digit as text. 404 or 503 give notfound,
          // and anything else outside 2xx, such as 302, gives parsefail; both abort the request
          // first.
          if ((""+response.getStatusLine().getStatusCode()).startsWith("5")
          	|| (""+response.getStatusLine().getStatusCode()).startsWith("4")) {
        	  get.abort();
        	  throw new CommonException(app.getString(R.string.flvcat_exception_notfound));
          } else if (!(""+response.getStatusLine().getStatusCode()).startsWith("2")) {
        	  get.abort();
        	  throw new CommonException(app.getString(R.string.flvcat_exception_parsefail));
          }
          
          HttpEntity entity = response.getEntity();
          if (entity != null) {
              is = entity.getContent();
          } 
          
          // The listeners fill videoUrl during the parse. A non-zero resultcode only prints a
          // stack trace in its listener, so the VideoUrl is still returned.
          Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
	  } catch (MalformedURLException e) {
		  throw new CommonException(app.getString(R.string.flvcat_exception_notfound));
	  } catch (IOException e) {
		  throw new CommonException(app.getString(R.string.flvcat_exception_notfound));
	  } catch (SAXException e) {
		  throw new CommonException(app.getString(R.string.flvcat_exception_parsefail));
	  }catch (Exception e) {
		  throw new CommonException(app.getString(R.string.flvcat_exception_parsefail));
      } finally {
		  if (is != null) {
			  try {
				  is.close();
			  } catch (IOException e) {
			  }
		  }
      }
      
      // Marks the result as remote and records the milliseconds elapsed since begintime.
      videoUrl.setRequesttype("Remote");
      videoUrl.setRequesttime(System.currentTimeMillis()-begintime);
      
      return videoUrl;
  }
  
  /**
   * Returns the label just before the first matching known suffix, or null if none matches or the
   * URI is malformed. Suffixes are tried in order, so .com.cn is tested before .cn, and a host
   * such as v.name.com.cn yields name rather than com. A URI with no host makes getHost null, and
   * the resulting exception reaches the caller's catch.
   */
  private static String extractSiteName(String pageUrl) {
	  String siteName = null;
	  String exts = ".com.cn|.com|.cn|.net|.org|.biz|.info|.cc|.tv";
	  String[] tmp = exts.split("\\|");
	  
	  try {
		  URI uri = new URI(pageUrl);
		  for (String ext : tmp) {
			  if (uri.getHost().endsWith(ext)) {
				  siteName = uri.getHost().substring(0, uri.getHost().lastIndexOf(ext));
				  siteName = siteName.substring(siteName.lastIndexOf(".") + 1, siteName.length());
				  break;
			  }
		  }
	  } catch (URISyntaxException e) {
		  e.printStackTrace();
	  }
	  
	  return siteName;
  }
  
  /**
   * Returns null when the jar is missing, loading fails or the processor yields no files.
   * Otherwise it returns a VideoUrl marked Local.
   */
  private static VideoUrl getVideoUrlFromLib(String pageUrl, Application app, int streamtype) {
	  
	  try {
		  if (flvcatProcessor == null) {
			  // the processor is loaded from a jar kept in the app's "kslibs" directory
			  File dex = app.getDir("kslibs", Context.MODE_PRIVATE);
			  String libPath = dex.getAbsolutePath() + "/kscat.jar";
			  if (dex.exists() && (new File(libPath)).exists()) {
				  // DexClassLoader uses the kslibs directory for its optimized output and the app
				  // class loader as parent. The FlvcatProcessorClient instance it loads is cached
				  // for later calls.
				  DexClassLoader dcl = new DexClassLoader(libPath, dex.getAbsolutePath(), null, app.getClassLoader());
				  Class libProviderClazz = dcl.loadClass("com.viewtoo.flvcat.adapter.FlvcatProcessorClient");
			  
				  Logger.debug(logTag, "libProviderClazz--" + libProviderClazz);
				  
				  flvcatProcessor = (IFlvcatProcessor) libProviderClazz.newInstance();
			  } else {
				  return null;
			  }
		  }
		  
		  Logger.debug(logTag, "IFlvcatProcessor--" + flvcatProcessor);
		  
		  FlvInfoResult result = null;
		  FlvcatParameter parameter = null;
		  VideoUrl videoUrl = null;
		  List<FlvInfo> flvInfoList = null;
		  ArrayList<String> mediaFileList =null;
		  
		  int hd = -1;
		  // Uses the same stream-type mapping as the remote path. Unlisted values keep hd at -1.
		  switch (streamtype) {
			  case -1:
				  hd = -1; break;
			  case 1:
				  hd = 0; break;
			  case 2:
				  hd = 1; break;
			  case 3:
				  hd = 2; break;
			  case 4:
				  hd = 3; break;
			  case 5:
				  hd = 4; break;   
		  }   
		  parameter = new FlvcatParameter();
		  parameter.setHd(hd);
		  parameter.setPageUrl(pageUrl);
		  // A null site name is passed through unchanged when the host matches no known suffix.
		  String sourceCode = extractSiteName(pageUrl);
		  parameter.setSourceCode(sourceCode);
		  
		  try {
			  result = flvcatProcessor.getFlvInfoList(parameter);
			  // Only a non-empty file list builds a VideoUrl, whose media list holds each FlvInfo
			  // URL in order.
			  if (result != null && result.getFlvInfoList() != null && result.getFlvInfoList().size() > 0) {
				  flvInfoList = result.getFlvInfoList();
				  mediaFileList = new ArrayList<String>();
				  FlvInfo item = null;
				  for (int i=0; i<flvInfoList.size(); i++) {
					  item = flvInfoList.get(i);
					  mediaFileList.add(item.getFlvUrl());
					  Logger.debug(logTag,"FLVURL = " + item.getFlvUrl());
				  }
				  videoUrl = new VideoUrl();
				  videoUrl.setFiletype(result.getFileType());
				  videoUrl.setIsRealfilepath(result.getIsRealfilepath());
				  videoUrl.setMediaFileList(mediaFileList);
				  videoUrl.setReferer(result.getReferer());
				  videoUrl.setRefererUrl(pageUrl);
				  videoUrl.setVideotype(result.getVideotype());
				  videoUrl.setValid(result.getValid());
				  videoUrl.setRequesttype("Local");
				  videoUrl.setRequesttime(result.getResulttime());
			  }
			  
			  // When result is null, this call throws, and the inner catch returns videoUrl, which
			  // is still null.
			  Logger.debug(logTag, "end----耗时-" + result.getResulttime());
			  
			  return videoUrl;
		  } catch (Exception e) {
			  e.printStackTrace();
			  
			  return videoUrl;
		  }
	  } catch(ClassNotFoundException e) {
		  Logger.debug(logTag, "ClassNotFountException--jar不存在---");
		  e.printStackTrace();
		  
		  return null;
	  } catch(InstantiationException e) {
		  Logger.debug(logTag, "InstantiationException---");
		  e.printStackTrace();
		  
		  return null;
	  } catch(IllegalAccessException e) {
		  Logger.debug(logTag, "IllegalAccessException---");
		  e.printStackTrace();
		  
		  return null;
	  } catch(Exception e) {
		  Logger.debug(logTag, "Exception---");
		  e.printStackTrace();
		  
		  return null;
	  }
  }
}
