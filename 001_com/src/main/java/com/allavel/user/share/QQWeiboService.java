/*
 * Shares to QQ Weibo through a QQWeibo client held by the single instance. The usual order is to
 * call init with a key and secret, then getRequestToken, then getAccessToken with the verifier.
 * After that the tokens can be read back or restored with the setters. login, getUser, getUserId
 * and getAccess_token use the client without a null check, so init must come first. update and
 * createFriendship copy the stored token fields into the client before they call it. update
 * downloads an optional image to a fixed local path, publishes, and returns the outcome in a map.
 */
package com.allavel.user.share;

import android.os.Environment;

import android.util.Log;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qq.QQWeibo;
import qq.entity.User;

import weibo4j2.model.Comment;

public class QQWeiboService extends ShareService {

	private static String TAG="QQWeiboService";
	private User user;
	private QQWeibo qq;
	private static QQWeiboService ourInstance = new QQWeiboService();
	public User getUser() {
		return qq.getUser();
	}
	private String verify;
	private String access_token;
	private String access_token_secret;
	private String userId;
	/**
	 * Refreshes the cached field from the client on each call, so a value given to setUserId is
	 * overwritten here.
	 */
	public String getUserId() {
		userId=qq.getUserId();
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVerify(String verify) {
		this.verify = verify;
	}


	private QQWeiboService() {
	}
	
	public String getVerify() {
		return verify;
	}
	public void init(String customKey,String customSecrect){
		qq = new QQWeibo(customKey,customSecrect);//新建一个QQWeibo对象	
	}
	public String getRequestToken(){
		String token=null;
		try{
			qq.getRequestToken();
			token=qq.getRequestToken();
		}catch(Exception e){e.printStackTrace();return null;}
		return token;
	}
	/**
	 * Keeps the verifier and has the client exchange it for an access token.
	 */
	public void getAccessToken(String verify){	
		this.verify=verify;
		qq.getAccessToken(verify);
	}
	public static ShareService getInstance() {
		return ourInstance;
	}
	/**
	 * Updates the cached field from the client; the value returned is the client's, read again.
	 */
	public String getAccess_token() {
		access_token=qq.getAccess_token();
		return qq.getAccess_token();
	}

	public String getAccess_token_secret(){
		access_token_secret=qq.getAccess_token_secret();
		return qq.getAccess_token_secret();
	}
	/**
	 * Keeps the field and, when a client exists, the client in step; update later pushes the field
	 * back in, so a token set before init still reaches the client.
	 */
	public void setAccess_token(String access_token) {
		if(qq!=null)
			qq.setAccess_token(access_token);
		this.access_token = access_token;
	}
	public void setAccess_token_secret(String access_token_secret) {
		if(qq!=null)
			qq.setAccess_token_secret(access_token_secret);
		this.access_token_secret = access_token_secret;
	}
	@Override
	public String login(String username,String password) {
		// Returns "" when the client holds both a token and a secret, and null otherwise; the
		// parameters are not used.
		if(qq.getAccess_token()==null || qq.getAccess_token_secret()==null) return null;
		return "";
	}

	@Override
	public Map<String,Object> update(String username, String password,ShareParams sc) {
		Map<String, Object> resultMap=null;
		if(qq==null) return null;
		Log.v(TAG, ""+sc.getToken()+" "+sc.getTokenSecret());
	    boolean flag=false;
		// The ShareParams token secret is used as an image URL here; a null value or a failed
		// download gives a null image path.
		String imageUrl=getImageFile(sc.getTokenSecret());
		// The stored fields overwrite whatever the client holds, including null if neither setter
		// nor getter has filled them.
		if(qq!=null) qq.setAccess_token(this.access_token);
		if(qq!=null) qq.setAccess_token_secret(this.access_token_secret);	
		Log.v(TAG, "getCustomKey="+qq.getCustomKey());
		resultMap=new HashMap<String, Object>();
		String result="failed";    	
		try {
			// Any exception counts as a failed post; the map is still returned with the static
			// resultCode.
			flag = qq.publishMsg(sc.getToken(),imageUrl);
		}catch(Exception e){
			flag=false;
		}
		if(flag)
			result="ok";
		if(!flag)
			result="failed";
		resultMap.put("resultCode", QQWeibo.resultCode);
		resultMap.put("result", result);
		return resultMap;
	}
	private String getImageFile(String imageurl) {
		if(imageurl==null) return null;
    	// The same file path is used on every call.
    	String path=Environment.getExternalStorageDirectory()+"/kuaishou/kuaishoupostertemp.jpg";
    	Log.v(TAG, "downloadFile path="+path);
    	File f=downloadFile(imageurl, path);
    	if(f==null) return null;
    	return path;
    }
	@Override
	public String createFriend(String username, String password, String destUserId) {
		// Returns "ok" only when a client exists and createfriends succeeds; unlike
		// createFriendship, it does not copy the stored tokens into the client first.
		String rt=null;
		if(qq!=null){
			Log.v(TAG, "createFriend destUserId="+destUserId);
			if(qq.createfriends(destUserId))
				rt="ok";
		}	
		return rt;
	}
	@Override
	public String createFriendship(String targetUserid, String username, String password) {
		String rt=null;
		if(qq!=null){
			qq.setAccess_token(access_token);
		    qq.setAccess_token_secret(access_token_secret);
			Log.v(TAG, "getCustomKey ="+qq.getCustomKey());
			Log.v(TAG, "createFriend targetUserid="+targetUserid);
			if(qq.createfriends(targetUserid))
				rt="ok";
		}	
		return rt;
	}
	@Override
	public Comment updateComment(String comment, String userId,
			String replyStatusId, String password, int mlevel) {
		return null;
	}
	@Override
	public long transmitBlog(String comment, String status, String uid,
			String cids, int contentLevel) {
		return 0;
	}
	@Override
	public List<Comment> getComments(String content_id, String userId) {
		return null;
	}
	@Override
	public List getRetweet(String statusId, String token) {
		return null;
	}
	@Override
	public String getUserId(String username, String password) {
		return null;
	}

}
