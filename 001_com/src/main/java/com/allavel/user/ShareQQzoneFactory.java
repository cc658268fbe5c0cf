/*
 * Posts a share to graph.qq.com's add_share endpoint using the token UserService holds for the
 * account. It parses the XML reply with ZoneXml and folds its "ret" value into a map with
 * resultCode and result. getZoneXml does the SAX parsing and returns the handler's result map.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.shareclass.qq.QQzoneLogin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import weibo4j2.http.HttpClient2;
import weibo4j2.http.Response2;
import weibo4j2.model.PostParameter;

/**
 * <p>
 * Title: 分享到腾讯空间接口类
 * </p>
 */
public class ShareQQzoneFactory {
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static ShareQQzoneFactory shareQQzoneFactory = new ShareQQzoneFactory();

	public static ShareQQzoneFactory getInstance() {
		return shareQQzoneFactory;
	}

	
	/**
	 * 发送消息
	 */

	public Map<String, Object> send(Map<String, Object> map, ShareObject so,
			Context context) {
		// token stays empty, leading to code 100016 "failed", when context is null, the user is
		// not logged in, so is null, or getShareInfo returns nothing.
		String token = "";
		String openid = "";
		Map<String, Object> resultmap = null;
		try {
			if (context != null) {
				UserService userService = UserService.getInstance();
				if (userService.islogin(context) && so != null) {
					String userCode = userService.getUsername();
					openid = so.getShareusername();
					token = userService.getShareInfo(userCode, context,
							so.getSharetype());
				}
			}
			if (token == null || token.length() <= 0 || "".equals(token)) {
				resultmap = new HashMap<String, Object>();
				resultmap.put("resultCode", 100016);
				resultmap.put("result", "failed");
				return resultmap;
			}
			// With a null map nothing is posted and the method returns null.
			if (map != null) {
				// The caller's map is changed in place: the auth fields and format=xml are added,
				// replacing any entries with the same keys.
				map.put("access_token", token);
				map.put("oauth_consumer_key", QQzoneLogin.mAppid);
				map.put("openid", openid);
				map.put("format", "xml");
				Iterator<Map.Entry<String, Object>> ite = map.entrySet().iterator();
				// Sized after the four puts, so it holds every entry. A null value makes toString
				// throw; the catch then returns null, since resultmap is not yet assigned.
				PostParameter[] postParameter = new PostParameter[map.size()];
				int i = 0;
				while (ite.hasNext()) {
					Map.Entry entry = (Map.Entry) ite.next();
					PostParameter param = new PostParameter(entry.getKey()
							.toString(), entry.getValue().toString());
					postParameter[i] = param;
					i++;
				}
				String url = "https://graph.qq.com/share/add_share";
				resultmap = new HashMap<String, Object>();

				HttpClient2 httpClient2 = new HttpClient2();
				Response2 response2 = httpClient2.post(url, postParameter,
						false);
				// getBytes uses the platform default charset for the reply text.
				ByteArrayInputStream bs = new ByteArrayInputStream(response2
						.asString().getBytes());
				HashMap<String, Object> zoneXmlResponse = getZoneXml(bs);
				// A reply without "ret", or a null map from failed parsing, throws here; the catch
				// then returns the empty resultmap created above.
				int ret = Integer.valueOf((String) zoneXmlResponse.get("ret"));
				String s = (String) zoneXmlResponse.get("msg");
				String share_id = "";
				if (zoneXmlResponse.containsKey("share_id")) {
					share_id = (String) zoneXmlResponse.get("share_id");
				}
				
				// Codes 1000, 3034, 3064 and 100015 pass through unchanged, while 100016, -23 and
				// -21 all become 100016. Only 0 is success; any other value becomes -1.
				if(ret == 1000){
					resultmap.put("resultCode", 1000);
					resultmap.put("result", "failed");
					return resultmap;
				}else if(ret == 3034){
					resultmap.put("resultCode", 3034);
					resultmap.put("result", "failed");
					return resultmap;
				}else if(ret == 3064){
					resultmap.put("resultCode", 3064);
					resultmap.put("result", "failed");
					return resultmap;
				}else if(ret == 0){
					resultmap.put("resultCode", 0);
					resultmap.put("result", "success");
					return resultmap;
				}else if(ret == 100016 || ret == -23 || ret == -21){
					resultmap.put("resultCode", 100016);
					resultmap.put("result", "failed");
					return resultmap;
				}else if(ret == 100015){
					resultmap.put("resultCode", 100015);
					resultmap.put("result", "failed");
					return resultmap;	
				}else{
					resultmap.put("resultCode", -1);
					resultmap.put("result", "failed");
					return resultmap;	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultmap;
	}


	public HashMap<String, Object> getZoneXml(InputStream inputStream) {
		ZoneXml zoneXml = new ZoneXml();
		HashMap<String, Object> map = null;
		try {
			if (inputStream != null) {
				SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				// 不加载外部实体
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = parserFactory.newSAXParser();
				// SAXParser calls the ZoneXml handler during parse, and its collected map is read
				// after parsing ends. A parse error is printed and null is returned.
				parser.parse(inputStream, zoneXml);
				map = zoneXml.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
