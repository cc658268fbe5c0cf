/*
 * Sends Kaixin API requests by building OAuth parameter arrays from an Oauth entity and calling
 * KaixinHttpClient on the users or diary endpoints, printing the raw reply. Each method picks the
 * .xml suffix when its responseFormat argument equals "xml" ignoring case, and .json otherwise. A
 * null argument throws before any request.
 */
package com.lanterel.Service;

import kaixinapi.KaixinException;
import kaixinapi.oauth.KaixinHttpClient;
import kaixinapi.oauth.OAuthParam;

import com.lanterel.entity.Oauth;
import com.lanterel.utils.StringUtils;

public class KaixinService{

	private static String usersBaseUrl = "https://api.kaixin001.com/users/";
	private static String friendsBaseUrl = "https://api.kaixin001.com/friends/";
	private static String diaryBaseUrl = "https://api.kaixin001.com/diary/";
	
	/**
	 * http请求的响应类型，可用值有xml、json
	 */
	private static String responseFormat = "json";
	
	
	/**
	 * One client per service instance, shared by all of its requests.
	 */
	protected KaixinHttpClient httpClient = new KaixinHttpClient();
	
	
	public void CreateDiary(String title,String content,String responseFormat,Oauth oauth){
		
		String baseUrl = diaryBaseUrl;
		// "XML" gives the diary base plus create.xml; "json" or any other text gives create.json.
		baseUrl = responseFormat.equalsIgnoreCase("xml")? baseUrl+"create"+".xml":baseUrl+"create"+".json";
		
		String nonce = ""+System.currentTimeMillis()+System.currentTimeMillis()+
				System.currentTimeMillis();
		nonce = nonce.substring(0,32);
		
		OAuthParam[] authParams = new OAuthParam[7];
		try{
			authParams[0] = new OAuthParam("oauth_token",oauth.getOauth_token());
			authParams[1] = new OAuthParam("oauth_version",oauth.getOauth_version());
			authParams[2] = new OAuthParam("oauth_signature_method",oauth.getOauth_signature_method());
			authParams[3] = new OAuthParam("oauth_consumer_key",oauth.getOauth_consumer_key());
			authParams[4] = new OAuthParam("oauth_timestamp",System.currentTimeMillis()+"");
			// The nonce here is the MD5 of the current time's digits, encoded as GBK bytes.
			authParams[5] = new OAuthParam("oauth_nonce",
					StringUtils.toMD5((System.currentTimeMillis()+"").getBytes("GBK")));
		}catch(Exception ex){		
		}
		

		try {
			// KaixinException is printed and swallowed, so the caller gets no sign of success or
			// failure.
			String result = httpClient.post(baseUrl, authParams).asString();
			System.out.println("result = "+result);
		} catch (KaixinException e) {
			e.printStackTrace();
		}

	}
	
	

	//添加好友
	public void addFriend(String uid,String responseFormat,Oauth oauth) throws Exception{
		
		String baseUrl = friendsBaseUrl;
		baseUrl = responseFormat.equalsIgnoreCase("xml")? baseUrl+"add"+".xml":baseUrl+"add"+".json";
		
	}
    
	/**
	 * Sends the request only when oauth is non-null and prints the reply. It returns false
	 * whenever it returns, and errors from the GET propagate to the caller.
	 */
	public boolean getUserInfo(String responseFormat,Oauth oauth) throws Exception{

		String baseUrl = usersBaseUrl;
		baseUrl = responseFormat.equalsIgnoreCase("xml")? baseUrl+"me"+".xml":baseUrl+"me"+".json";
		
		if(oauth != null){
			// Three 13-digit millisecond values join into 39 digits, and the first 32 become the
			// nonce. Fewer than 32 digits in total would make substring throw.
			String nonce = ""+System.currentTimeMillis()+System.currentTimeMillis()+
					System.currentTimeMillis();
			nonce = nonce.substring(0,32);
			
			OAuthParam[] authParams = {new OAuthParam("oauth_token",oauth.getOauth_token()),
					new OAuthParam("oauth_version",oauth.getOauth_version()),
					new OAuthParam("oauth_signature_method",oauth.getOauth_signature_method()),
					new OAuthParam("oauth_consumer_key",oauth.getOauth_consumer_key()),
					new OAuthParam("oauth_timestamp",System.currentTimeMillis()+""),
					new OAuthParam("oauth_nonce",nonce),
					new OAuthParam("oauth_signature","XWpzHk7g0VhS3r6A193GxJaaDUA%3D")
			};
	
			String result = this.httpClient.get(baseUrl, authParams).asString();
			System.out.println("result = "+result);
		}
		return false;
	}
	



}
