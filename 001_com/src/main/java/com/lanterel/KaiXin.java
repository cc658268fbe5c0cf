/*
 * Wraps a Kaixin API client around one access token held in a static field, shared by every
 * instance along with the consumer key and secret. requestAccessToken fetches that token once by
 * password grant and attaches the current user. The other calls set a token on a client, make one
 * request, print a trace line and turn failures into null or false. sendRecord and addFan reuse
 * the apiClient field instead of creating a client, so init or another call must set it first.
 */
package com.lanterel;

import kaixinapi.KaixinApi;
import kaixinapi.KaixinException;
import kaixinapi.KaixinStatus;
import kaixinapi.KaixinUser;
import kaixinapi.oauth.AccessToken;

import java.util.List;

/**
 * Entry point for the Kaixin API.
 */

public class KaiXin {

	public static long resultCode = 0;
	public static String errorMsg = null;

	private static String consumerSecret = "";
	private static String consumerKey = "";
	/**
	 * Space-separated permissions that requestAccessToken asks for.
	 */
	public static String SCOPES = "create_diary send_message create_records basic friends_blood "
            + "friends_education friends_records friends_online create_album create_rgroup "
            + "create_repaste upload_photo create_talk friends_marriage friends_career "
            + "friends_photo friends_places friends_bodyform friends_intro friends_repaste "
            + "friends_diary user_diary user_online user_places user_blood user_education "
            + "user_records user_messagebox user_comment friends_birthday user_birthday user_marriage "
            + "user_career user_photo user_rgroup user_forward user_bodyform user_intro user_repaste";
	public static String fields = "uid,name,gender,hometown,city,status,logo120,logo50,birthday,bodyform,blood,marriage,"
            + "trainwith,interest,favbook,favmovie,favtv,idol,motto,wishlist,intro,education,"
            + "schooltype,school,class,year,career,company,dept,beginyear,beginmonth,endyear,endmonth,isStar,online";
  
	/**
	 * Cached for the whole process. Once set, requestAccessToken returns it whatever credentials
	 * it is given.
	 */
	private static AccessToken accessToken = null;
	
	
	/**
	 * Most methods replace this with a new client; sendRecord and addFan use whichever client was
	 * created last.
	 */
	KaixinApi apiClient = null;

	
	public static void main(String[] args){
		
	}
	
	public KaiXin() {
		
	}

	/**
	 * Writes the static key and secret, so the values change for every instance.
	 */
	public KaiXin(String CONSUMER_KEY,String CONSUMER_SECRET) {
		consumerKey = CONSUMER_KEY;
		consumerSecret = CONSUMER_SECRET;
	}
	
	/**
	 * 获取用户资料
	 * @param at
	 * @return
	 */
	public KaixinUser showUser(AccessToken at) {
		System.out.println(" -- >> showUser method1");
		try {
			apiClient = new KaixinApi();
			apiClient.setAccessToken(at);
			KaixinUser user = apiClient.getCurrentUser("");
			return user;
		} catch (KaixinException e) {
			System.out.println(" -- >> (kaixin) showUser method is Exception ");
		}
		return null;
	}


	/**
	 * 发送记录
	 * @param content
	 * @param img
	 */
	public boolean sendRecord(String content, String img) {
		
		System.out.println(" -- >> sendRecord method");
		// A null image becomes an empty string. The record counts as sent only when addRecord
		// returns a positive value.
		if (null == img) {
			img = "";
		}
		try {
			// Uses the cached static token, and catches only KaixinException.
			apiClient.setAccessToken(accessToken);
			if (apiClient.addRecord(content, 0, "", "", "", 1, 0, "", img) > 0) {
				return true;
			}
		} catch (KaixinException e) {
			System.out.println(" -- >> (kaixin) sendRecord method is Exception ");
		}
		
		return false;
	}
	
	/**
	 * 添加一个朋友
	 * @param fid
	 * @return
	 */
	public boolean addFan(String fid){
		System.out.println(" -- >> addFan method");
		boolean status = false;
		try {
			// Any exception, including one from an unset client, yields false.
			apiClient.setAccessToken(accessToken);
			status = apiClient.addFriend(fid);
		} catch (Exception e) {
			System.out.println(" -- >> (kaixin) addFan method is Exception ");
		}
		return status;
	}
	
