/*
 * Connects to the KaiXin service through one static KaiXin client that every instance shares. The
 * client's key and secret come from one of two credential pairs, picked by whether appName
 * contains "weibo.shortgaoxiao". check() builds the client only when it is null and otherwise
 * reuses it. getRequestToken, init and update each replace it, and newKaiXin clears it. login and
 * update both start by requesting an access token with the user's name and password. login then
 * reads the user's info and adds a fan, while update sends a record and reports the outcome in a
 * map. getInstance hands out the single eager instance.
 */
package com.allavel.user.share;

import com.lanterel.KaiXin;
import com.allavel.common.BaseInterfaceConstants;
import android.util.Log;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kaixinapi.KaixinUser;
import kaixinapi.oauth.AccessToken;

import weibo4j2.model.Comment;

public class KaiXinService extends ShareService {
	/**
	 * Static, so all callers share it; null means the next check() will build a new client.
	 */
	private static KaiXin kx;
	private static String TAG="KaiXinService";
	private static KaiXinService ourInstance = new KaiXinService();
	private String access_token;
	private String refresh_token;
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		// The value is stored only while a client exists; before that the call is silently
		// ignored.
		if(kx!=null)
			this.access_token = access_token;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	/**
	 * Replaces the shared client with a freshly initialised one; update calls this every time, so
	 * any earlier client and its state are dropped.
	 */
	public void init(String customKey,String customSecrect){
		kx = new KaiXin();//新建一个KaiXin对象
		kx.init(customKey,customSecrect);//获取并初始化customKey和customSecrect		
	}
	/**
	 * After this, the next check() rebuilds the client using the key pair chosen from appName.
	 */
	public static void newKaiXin(){
		kx=null;
	}
	/**
	 * Always builds a new client, even when one exists, then returns its access token; any
	 * exception yields null, so the caller cannot tell which step failed.
	 */
	public AccessToken getRequestToken(String username, String password) {
		Log.v(TAG, "Kaixin -- >> getRequestToken");
		AccessToken rt=null;
		// A null appName selects the default pair; the lower-casing and trim also let a mixed-case
		// name match.
		if(appName!= null && appName.toLowerCase().trim().contains("weibo.shortgaoxiao")){
			kx = new KaiXin(BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINCUSTOMKEY, BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINCUSTOMSECRECT);
		}else{
			kx = new KaiXin(BaseInterfaceConstants.KAIXINCUSTOMKEY, BaseInterfaceConstants.KAIXINCUSTOMSECRECT);//新建一个KaiXin对象
		}
		try {
			rt =kx.requestAccessToken(username, password);
		} catch (Exception e) {
			e.printStackTrace();
			rt=null;
		}
		return rt;
	}
	public static ShareService getInstance() {
		return ourInstance;
	}
	//if success,return user_info
	public String login(String userName, String Password) {
		try{
			Log.v(TAG, "Kaixin -- >> login");	
			if(check()){
				AccessToken rt =kx.requestAccessToken(userName, Password);	
				KaixinUser u = getUserInfo(rt);
				// The fan is added before u is checked, so it happens even when user info could
				// not be read.
				if(appName!= null && appName.toLowerCase().trim().contains("weibo.shortgaoxiao")){
					kx.addFan(BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINADDFANUID);//加粉丝
				}else{
					kx.addFan(BaseInterfaceConstants.KAIXINADDFANUID);//加粉丝
				}	
				if(u!=null)
					return u.toString();
			}
		}catch(Exception e){ e.printStackTrace();}
		return null;
    }
	/**
	 * 获得用户信息
	 */
	private KaixinUser getUserInfo(AccessToken rt) {
		if(!check())return null;
		if(rt==null) return null;
		// Up to three showUser calls with a 300 ms pause after each null result, so a user who
		// never loads costs about 900 ms.
		int retryCount=3;
		KaixinUser u=null;
		for(int i=0;i<retryCount;i++){
			u=kx.showUser(rt);
			if(u==null){ 
				sleepForAwhile(300);
			}
			if(u!=null) break;
		}
		return u;
	}
	/**
	 * An interruption only ends the wait early; it is printed and the method returns normally.
	 */
	protected void sleepForAwhile(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns false only if building the client throws; an existing client is reused as is.
	 */
	private boolean check(){
		boolean flag=true;
		try{
			if(kx==null){
				if(appName!= null && appName.toLowerCase().trim().contains("weibo.shortgaoxiao")){
					kx = new KaiXin(BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINCUSTOMKEY, BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINCUSTOMSECRECT);
				}else{
					kx = new KaiXin(BaseInterfaceConstants.KAIXINCUSTOMKEY, BaseInterfaceConstants.KAIXINCUSTOMSECRECT);//新建一个KaiXin对象
				}
			}
		}catch(Exception e){
			flag=false;
		}
		return flag;
	}
	/**
	 * Returns null only when check fails; otherwise the map always holds "result" ("ok" or
	 * "failed") and "resultCode".
	 */
	public Map<String,Object> update(String userName, String Password,ShareParams sc) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		boolean flag;
		String result="";
		try{
			if(!check())return null;
			String customKey="";
			String customSecrect="";
			if(appName!= null && appName.toLowerCase().trim().contains("weibo.shortgaoxiao")){
				customKey = BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINCUSTOMKEY;
				customSecrect = BaseInterfaceConstants.WEIBOSHORTGAOXIAO_KAIXINCUSTOMSECRECT;
			}else{
				customKey = BaseInterfaceConstants.KAIXINCUSTOMKEY;
				customSecrect = BaseInterfaceConstants.KAIXINCUSTOMSECRECT;
			}
			init(customKey,customSecrect);
			// The return values of these two calls are ignored; only sendRecord decides the
			// result.
			kx.requestAccessToken(userName, Password);
			kx.isAccessToken(userName, Password);
			Log.v(TAG, ""+sc.getToken()+" "+sc.getTokenSecret());
			flag=kx.sendRecord(sc.getToken(),sc.getTokenSecret());
			if(flag)
				result="ok";
			if(!flag)
				result="failed";	
		}catch(Exception e){
			// Any exception, including one from init, gives "failed", and resultCode is still read
			// below.
			result="failed";
		}
		resultMap.put("result",result);
		// Read from a static field of KaiXin, so it reflects the client's most recent request.
		resultMap.put("resultCode",KaiXin.resultCode);
		return resultMap;
	}
	public String createFriend(String username, String password, String userIdsToBeFollowed) {
		return null;
	}
	@Override
	public String createFriendship(String targetUserid, String userId,String password) {  
		return null;
	}
	@Override
	public Comment updateComment(String comment, String id, String password,
			String cid, int mlevel) {
		return null;
	}
	@Override
	public long transmitBlog(String comment, String id, String password,
			String cid, int mlevel) {
		return 0;
	}
	@Override
	public List<Comment> getComments(String uid, String password) {
		return null;
	}
	@Override
	public List getRetweet(String userid, String password) {
		return null;
	}
	@Override
	public String getUserId(String username, String password) {
		try {
			KaiXin kx = KaiXinService.kx;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public File downloadFile(String url,String dstPath) {
		return super.downloadFile(url, dstPath);
	}
}
