package com.allavel.user.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.allavel.R;
import com.allavel.common.BaseInterfaceConstants;
import com.allavel.common.ConvertUtil;
import com.allavel.common.KSHttpClient;
import android.util.Log;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that polls the server for the inbox count, keeps a local record of broadcast message
 * ids in shared preferences, and sends message and friend requests. Every request body is built as
 * a JSON string by hand, with user names and text URL-encoded in GBK first.
 */
public class UserMessageService {
	
	public static final String USER_MESSAGE_SHAREDPREFERENCES = "USER_MESSAGE_SHAREDPREFERENCES";
	/**
	 * 轮询结果的条数
	 */
	public static final String INBOX_MESSAGE_COUNT = "INBOX_MESSAGE_COUNT";
	public static final String BROADCAST_MESSAGE_IDS = "BROADCAST_MESSAGE_IDS";
	public static final String LAST_BROADCAST_MESSAGE_ID = "LAST_BROADCAST_MESSAGE_ID";
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and the poll
	 * timestamp is shared by every caller.
	 */
	private static UserMessageService ourInstance = new UserMessageService();
	private String TAG = "UserMessageService";
	/**
	 * One connection manager shared by every HttpClient built in requestInvoker, so the polling
	 * threads reuse its connection pool.
	 */
	private static MultiThreadedHttpConnectionManager mgr = new MultiThreadedHttpConnectionManager();
	private long interval=60*1000;
	private long lastPollTimeStamp;
	
	public static UserMessageService getInstance() {
		return ourInstance;
	}

	private UserMessageService() {
	}
	