	/**
	 * 查找id用户
	 * @param keyWord
	 * @return
	 */
	public List<KaixinUser> FindIdUser(String keyWord){
		System.out.println(" -- >> FindIdUser method");
		
		// A blank keyword returns null without a request; the search asks for the fields listed in
		// fields.
		if (keyWord == null || keyWord.trim().length() == 0)
			return null;
		
		List<KaixinUser> users = null;
		try {
			apiClient = new KaixinApi();
			apiClient.setAccessToken(accessToken);
			users = apiClient.findFriends(keyWord, fields);

		} catch (KaixinException ex) {
			ex.printStackTrace();
			System.out.println(" -- >> (kaixin) FindIdUser method is Exception ");
			return null;
		}
		return users;
	}
	
	/**
	 * 获取好友动态
	 * @param uid
	 * @return
	 */
	public List<KaixinStatus> getAppStatus(String uid){
		System.out.println(" -- >> getAppStatus method");
		
		if (uid == null || uid.trim().length() == 0)
			return null;
		
		List<KaixinStatus> kxStatuses = null;
		
		try {
			apiClient  = new KaixinApi();
			apiClient.setAccessToken(accessToken);
			kxStatuses = apiClient.getAppStatuses(uid);

		} catch (Exception ex) {
			System.out.println(" -- >> (kaixin) getAppStatus method is Exception ");
			return null;
		}

		return kxStatuses;
	}
	

	/**
	 * 创建相册
	 * @param aname
	 * @return
	 */
	public boolean CreatePhotoAlbum(String aname){
		System.out.println(" -- >> CreatePhotoAlbum method");
		try {
			apiClient = new KaixinApi();
			apiClient.setAccessToken(accessToken);
			long aid = apiClient.createAlbum(aname, 0, "", 0, 0, "", "");

			// The album counts as created only when the returned album id is positive.
			if (aid > 0)
				return true;
		} catch (Exception ex) {
			System.out.println(" -- >> (kaixin) CreatePhotoAlbum method is Exception ");
			return false;
		}
		
		return false;
	}
	
	/**
	 * 开心日志
	 * @param title
	 * @param content
	 * @param accessToken
	 * @return
	 */
	public boolean CreateDiary(String title, String content,AccessToken accessToken){
		
		System.out.println(" -- >> CreateDiary method");
		// Uses the token argument, which hides the static field, and overwrites that token's scope
		// before the call.
		if(accessToken == null){
			System.out.println("-- >> accesstoken is null ");
			return false;
		}
		try {
			apiClient = new KaixinApi();
			accessToken.setScope("basic create_diary");
			apiClient.setAccessToken(accessToken);
			apiClient.createDiary(title, content);
			// Success here means only that createDiary did not throw.
			return true;
		} catch (Exception e) {
			System.out.println(" -- >> (kaixin) CreateDiary method is Exception ");
		}
		
		return false;
	}
	
	/**
	 * Sets the shared key and secret and creates the client that sendRecord and addFan rely on.
	 */
	public void init(String context_key,String context_secret){
		KaiXin.consumerKey = context_key;
		KaiXin.consumerSecret = context_secret;
		
		apiClient = new KaixinApi();
		
	}
	public void isAccessToken(String username,String password)
	{
		if(accessToken == null)
			requestAccessToken(username,password);
	}

	public AccessToken requestAccessToken(String username,String password) {
		System.out.println("-- >> requestAccessToken method");
		if(accessToken != null)
			return accessToken;
		
		try {
			System.out.println("-->> CONSUMER_KEY:" + consumerKey);
	    	apiClient = new KaixinApi();
	    	apiClient.consumerKey = consumerKey;
	    	apiClient.consumerSecret = consumerSecret;	    	
	    	accessToken = apiClient.getPasswordAccessToken(username, password, SCOPES);
	    	// showUser leaves a client carrying this token in apiClient. A null user from a failed
	    	// lookup is stored on the token as it is.
	    	KaixinUser myself = showUser(accessToken);
	    	accessToken.setUser(myself);
		} catch (KaixinException ex) {
			System.out.println(" -- >> (kaixin) requestAccessToken method is Exception ");
		}
		// After a failed grant the field stays null, so null is returned and the next call tries
		// again.
		return accessToken;
	}

}
