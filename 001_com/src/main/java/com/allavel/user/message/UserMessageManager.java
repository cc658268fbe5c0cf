/*
 * Singleton for a user's private and broadcast messages and friend relations, built from JSON
 * requests passed through UserInfoCrypto.encrypt and posted to configured URLs with KSHttpClient.
 * checkNewMessages throttles polling and hands the work to an InboxCheckThread. queryInboxCount
 * reads the poll URL by plain HTTP GET, keeps counters in the USER_MESSAGE_SHAREDPREFERENCES store
 * and posts a notification. getMessageList stores what the server sends in the local
 * UserMessageDb, then reads the conversation back from that store. Most methods catch their own
 * exceptions and report failure through their return value.
 */
package com.allavel.user.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.allavel.R;
import com.allavel.common.AppConfig;
import com.allavel.common.ConvertUtil;
import com.allavel.common.Logger;
import com.allavel.common.KSHttpClient;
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

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的消息
 * 
 * 1.检测消息数  checkNewMessages(Context context,InboxCountCallback callback)
 * 2.获取消息列表 getMessageList(String friendName,Context context)
 * 3.删除消息 deleteMessages(Context context,String messageIds)
 * 4.回复消息 replyMessage(String fromUser,String toUser ,String messageType,String content,String broadcastMessageId,Context context)
 * 5.显示新消息通知  showNotification(Context)
 * 6.删除本地消息(根据ID)  deleteMessageById
 * 7.判断我的消息开关  isMessageSwitchOn(Context context)
 */
public final class UserMessageManager {

	private String logTag = "UserMessageService";
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the same lastCheckTime.
	 */
	private static UserMessageManager instance = new UserMessageManager();
	//一分钟最多向服务器请求一次
	private long checkInterval = 60000;   
	/**
	 * Starts at 0, so the first checkNewMessages call with a logged-in user always starts a check.
	 */
	private long lastCheckTime;
	
	/**
	 * Shared by every httpGet call so connections are pooled across threads; each request hands
	 * its connection back in a finally block.
	 */
	private static MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();

	public static UserMessageManager getInstance() {
		return instance;
	}
	
	private UserMessageManager(){
		
	}

	/**
	 * Receives the figure worked out by queryInboxCount: the inbox count plus the stored broadcast
	 * ids, or 0.
	 */
	public interface InboxCountCallback {
		void onCountReceived(int inboxCount);
	}