	public void poll(final Context context,final NavBCallback navBCallback){
		UserService userService = UserService.getInstance();
		final String username=userService.getUsername();
		if(null == username || username.trim().length() == 0)
			return;
		final String url=BaseInterfaceConstants.MYMESSAGE_POLL_URL;
		long nowTimeStamp=System.currentTimeMillis();
		// Throttle: a new poll starts only when at least interval (60 * 1000 = 60000 ms) has
		// passed since the last one. lastPollTimeStamp starts at 0, so the first call always
		// polls. It is stamped before the thread starts, so a failed poll still blocks the next
		// one for a full minute.
		if(nowTimeStamp-lastPollTimeStamp>=interval){
			lastPollTimeStamp=System.currentTimeMillis();
			// The network request runs off the caller's thread. navBCallback is therefore invoked
			// on this background thread, not on the caller's.
			Thread aThread=new Thread(){
				@Override
				public void run() {
					try {
						doPoll(context,username,navBCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			aThread.start();
		}
	}

	private void showNotification(Context context,int count){
		try{
		if(isOpenMessage(context)){
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notifications use the fixed id 9999999, so cancelling it first and then notifying
			// replaces any earlier message notification rather than stacking a second one.
			notificationManager.cancel(9999999);
			
			int iconid = context.getResources().getIdentifier(context.getPackageName() + 
					":drawable/mail", null, null);
			
			Notification notification = new Notification(iconid,
					"您有新消息", System.currentTimeMillis());
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.message_notification);
			
			notification.icon =  iconid;
			
			notification.contentView.setTextViewText(R.id.message_info, "您有新消息");
			notification.contentView.setTextViewText(R.id.message_count, "您有" + count + "条新消息");
			notification.contentView.setImageViewResource(R.id.message_icon, iconid);
			
			Intent nfIntent = new Intent(context,UserMessageListActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(
					context, 0, nfIntent, 0);
			notification.contentIntent = contentIntent;
			
			// FLAG_INSISTENT makes the sound repeat until the user opens or clears the
			// notification. FLAG_AUTO_CANCEL removes it once it is tapped.
			notification.flags = Notification.FLAG_INSISTENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(9999999, notification);
		}
		}catch(Exception ex){
			
		}
	}

	/**
	 * Same notification as showNotification, but with wording that carries no count, for when none
	 * is known yet. It uses the same id 9999999, so the two replace each other.
	 */
	public void showNotificationFirstTime(Context context){
		try{
		if(isOpenMessage(context)){
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(9999999);
			
			int iconid = context.getResources().getIdentifier(context.getPackageName() + 
					":drawable/mail", null, null);
			
			Notification notification = new Notification(iconid,
					"您有新消息", System.currentTimeMillis());
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.message_notification);
			
			notification.icon =  iconid;
			
			notification.contentView.setTextViewText(R.id.message_info, "您有新消息");
			notification.contentView.setTextViewText(R.id.message_count, "您有新的消息");
			notification.contentView.setImageViewResource(R.id.message_icon, iconid);
			
			Intent nfIntent = new Intent(context,UserMessageListActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(
					context, 0, nfIntent, 0);
			notification.contentIntent = contentIntent;
			
			notification.flags = Notification.FLAG_INSISTENT;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(9999999, notification);
		}
		}catch(Exception ex){
			
		}
	}
	/**
	 * Total shown to the user: the stored inbox count plus every non-empty id in the
	 * comma-separated broadcast set. For example, "12,15," with count "3" gives 2 + 3 = 5. A
	 * stored count that is not an integer makes parseInt throw.
	 */
	public int getInboxCount(Context context){
		SharedPreferences settings = context
		.getSharedPreferences(USER_MESSAGE_SHAREDPREFERENCES,
				Context.MODE_PRIVATE);
		String broadcastSet=settings.getString(BROADCAST_MESSAGE_IDS, "");
		String messageCount=settings.getString(INBOX_MESSAGE_COUNT, "0");
		// split drops trailing empty strings, and an empty string splits to [""], so the blank
		// check keeps an empty set at zero.
		String[] idarr=broadcastSet.split(",");
		int broadcastMessageCount=0;
        if (idarr.length > 0) {
		for(String aMid : idarr){
		       if(aMid!=null&&aMid.trim().length()>0){
		    	   broadcastMessageCount++;
		       }
		}
        }
        // doPoll stores only the inbox part of the count, so the broadcast ids are added here
        // once.
        return broadcastMessageCount+Integer.parseInt(messageCount);
	}
	/**
	 * The feature switch is read from a string resource. Boolean.parseBoolean never throws and
	 * returns true only for "true" (any case), so any other value turns messaging off.
	 */
	public boolean isOpenMessage(Context context){
		boolean mActive=false;
		String active=context.getString(R.string.mymessage_switch);
		if(null!=active&&active.trim().length()!=0){
			try{
		    mActive=Boolean.parseBoolean(active);
			}catch(Exception ex){
				
			}
		}
		return mActive;
		
	}
	public boolean isOpenFriend(Context context){
		boolean mActive=false;
		String active=context.getString(R.string.myfriend_switch);
		if(null!=active&&active.trim().length()!=0){
			try{
		    mActive=Boolean.parseBoolean(active);
			}catch(Exception ex){
				
			}
		}
		return mActive;
		
	}
	/**
	 * 向服务器轮询用户收件箱消息条数，并通过回调返回
	 */
	public void doPoll(Context context,String username,NavBCallback navBCallback){
		String inboxCount=null;
		String broadcastMessageId=null;
		try {
			if(!isOpenMessage(context))
				return;
		    String url=BaseInterfaceConstants.MYMESSAGE_POLL_URL;
		    String res=requestInvoker(url+"?username="+URLEncoder.encode(username, "UTF-8"));
		    if(res!=null&&res.trim().length()!=0){
		       res=res.trim();
		       Log.v(TAG, url+" response=["+res.toString()+"]");
		       // A plain "0" reports zero to the callback and leaves the stored count unchanged.
		       if(res.equals("0")){
		    	   navBCallback.taskFinished(0);
		    	   return;
		       }
		       String[] arrStr=res.split("\\|");
		       if(arrStr.length==1){
		    	   inboxCount=arrStr[0];
		       }else if(arrStr.length==2){
		    	   inboxCount=arrStr[0];
		    	   broadcastMessageId=arrStr[1];
		       }
		     
		       int count = 0;
		       int broadcastCount = 0;
		       try{
		    	   // A missing or non-numeric inbox count falls back to 0 instead of aborting the
		    	   // poll.
		    	   count=Integer.parseInt(inboxCount);
		       }catch(Exception ex){
		    	   
		       }
		       // The broadcast id is recorded before the set is counted, so a newly accepted id is
		       // already part of the total.
		       if(broadcastMessageId!=null){
		        //插入最新的广播消息
		        recordLastBroadcastMessageId(broadcastMessageId, context);
		        //加上计数
		        broadcastCount = getCountRecordBroadcastMessageId(context);
		        count += broadcastCount;
		       }
		      
		       // The count is persisted and a notification is shown only when positive. A zero
		       // result keeps the previously stored count.
		       if (count > 0) {
			    	 SharedPreferences settings = context
						.getSharedPreferences(USER_MESSAGE_SHAREDPREFERENCES,
								Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(INBOX_MESSAGE_COUNT, (count-broadcastCount)+"");
					editor.commit();
					showNotification(context,count);
			}
			// The callback runs only when the response body was non-empty. An empty or failed
			// request never calls it.
			navBCallback.taskFinished(count);
			Log.v(TAG,"inbox count ="+inboxCount+" broadcastMessageId ="+broadcastMessageId);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//去重 
	private void recordBroadcastMessageId(String broadcastMessageId,Context context){
		SharedPreferences settings = context
		.getSharedPreferences(USER_MESSAGE_SHAREDPREFERENCES,
				Context.MODE_PRIVATE);
		String broadcastSet=settings.getString(BROADCAST_MESSAGE_IDS, "");
		String newQuote = buildMessageIds(broadcastSet,broadcastMessageId);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(BROADCAST_MESSAGE_IDS, newQuote);
		editor.commit();
	}
	private void recordLastBroadcastMessageId(String broadcastMessageId,Context context){
		SharedPreferences settings = context
		.getSharedPreferences(USER_MESSAGE_SHAREDPREFERENCES,
				Context.MODE_PRIVATE);
		String oldmsgid=settings.getString(LAST_BROADCAST_MESSAGE_ID, "0");
		// Only an id numerically greater than the stored last id is accepted, with "0" assumed
		// when none is stored. This stops older or repeated broadcast ids from re-entering the
		// set. A non-numeric id throws NumberFormatException, which the catch in doPoll absorbs.
		if(Long.parseLong(broadcastMessageId)>Long.parseLong(oldmsgid)){
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(LAST_BROADCAST_MESSAGE_ID, broadcastMessageId);
			editor.commit();
			recordBroadcastMessageId(broadcastMessageId, context);//避免重复 id 加入到set
		}
		
	}
	
	/**
	 * Number of non-empty ids in the stored broadcast set.
	 */
	private int getCountRecordBroadcastMessageId(Context context){
		SharedPreferences settings = context
		.getSharedPreferences(USER_MESSAGE_SHAREDPREFERENCES,
				Context.MODE_PRIVATE);
		String broadcastSet=settings.getString(BROADCAST_MESSAGE_IDS, "");
		String[] idarr=broadcastSet.split(",");
		int broadcastMessageCount=0;
        if (idarr.length > 0) {
		for(String aMid : idarr){
			       if(aMid!=null&&aMid.trim().length()>0){
			    	   broadcastMessageCount++;
			       }
		}
        }
        return broadcastMessageCount;
		
		
	}
	/**
	 * Merges the new id into the comma-separated list through a HashMap, which removes duplicates.
	 * The output order follows the HashMap's iteration order, not insertion order, and always ends
	 * with ",", for example "15,12,".
	 */
	private String buildMessageIds(String messageIds,String broadcastMessageId){
		String s="";
		String[] idsArray=messageIds.split(",");
		Map<String,String> map=new HashMap<String,String>();
		String newMessageIds="";
        // split never returns an empty array here, so the else branch is not reached in practice.
        if (idsArray.length > 0) {
		for(String aMid : idsArray){
			       if(aMid!=null&&aMid.trim().length()>0){
			    	   map.put(aMid, aMid);
			       }
		}
	        map.put(broadcastMessageId, broadcastMessageId);
			Set<String> keySet = map.keySet();
			Iterator<String> iter = keySet.iterator();
			while (iter.hasNext()) {
				String s1 = iter.next();
				newMessageIds += (s1 + ",");
			}
			return newMessageIds;
        }else{
        	s=broadcastMessageId+",";
        	return s;
        }
	}
	/**
	 * First fetches from the server only the messages newer than the highest local id in this
	 * conversation, storing them in SQLite. The result is then read from SQLite: type 1 broadcasts
	 * from fromuser plus direct messages in both directions. Messages returned by this fetch are
	 * marked status 0 and all others status 1.
	 */
	public List<UserMessage> getMessage(String fromuser,int type,Context context) throws Exception {
		List<UserMessage> result=new ArrayList<UserMessage>();
		UserService userService = UserService.getInstance();
		String touser = userService.getUsername();
		// The names are encoded for the JSON body and decoded again for the SQLite queries,
		// because stored rows hold the decoded names.
		fromuser = URLEncoder.encode(fromuser, "GBK");
		touser = URLEncoder.encode(touser, "GBK");
		UserMessageSqlLiteHelper userMessageSqlLiteHelper=new UserMessageSqlLiteHelper(context);
		//先从服务器获取消息
		//step1 获取最新一条消息的 id ---sqlite
		String sql="select * from user_message t where t.FROMUSERNAME=? and t.TOUSERNAME=? and t.TYPE=0 order by t.id desc";
		List<UserMessage> list=userMessageSqlLiteHelper.query(sql, new String[]{
				URLDecoder.decode(fromuser,"GBK"), URLDecoder.decode(touser,"GBK")});
		// "0" asks the server for the whole conversation when nothing is stored locally.
		String lastmessageid="0";
		if(null!=list&&list.size()>0){
			UserMessage aUserMessage=list.get(0);
			lastmessageid=aUserMessage.getId()+"";
		}
		String data="{\"action\":\"getdetail\",\"fromuser\":\""+fromuser+"\",";
		data+="\"touser\":\""+touser+"\",";
		data+="\"type\":\""+0+"\",";
		data+="\"lastmessageid\":\""+lastmessageid+"\"}";
		Map<String,UserMessage> unreadmap=doGetMessage(data,context,userMessageSqlLiteHelper);
		fromuser=URLDecoder.decode(fromuser,"GBK");
		touser=URLDecoder.decode(touser,"GBK");
		String sql1="select * from user_message t where t.FROMUSERNAME in (?) and t.TOUSERNAME ='' and t.TYPE in (1)order by t.id desc";
		List<UserMessage> dbList=userMessageSqlLiteHelper.query(sql1, new String[]{URLDecoder.decode(fromuser,"GBK")});
		String sql2="select * from user_message t where t.FROMUSERNAME in (?,?) and t.TOUSERNAME in (?,?) order by t.id desc";
		dbList.addAll(userMessageSqlLiteHelper.query(sql2, new String[]{
				URLDecoder.decode(fromuser,"GBK"), URLDecoder.decode(touser,"GBK"),
				URLDecoder.decode(touser,"GBK"), URLDecoder.decode(fromuser,"GBK")}));
		
		for(UserMessage um : dbList){
			if (unreadmap.containsKey(um.getId()+"")) {
				um.setStatus(0);
			} else {
				um.setStatus(1);
			}
			result.add(um);
		}
		return result;
	}
	public List<String> deleteMessage(Context context,String ids){
		List<String> successList=new ArrayList<String>();
		try{
		UserService userService = UserService.getInstance();
		String data="{\"action\":\"del\",\"messageids\":\""+ids+"\",";
		data+="\"fromuser\":\""+userService.getUsername()+"\"}";
		Log.v(TAG, "request:"+data);
		data=UserInfoCrypto.encrypt(data);
		String url=BaseInterfaceConstants.MYMESSAGE_RECEIVE;
		String res= KSHttpClient.getStringFromPost(context, url, data);
		// A successful reply looks like "ok" followed by one separator character and then ids
		// joined by ";", for example "ok:5;7". substring(3) skips those first three characters. On
		// any failure or exception the list is empty.
		if(null!=res&&res.startsWith("ok")){
			Log.v(TAG, "response:"+res);
			if(res.length()>3){
				String[] arr=res.substring(3,res.length()).split(";");
				if(null!=arr&&arr.length>0){
					for(String str : arr){
						if(null!=str&&str.trim().length()>0){
							successList.add(str);
						}
					}
					return successList;
				}
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return successList;
	}
	public boolean deleteMessageSqlLite(Context context,String ids){
		boolean result=false;
		try{
			
		UserMessageSqlLiteHelper userMessageSqlLiteHelper=new UserMessageSqlLiteHelper(context);
		userMessageSqlLiteHelper.delete(ids);
		result=true;
		}catch(Exception ex){
			result=false;
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Posts the encrypted request and expects an encrypted JSON array of messages. Each new
	 * message is stored in SQLite, and all returned messages are mapped by id as a string. On any
	 * error the messages parsed so far are returned.
	 */
	private Map<String,UserMessage> doGetMessage(String data,Context context,UserMessageSqlLiteHelper userMessageSqlLiteHelper){
		Map<String,UserMessage> map=new HashMap<String,UserMessage>();
		try{
			Log.v(TAG, "request:"+data);
			data=UserInfoCrypto.encrypt(data);
			String url=BaseInterfaceConstants.MYMESSAGE_RECEIVE;
			String res= KSHttpClient.getStringFromPost(context, url, data);
			res=UserInfoCrypto.decrypt(res);
			Log.v(TAG, "response:"+res);
			if(res==null||res.trim().length()<=0)
				return map;
			JSONArray array=new JSONArray(res);
			if(null!=array&&array.length()>0){
				for(int i=0;i<array.length();i++){
					JSONObject arrayobj=array.getJSONObject(i);
					long id=arrayobj.getLong("id");
					int msgtype=arrayobj.getInt("type");
					String createTime=arrayobj.getString("createTime");
					String message=arrayobj.getString("message");
					String fromUser=arrayobj.getString("fromUser");
					String touser=arrayobj.getString("toUser");
					int messagestatus=0;
					// If a field fails to decode, the later decodes are skipped and the values
					// that are still encoded are kept.
					try{
						messagestatus=arrayobj.getInt("status");
						fromUser=URLDecoder.decode(fromUser,"GBK");
						message=URLDecoder.decode(message, "GBK");
						touser=URLDecoder.decode(touser, "GBK");
					}catch(UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					UserMessage userMessage=new UserMessage();
					userMessage.setFromusername(fromUser);
					userMessage.setContent(message);
					userMessage.setDate(createTime);
					userMessage.setTousername(touser);
					userMessage.setId(id);
					userMessage.setType(msgtype);
					userMessage.setStatus(messagestatus);
					saveUserMessage(userMessage, userMessageSqlLiteHelper);
					map.put(userMessage.getId()+"", userMessage);
				}
				return map;
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	private void saveUserMessage(UserMessage userMessage,UserMessageSqlLiteHelper userMessageSqlLiteHelper){
		try{
		String msgId=userMessage.getId()+"";
		// Insert only when no row with this id exists, so refetched messages are not stored twice.
		List<UserMessage> userMessageList=userMessageSqlLiteHelper.query("select * from user_message t where t.ID=?", new String []{msgId});
		if(null==userMessageList||userMessageList.size()==0){
			//插入最新的消息
			userMessageSqlLiteHelper.insert(userMessage);
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	private String requestInvoker(String url) {    
		    String s=null;
	        // Returns null for an empty URL, a status other than 200 or an I/O error. The
	        // connection always goes back to the pool in finally.
	        if(url==null||url.trim().length()==0)return s;
	        HttpClient client = new HttpClient(mgr);
	        GetMethod method = new GetMethod(url);
	        try {
	            int statusCode= client.executeMethod(method);
	            if (statusCode!=200) return s;
	            Log.v(TAG, url+ " status="+statusCode);
	            return method.getResponseBodyAsString();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }finally {
	            method.releaseConnection();
	        }
	        return s;
	    }
	
	
	public String doSendMsg(String fromusername,String tousername ,String type,String content,Context context){
		String s="failed";
		try{
			  if(null==content||content.trim().length()==0){
				  return s;
			  }
			  if(null==fromusername||fromusername.trim().length()==0){
				  return s;
			  }
			  if(null==tousername||tousername.trim().length()==0){
				  return s;
			  }
			String json="{\"action\":\"send\",\"fromuser\":\""+URLEncoder.encode(fromusername, "gbk")+"\",";
			json+="\"touser\":\""+URLEncoder.encode(tousername, "gbk")+"\",";
			json+="\"message\":\""+URLEncoder.encode(content,"gbk")+"\"}";
			Log.v(TAG, "json:"+json);
			json=UserInfoCrypto.encrypt(json);
			Log.v(TAG, "json b64:"+json);
			String url=BaseInterfaceConstants.MYMESSAGE_RECEIVE;
			Log.v(TAG, "sendurl:"+url);
			String response= KSHttpClient.getStringFromPost(context, url, json);
			 Log.v(TAG, "response:"+response);
			if(response!=null&&response.trim().equals("ok"))
				s="ok";
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return s;
	}
	
	public String doReplyMsg(String fromusername,String tousername ,String type,String content,String broadcastid,Context context){
		String s="failed";
		try{
			  if(null==content||content.trim().length()==0){
				  return s;
			  }
			  if(null==fromusername||fromusername.trim().length()==0){
				  return s;
			  }
			  if(null==tousername||tousername.trim().length()==0){
				  return s;
			  }
			String json="{\"action\":\"reply\",\"fromuser\":\""+URLEncoder.encode(fromusername, "gbk")+"\",";
			json+="\"touser\":\""+URLEncoder.encode(tousername, "gbk")+"\",";
			json+="\"message\":\""+URLEncoder.encode(content,"gbk")+"\",";
			json+="\"type\":\""+type+"\",";
			json+="\"broadcastid\":\""+broadcastid+"\"}";
			Log.v(TAG, "json:"+json);
			json=UserInfoCrypto.encrypt(json);
			Log.v(TAG, "json b64:"+json);
			String url=BaseInterfaceConstants.MYMESSAGE_RECEIVE;
			Log.v(TAG, "sendurl:"+url);
			String response= KSHttpClient.getStringFromPost(context, url, json);
			 Log.v(TAG, "response:"+response);
			if(response!=null&&response.trim().equals("ok"))
				s="ok";
			else if (response!=null&&response.trim().equals("404")){
				deleteMessageSqlLite(context, broadcastid);
				s="对不起，该广播消息已被管理员删除,无法回复";
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return s;
	}
	public boolean checkFriend(String friendname){
		boolean result=false;
		UserService userService = UserService.getInstance();
		String username=userService.getUsername();
		if(username!=null){
			String url=BaseInterfaceConstants.MYMESSAGE_FRIEND;
			String u="";
			try {
				u = URLEncoder.encode(username, "GBK");
				friendname=URLEncoder.encode(friendname,"GBK");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				String data="{\"action\":\"check\",\"owner\":\""+u+"\",";
				data+="\"friend\":\""+friendname+"\"}";
				Log.v(TAG, "request:"+data);
				data=UserInfoCrypto.encrypt(data);
				// This overload takes no Context, unlike the other friend calls.
				String response= KSHttpClient.getStringFromPost(url, data);
				Log.v(TAG, "response:"+response);
				if(response==null||response.trim().length()<=0)
					return result;
				Log.v(TAG, "response:"+response);
			    result=Boolean.parseBoolean(response.trim());
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * Adds a friend with no contact name. NVL turns the null into "" before encoding.
	 */
	public String addFriends(String friendname,Context context){
		return addFriends(friendname, null, context);
	}
	
	public String addFriends(String friendname, String contactName, Context context){
		UserService userService = UserService.getInstance();
		String username=userService.getUsername();
		String url=BaseInterfaceConstants.MYMESSAGE_FRIEND;
		String u="";
		try {
			u = URLEncoder.encode(username, "GBK");
			friendname=URLEncoder.encode(friendname,"GBK");
			contactName = URLEncoder.encode(ConvertUtil.NVL(contactName, ""), "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try{
			String data="{\"action\":\"add\",\"owner\":\""+u+"\",";
			data+="\"friend\":\""+friendname+"\",";
			data+="\"contactname\":\""+contactName+"\"}";
			Log.v(TAG, "request:"+data);
			data=UserInfoCrypto.encrypt(data);
			String response= KSHttpClient.getStringFromPost(context, url, data);
			Log.v(TAG, "response:"+response);
			// Returns null for an empty response or an exception, "ok" on success and "failed" for
			// any other reply, so callers must tell null apart from "failed".
			if(response==null||response.trim().length()<=0)
				return null;
			Log.v(TAG, "response:"+response);
			if(response!=null&&response.trim().equals("ok"))
				return "ok";
			else{
			    return "failed";
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	public String delFriends(String friendnames,Context context){
		UserService userService = UserService.getInstance();
		String username=userService.getUsername();
		String url=BaseInterfaceConstants.MYMESSAGE_FRIEND;
		String u="";
		try {
			u = URLEncoder.encode(username, "GBK");
			friendnames=URLEncoder.encode(friendnames,"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try{
			String data="{\"action\":\"del\",\"owner\":\""+u+"\",";
			data+="\"friends\":\""+friendnames+"\"}";
			Log.v(TAG, "request:"+data);
			data=UserInfoCrypto.encrypt(data);
			String response= KSHttpClient.getStringFromPost(context, url, data);
			Log.v(TAG, "response:"+response);
			if(response==null||response.trim().length()<=0)
				return null;
			Log.v(TAG, "response:"+response);
			if(response!=null&&response.trim().equals("ok"))
				return "ok";
			else{
			    return "failed";
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Receives the poll result count. It runs on the polling thread.
	 */
	public  interface NavBCallback {
		void taskFinished(int count);
	}
}
