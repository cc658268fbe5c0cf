/*
 * Posts to Sina Weibo with OAuth2. Each update and createFriendship builds a new WeiboOauth2 and
 * gives it the static WeiboOauth2.token. The token field set through setToken is used only by
 * login, as a yes-or-no check. update publishes sc.getToken(), adding an image downloaded from
 * sc.getTokenSecret() when that value is not blank.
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

import weibo4j2.WeiboOauth2;
import weibo4j2.model.Comment;
import weibo4j2.model.Status;
import weibo4j2.model.User;

public class SinaWeiboOauth2Service extends ShareService {
	private static String TAG="SinaWeiboOauth2Service";
	private static SinaWeiboOauth2Service ourInstance = new SinaWeiboOauth2Service();
    private String token;
    
	public void setToken(String token) {
		this.token = token;
	}

	private SinaWeiboOauth2Service() {
	}


	public static ShareService getInstance() {
		return ourInstance;

	}
	@Override
	public String createFriendship(String targetUserid,String userName, String Password) {
		try {
			Log.v(TAG, "login");	
			WeiboOauth2 weibo = new WeiboOauth2();
			// Uses the class-level static token, not this instance's token field.
			weibo.setToken(weibo4j2.WeiboOauth2.token);
			User rt = weibo.createfriends(targetUserid);
			if(rt!=null){
				Log.v(TAG, rt.toString());
				// The followed user's toString is returned on success; null means no user came
				// back or an exception occurred.
				return rt.toString();
			}
		}catch(Exception e){ e.printStackTrace();}
		return null;
	}
	@Override
	public Comment updateComment(String comment, String id, String password,String cid, int mlev) {
		return null;
	}
	public String login(String userName, String Password) {
		try {
			Log.v(TAG, "login");
			// Returns "" when setToken has stored a non-null value and null otherwise; it does not
			// contact the service.
			if(token!=null) return "";
		}catch(Exception e){ e.printStackTrace();}
		return null;
    }
    public Map<String,Object> update(String userName, String Password,ShareParams sc) {
		Status rt=null;
		Map<String,Object> resultMap=null;
		// A null sc returns null before any client is created.
		if (sc==null) return resultMap;
        Log.v(TAG, "begin update userId:"+userName+" content:"+sc);
        WeiboOauth2 weibo = new WeiboOauth2();
        weibo.setToken(weibo4j2.WeiboOauth2.token);
  
        // A null or blank token secret skips the download; a failed download also results in a
        // null image path.
        if (sc.getTokenSecret() != null && sc.getTokenSecret().trim().length()!=0) {
        	rt =  weibo.publishMsg(sc.getToken(),getImageFile(sc
					.getTokenSecret()));
        } else {
        	rt =  weibo.publishMsg(sc.getToken(),null);
        }
        // A null status leaves the map null; otherwise "result" holds the status source.
        if(rt!=null){
        	resultMap=new HashMap<String,Object>();
        	resultMap.put("result", rt.getSource());
        	resultMap.put("resultCode", WeiboOauth2.resultCode);
        }
        return resultMap;
    }
	@Override
	public String createFriend(String username, String password,
			String userIdsToBeFollowed) {
		return null;
	}
	private String getImageFile(String imageurl) {
		String path = null;
		if (imageurl == null)
			return null;
		// The same file path is used on every call.
		path = Environment.getExternalStorageDirectory()
				+ "/kuaishou/kuaishoupostertemp.jpg";
		Log.v(TAG, "downloadFile path=" + path);
		File f = downloadFile(imageurl, path);
		if (f == null)
			path = null;
		return path;
    }
	@Override
	public long transmitBlog(String comment, String status, String uid,
			String cids, int mlevel) {

		return 0;
	}
	@Override
	public List<Comment> getComments(String content_id, String userId) {
		return null;
	}
	@Override
	public List<Status> getRetweet(String statusId, String userId) {
		return null;
	}
	@Override
	public String getUserId(String username, String password) {
		return null;
	}
}