	/**
	 * 显示比较新的通知
	 * 
	 */
	public static void showNotification(Context context) {
		// Any exception here is swallowed, so the caller gets no sign when nothing was shown.
		try{
			if(UserMessageManager.isMessageSwitchOn(context)){
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				int notificationId = 9999999;
				// A fixed id with cancel-then-notify replaces any earlier message notification
				// instead of adding a second one; queryInboxCount uses the same id.
				notificationManager.cancel(notificationId);
				// The icon is looked up by name at runtime; getIdentifier returns 0 when no
				// drawable named mail exists.
				int iconResId =  context.getResources().getIdentifier(context.getPackageName() + ":drawable/mail", null, null);
				Notification notification = new Notification(iconResId,"您有新消息",System.currentTimeMillis());
				
				notification.contentView = new RemoteViews(context.getPackageName(),R.layout.message_notification);
				notification.icon = iconResId;
				notification.contentView.setTextViewText(R.id.message_info, "您有新消息");
				notification.contentView.setTextViewText(R.id.message_count, "您有新的消息");
				notification.contentView.setImageViewResource(R.id.message_icon, iconResId);
				notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, UserMessageListActivity.class),0);
				// FLAG_INSISTENT repeats the alert sound until the notification is cancelled or
				// the panel is opened, and FLAG_AUTO_CANCEL removes it when tapped, which opens
				// UserMessageListActivity.
				notification.flags = Notification.FLAG_INSISTENT;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(notificationId, notification);
			}
		}catch(Exception e){
		}
	}	
	
	
	/*
	 * 判断是否打开我的消息
	 */
	public static boolean isMessageSwitchOn(Context context){
		boolean isVisible = false;
		// The switch comes from a string resource; Boolean.parseBoolean gives true only for "true"
		// in any letter case, so a blank or any other text leaves it off.
		String visible = context.getString(R.string.mymessage_switch);
		if (visible != null && visible.trim().length() != 0) {
			try{isVisible = Boolean.parseBoolean(visible);}catch(Exception e){}
		}
		return isVisible;
	}
	
	/*
	 * 判断是否打开我的好友
	 */
	public static boolean isFriendSwitchOn(Context context){
		boolean isVisible = false;
		// Same rule as isMessageSwitchOn, read from the friend switch resource.
		String visible = context.getString(R.string.myfriend_switch);
		if (visible != null && visible.trim().length() != 0) {
			try{isVisible = Boolean.parseBoolean(visible);}catch(Exception e){}
		}
		return isVisible;
	}
	
	
	/*
	 * 获取未读消息总数
	 */
	public static int getUnreadCount(Context context){
		// Sums the non-blank ids stored in BROADCAST_MESSAGE_IDS and the stored
		// INBOX_MESSAGE_COUNT; "40,42," and "3" give 2 + 3 = 5.
		int count =0;
		SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		String broadcastIds = sp.getString("BROADCAST_MESSAGE_IDS", "");
		String inboxCount = sp.getString("INBOX_MESSAGE_COUNT", "0");
		// split drops trailing empty pieces and the blank check skips inner ones, so "" and ","
		// both count zero broadcasts.
		String[] id = broadcastIds.split(",");
		if(id.length>0){
			for(String i : id){
				if(i!=null && i.trim().length() >0)
					count ++ ;
			}
		}
		// parseInt throws on non-numeric text; the only write to this key in the code shown is
		// queryInboxCount storing an int as text.
		count += Integer.parseInt(inboxCount);
		return count;
	}
	
	/**
	 * Counts broadcasts the same way as getUnreadCount, without the inbox part; queryInboxCount
	 * adds this to its count.
	 */
	private static int getBroadcastIdCount(Context context){
		int count =0;
		SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		String broadcastIds = sp.getString("BROADCAST_MESSAGE_IDS", "");
		String[] id = broadcastIds.split(",");
		if(id.length>0){
			for(String i : id){
				if(i!=null && i.trim().length() >0)
					count ++ ;
			}
		}
		return count;
	}

	/**
	 * 定时查询新的消息
	 */
	public final void checkNewMessages(Context context,InboxCountCallback callback){
			String userName = UserService.getInstance().getUsername();
			// Without a logged-in user nothing is sent and lastCheckTime stays the same, so the
			// next call may check at once.
			if(userName==null || userName.trim().length()==0)return;
			String url = AppConfig.MESSAGE_POLL_URL;
			// lastCheckTime is stamped before the thread starts, so calls within the next 60
			// seconds return at once even if that check fails.
			if(System.currentTimeMillis()-lastCheckTime >= checkInterval){
				lastCheckTime = System.currentTimeMillis();
				//获取新消息
				new InboxCheckThread(this,context,userName,callback).start();
			}
	}
	
	/**
	 * Adds id to a comma-separated set and returns it with a trailing comma. The HashMap removes
	 * duplicates, so appendId("5,7,", "7") keeps each id once, in HashMap order rather than
	 * insertion order.
	 */
	private static String appendId(String ids,String id){
		String[] arr = ids.split(",");
		Map<String,String> map = new HashMap<String,String>();
		String newId = "";
		if(arr.length>0){
			for(String i:arr){
				if(i!=null && i.trim().length()>0){
					map.put(i, i);
				}
			}
			map.put(id, id);
			Iterator<String> itr = map.keySet().iterator();
			while(itr.hasNext()){
				String key = itr.next();
				newId = newId + key + ",";
			}
		}else{
			// Reached only when split yields no pieces, as for ",", whose pieces are all trailing
			// empties.
			newId = id+ ",";
		}
		return newId;
	}
	
	/**
	 * 回复消息
	 * 
	 * @param fromUser
	 * @param toUser
	 * @param messageType
	 * @param content
	 * @param broadcastMessageId
	 * @param context
	 * @return  ok:发送成功;  failed:发送失败;  广播消息已删除时返回提示文字
	 */
	public String replyMessage(String fromUser,String toUser ,String messageType,String content,String broadcastMessageId,Context context){
		String retValue = "";
		try {
			// A blank content, sender or recipient fails before any network call.
			if(content == null || content.trim().length()==0){
				retValue = "failed";
			}else if(fromUser == null || fromUser.trim().length()==0){
				retValue = "failed";
			}else if(toUser == null || toUser.trim().length()==0){
				retValue = "failed";
			}else{
				// Names and content are URL-encoded as GBK before they go into the JSON;
				// messageType and broadcastMessageId are inserted unencoded.
				String json = "{\"action\":\"reply\",\"fromuser\":\"" +
						URLEncoder.encode(fromUser,"gbk") + "\",\"touser\":\"" +
						URLEncoder.encode(toUser,"gbk") + 
						"\",\"message\":\"" + URLEncoder.encode(content,"gbk") + "\",\"type\":\""+
						messageType + "\",\"broadcastid\":\"" + broadcastMessageId + "\"}";
				Logger.debug(logTag, "json:"+json);
				json = UserInfoCrypto.encrypt(json);
				Logger.debug(logTag, "json b64:"+json);
				String sendurl = AppConfig.MESSAGE_URL;
				Logger.debug(logTag, "sendurl:"+sendurl);
				// The reply body is compared as plain text, unlike parseAndSaveMessages, which
				// decrypts its response.
				String result = KSHttpClient.getStringFromPost(context, sendurl, json);
				Logger.debug(logTag, "response:"+result);
				if(result != null && result.trim().equals("ok")){
					retValue = "ok";
				}else if(result != null && result.trim().equals("404")){
					// A "404" body removes the local copy of that broadcast, and the returned
					// notice text is neither "ok" nor "failed".
					deleteMessageById(context,broadcastMessageId);
					retValue = "对不起，该广播消息已被管理员删除,无法回复";
				}else{
					retValue = "failed";
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			retValue = "failed";
		}
		return retValue;
	}
	
	/**
	 * Opens a fresh UserMessageDb on each call, and id may be a comma list in the form deleteById
	 * accepts. deleteById catches its own errors, so false comes only from a failure outside it,
	 * such as in the constructor.
	 */
	public static boolean deleteMessageById(Context context,String id){
		boolean isSucceed = false;
		try{
			UserMessageDb messageSql = new UserMessageDb(context);
			messageSql.deleteById(id);
			isSucceed = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return isSucceed;
	}

	/**
	 * 删除消息
	 */
	public final List<String> deleteMessages(Context context,String messageIds){
		List<String> successList = new ArrayList<String>();
		try {
//			request: {"action":"del","messageids":"...", fromuser=""}
			String json = "{\"action\":\"del\",\"messageids\":\"" + messageIds + "\",\"fromuser\":\"" + UserService.getInstance().getUsername() + "\"}";
			Logger.debug(logTag, "request:"+json);
			json = UserInfoCrypto.encrypt(json);
			String result = KSHttpClient.getStringFromPost(context, AppConfig.MESSAGE_URL, json);
//			如果删除成功，返回ok|id1;id2;id3;id4...
			if(result != null && result.startsWith("ok")){
				Logger.debug(logTag, "response:"+result);
				// substring(3) skips "ok" and one separator, so "ok|12;15" yields ["12", "15"]. A
				// bare "ok", another body or an exception all give an empty list.
				if(result.length()>3){
					String[] idArray = result.substring(3, result.length()).split(";");
					if(idArray!=null && idArray.length>0){
						for(String id:idArray){
							if(id!=null && id.trim().length()>0)
								successList.add(id);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return successList;
	}
	

	
	/**
	 * 获取消息列表
	 * 
	 * @param friendName
	 *            消息对方的名字
	 * @return messageList
	 * @throws Exception
	 */
	public final List<UserMessage> getMessageList(String friendName,Context context) throws Exception {
		List<UserMessage> list = new ArrayList<UserMessage>();
//		request: {"action":"getdetail","fromuser":"...","touser":"...","type":"0"}		
		String userName = UserService.getInstance().getUsername();
		// The names are URL-encoded for the request and decoded again for the SQL parameters,
		// which gives back the original names.
		String fromuser = URLEncoder.encode(friendName,"GBK");
		String touser = URLEncoder.encode(userName,"GBK");
		UserMessageDb messageSql = new UserMessageDb(context);
		String messageQueryPrivate = "select * from user_message t where t.FROMUSERNAME=? and t.TOUSERNAME=? and t.TYPE=0 order by t.id desc";
		List<UserMessage> messageListSql0 = messageSql.query(messageQueryPrivate, new String[]{
				URLDecoder.decode(fromuser,"GBK"), URLDecoder.decode(touser,"GBK")});
		// The ID of the newest stored private message from the friend to the user is sent as
		// lastmessageid; when none is stored it is "0".
		String lastMessageId = "0";
		if(messageListSql0!=null && messageListSql0.size()>0){
			lastMessageId = ""+messageListSql0.get(0).getId();
		}
		String requestPrivate = "{\"action\":\"getdetail\",\"fromuser\":\"" + fromuser + "\",\"touser\":\"" + touser 
						+ "\",\"type\":\"0\",\"lastmessageid\":\"" + lastMessageId + "\"}";
		//发送直接消息请求
		Map<String,UserMessage> messageMap =
				parseAndSaveMessages(requestPrivate, context,messageSql);

		String fromUser = URLDecoder.decode(fromuser,"GBK");
		String toUser = URLDecoder.decode(touser,"GBK");
		// Broadcasts are TYPE 1 rows from the friend that have an empty recipient.
		String messageQueryBroadcast = "select * from user_message t where t.FROMUSERNAME in (?) and t.TOUSERNAME ='' and t.TYPE in (1)" +
				"order by t.id desc";
		List<UserMessage> messageListSql1 = messageSql.query(messageQueryBroadcast, new String[]{
				URLDecoder.decode(fromUser,"GBK")});

		// Rows of the conversation in either direction, of any type.
		String messageQueryInbox = "select * from user_message t where t.FROMUSERNAME in (?,?) and t.TOUSERNAME in (?,?) order by t.id desc";
		List<UserMessage> messageListSql2 = messageSql.query(messageQueryInbox, new String[]{
				URLDecoder.decode(fromUser,"GBK"),
				URLDecoder.decode(toUser,"GBK"),
				URLDecoder.decode(toUser,"GBK"),
				URLDecoder.decode(fromUser,"GBK")});
		
		// Broadcasts come first and each part is ordered by ID descending; the joined list is not
		// sorted again.
		messageListSql1.addAll(messageListSql2);
		for(UserMessage message:messageListSql1){
			// A message the server returned in this call is marked status 0 and every other row 1,
			// overriding the stored STATUS.
			if(messageMap.containsKey(""+message.getId())){
				message.setStatus(0);
			}else{
				message.setStatus(1);
			}
			list.add(message);
		}
		return list;
	}

	/**
	 * 与后台交互，获取私信消息
	 * (并且把从后台获取的消息保存到数据库)
	 * 
	 * @return 以消息ID为键的服务器消息
	 */
	private Map<String,UserMessage> parseAndSaveMessages(String jsonStr, Context context,UserMessageDb messageSql) {
		Map<String,UserMessage> serverPrivateMessagesMap = new HashMap<String,UserMessage>();
		try{
			Logger.debug(logTag, "request:"+jsonStr);
			jsonStr = UserInfoCrypto.encrypt(jsonStr);
			// The response is decrypted and parsed as a JSON array; each element needs id, type,
			// createTime, message, fromUser and toUser, or getX throws into the outer catch.
			String response = UserInfoCrypto.decrypt(KSHttpClient.getStringFromPost(context, AppConfig.MESSAGE_URL, jsonStr));
			Logger.debug(logTag,"response:"+response);
			if(response!=null && response.trim().length()>0){
				JSONArray arr = new JSONArray(response);
				if(arr.length()>0){
					for(int i=0;i<arr.length();i++){
						JSONObject jSONObject = arr.getJSONObject(i);
						long id = jSONObject.getLong("id");
						int type = jSONObject.getInt("type");
						String messageTime = jSONObject.getString("createTime");
						String content = jSONObject.getString("message");
						String fromUser = jSONObject.getString("fromUser");
						String toUser = jSONObject.getString("toUser");
						int status = 0;
						// status defaults to 0, but a missing status throws JSONException, which
						// this catch does not handle. The outer catch then ends the loop and the
						// map keeps only the messages added before.
						try{
							status = jSONObject.getInt("status");
							fromUser = URLDecoder.decode(fromUser,"GBK");
							content = URLDecoder.decode(content,"GBK");
							toUser = URLDecoder.decode(toUser,"GBK");
						}catch(UnsupportedEncodingException e){
							e.printStackTrace();
						}
						UserMessage userMessage = new UserMessage();
						userMessage.setFromUserName(fromUser);
						userMessage.setContent(content);
						userMessage.setMsgDate(messageTime);
						userMessage.setToUserName(toUser);
						userMessage.setId(id);
						userMessage.setType(type);
						userMessage.setStatus(status);
					
						//保存到数据库
						try{
							// A message is inserted only when no row has its ID, so repeated
							// fetches do not duplicate rows; existing rows are never updated.
							List<UserMessage> messageListSql = messageSql.query("select * from user_message t where t.ID=?", new String[]{""+userMessage.getId()});
							if(messageListSql==null||messageListSql.size()==0){
								messageSql.insertMessage(userMessage);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						// Every parsed message is keyed by its ID as text, whether or not it was
						// inserted; getMessageList checks these keys.
						serverPrivateMessagesMap.put(""+userMessage.getId(), userMessage);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return serverPrivateMessagesMap;
	}
	
	/**
	 * 查询当前用户的新消息数，有新消息时显示通知
	 */
	public final void queryInboxCount(Context context,String username,InboxCountCallback callback){
		try{
			// Nothing is requested while the message switch is off.
			if(UserMessageManager.isMessageSwitchOn(context)){
				String url = AppConfig.MESSAGE_POLL_URL;
				// The poll uses a plain GET with the username UTF-8 encoded, unlike the
				// GBK-encoded POST bodies.
				String responseStr = httpGet(url + "?username=" + URLEncoder.encode(username,"UTF-8"));
				if(responseStr!=null && responseStr.trim().length() != 0){
					responseStr = responseStr.trim();
//				如果返回0,则代表没有任何新消息.
					Logger.debug(logTag, url + " response=[" + responseStr + "]");
					// A body of "0" reports zero without touching stored counts or the
					// notification.
					if(responseStr.equals("0")){
						callback.onCountReceived(0);
					}else{
	//					如果返回的结果是一个数字，那么表示的是新的消息数目.
	//					如果返回的结果是数字加上一个竖线加数字，则表示有一条广播消息.
						String[] arr = responseStr.split("\\|");
						String messageCount=null;
						String messageId=null;
						if(arr.length==1){
							messageCount = arr[0];
						}else if(arr.length==2){
							messageCount = arr[0];
							messageId = arr[1];
						}
						int count = 0;
						try{
							count = Integer.parseInt(messageCount);
						}catch(Exception e){
						}	
						// inboxCount keeps the server's inbox figure from before broadcasts are
						// added, for storing under INBOX_MESSAGE_COUNT.
						int inboxCount = count;
						// 有广播消息
						if (messageId != null) {
							SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
							String lastMessageId = sp.getString("LAST_BROADCAST_MESSAGE_ID", "0");
							//只当messageId大于上次的messageId时，才记录该广播消息
							if(Long.parseLong(messageId)>Long.parseLong(lastMessageId)){
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("LAST_BROADCAST_MESSAGE_ID", messageId);
								editor.commit();
								
								SharedPreferences sharedPreferences = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
								String broadcastIds = sharedPreferences.getString("BROADCAST_MESSAGE_IDS", "");
								broadcastIds = appendId(broadcastIds,messageId);
								SharedPreferences.Editor editor2 = sharedPreferences.edit();
								editor2.putString("BROADCAST_MESSAGE_IDS", broadcastIds);
								editor2.commit();
							}
							// The broadcast total is added whenever the response names a
							// broadcast, even an old one. "3|42" with last id 40 and stored ids
							// "40," stores "40,42" as a set and gives 3 + 2 = 5.
							count += UserMessageManager.getBroadcastIdCount(context);
						}
						//如果获取到了消息，则显示通知
						if(count>0){
							// INBOX_MESSAGE_COUNT is written only here, when count is positive, so
							// a zero result leaves the earlier stored value in place.
							SharedPreferences sp = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
							SharedPreferences.Editor editor = sp.edit();
							// INBOX_MESSAGE_COUNT holds only the inbox count; getUnreadCount
							// adds the stored broadcasts on top.
							editor.putString("INBOX_MESSAGE_COUNT", ""+inboxCount);
							editor.commit();
							try{
								// Same fixed-id notification as showNotification, but the second
								// line shows the count.
								if(UserMessageManager.isMessageSwitchOn(context)){
									NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
									int notificationId = 9999999;
									notificationManager.cancel(notificationId);
									int iconResId =  context.getResources().getIdentifier(context.getPackageName() + ":drawable/mail", null, null);
									Notification notification = new Notification(iconResId,"您有新消息",System.currentTimeMillis());
									notification.contentView = new RemoteViews(context.getPackageName(),R.layout.message_notification);
									notification.icon = iconResId;
									notification.contentView.setTextViewText(R.id.message_info, "您有新消息");
									notification.contentView.setTextViewText(R.id.message_count, "您有"+count+"条新消息");
									notification.contentView.setImageViewResource(R.id.message_icon, iconResId);
									notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, UserMessageListActivity.class),0);
									notification.flags = Notification.FLAG_INSISTENT;
									notification.flags |= Notification.FLAG_AUTO_CANCEL;
									notificationManager.notify(notificationId, notification);
								}
							}catch(Exception e){
							}
						}
						// Runs for every response other than "0" that gets this far, including one
						// whose count is 0.
						callback.onCountReceived(count);
						Logger.debug(logTag, "inbox count ="+messageCount +" broadcastMessageId =" +messageId);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the body only for HTTP 200; a blank URL, any other status or an IOException gives
	 * null.
	 */
	private String httpGet(String url){
		String responseStr = null;
		if(url==null || url.trim().length() == 0){
			return responseStr;
		}
		HttpClient httpClient = new HttpClient(connectionManager);
		GetMethod httpGet = new GetMethod(url);
		try {
			int statusCode = httpClient.executeMethod(httpGet);
			if(statusCode==HttpStatus.SC_OK){
				Logger.debug(logTag, url + " status=" + statusCode);
				responseStr =  httpGet.getResponseBodyAsString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			// releaseConnection returns the pooled connection whether or not the request
			// succeeded.
			httpGet.releaseConnection();
		}
			return responseStr;
	}
	
	public final boolean isFriend(String friendName){
		// Returns false without a request when no user is logged in. If GBK encoding fails,
		// friendEncode keeps the raw name and the owner stays empty.
		boolean isFriend = false;
		String userName = UserService.getInstance().getUsername();
		if(userName!=null){
			String url = AppConfig.FRIEND_SERVLET_URL;
			String userNameEncode = "";
			String friendEncode = friendName;
			try {
				userNameEncode = URLEncoder.encode(userName, "GBK");
				friendEncode = URLEncoder.encode(friendName,"GBK");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				String json = "{\"action\":\"check\",\"owner\":\"" + userNameEncode + "\",\"friend\":\"" + friendEncode + "\"}";
				Logger.debug(logTag, "request:"+json);
				json = UserInfoCrypto.encrypt(json);
				// This overload is called without a Context, unlike the other posts in this class.
				String result = KSHttpClient.getStringFromPost(url, json);
				Logger.debug(logTag, "response:" + result);
//				返回true或者false
				if(result != null && result.trim().length() >0){
					Logger.debug(logTag, "response:" + result);
					// Boolean.parseBoolean gives true only for "true" in any case; any other body
					// counts as not a friend.
					isFriend =  Boolean.parseBoolean(result.trim());
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isFriend;
	}
	
	public final String addFriend(String friendName,Context context){
		// Delegates with no contact name.
		return addFriend(friendName, null, context);
	}
	
	public final String addFriend(String friendName,String contactName, Context context){
		// Returns "ok" for an "ok" body and "failed" for any other non-blank body; a blank or null
		// body, or an exception, leaves null.
		String retValue = null;
		String userName = UserService.getInstance().getUsername();
		String url = AppConfig.FRIEND_SERVLET_URL;
		String userNameEncode = "";
		String friendEncode = friendName;
		try {
			userNameEncode = URLEncoder.encode(userName, "GBK");
			friendEncode = URLEncoder.encode(friendName,"GBK");
			// A null contact name goes through ConvertUtil.NVL with "" as the fallback before GBK
			// encoding.
			contactName = URLEncoder.encode(ConvertUtil.NVL(contactName, ""), "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			String json = "{\"action\":\"add\",\"owner\":\"" + userNameEncode + "\",\"friend\":\"" + friendEncode + "\",\"contactname\":\"" + contactName + "\"}";
			Logger.debug(logTag, "request:"+json);
			json = UserInfoCrypto.encrypt(json);
			String result = KSHttpClient.getStringFromPost(context,url, json);
			Logger.debug(logTag, "response:" + result);
			if(result != null && result.trim().length() >0){
				Logger.debug(logTag, "response:" + result);
				if(result!=null && result.trim().equals("ok")){
					retValue = "ok";
				}else {
					retValue = "failed";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	public final String deleteFriend(String friendName,Context context){
		// Result rules match addFriend, but the request carries the name under the key "friends"
		// instead of "friend".
		String retValue = null;
		String userName = UserService.getInstance().getUsername();
		String url = AppConfig.FRIEND_SERVLET_URL;
		String userNameEncode = "";
		String friendEncode = friendName;
		try {
			userNameEncode = URLEncoder.encode(userName, "GBK");
			friendEncode = URLEncoder.encode(friendName,"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			String json = "{\"action\":\"del\",\"owner\":\"" + userNameEncode + "\",\"friends\":\"" + friendEncode + "\"}";
			Logger.debug(logTag, "request:"+json);
			json = UserInfoCrypto.encrypt(json);
			String result = KSHttpClient.getStringFromPost(context, url, json);
			Logger.debug(logTag, "response:" + result);
			if(result != null && result.trim().length() >0){
				Logger.debug(logTag, "response:" + result);
				if(result!=null && result.trim().equals("ok")){
					retValue = "ok";
				}else {
					retValue = "failed";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
}
