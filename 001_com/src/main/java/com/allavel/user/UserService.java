/*
 * Manages the single signed-in user session against a remote user service: it checks stored or
 * typed credentials, registers accounts, binds and unbinds third-party share accounts, and keeps
 * the resulting profile in memory. Each server call builds a JSON string, encrypts it with
 * UserInfoCrypto, posts it through KSHttpClient to baseurl with a method query, then decrypts and
 * parses the reply. In the reply, resultCode 1 means success and 3 means the user does not exist.
 * State lives in three places that have to stay in step: the singleton's fields, the PROKEY,
 * PROKEY_SHARE+username and PROKEY_HISTORY SharedPreferences files, and the UserAccountService
 * account store. login and loginForVideo run verification on an Asynchronous worker and pick the
 * next Activity afterwards, while the per-type token store is reached only through names that
 * getSharePreKey builds.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.allavel.R;
import com.allavel.common.BaseInterfaceConstants;
import com.allavel.common.ConvertUtil;
import com.allavel.common.KSHttpClient;
import android.util.Log;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.user.account.AccountInfo;
import com.allavel.user.account.UserAccountService;
import com.allavel.user.favorite.CloudFavoritesService;
import com.allavel.user.favorite.AttentionPrefs;
import com.allavel.user.share.KaiXinService;
import com.allavel.user.share.QQWeiboService;
import com.allavel.user.share.SinaWeiboOauth2Service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import kaixinapi.oauth.AccessToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;
import weibo4j2.model.User;

/**
 * Eager singleton reached through getInstance. Every caller, including the anonymous async
 * handlers below, shares one set of fields, so a login started from any screen changes what every
 * other screen reads.
 */
public class UserService {
	private String TAG = "UserService";
	/**
	 * Each request appends ?method=<name> to this base, for example ?method=login in verification
	 * and ?method=bind in binding and unbinding.
	 */
	private String baseurl = BaseInterfaceConstants.USERSERVICE_BASEURL;
	/**
	 * username and password hold the session's credentials in memory. check() treats the user as
	 * signed in only when both are non-blank, and most success paths overwrite them with the
	 * login_name and password from the server reply rather than the typed values.
	 */
	private String username;
	private String password;
	private String lastlogin_time;
	/**
	 * Set by login(Context, String) and loginForVideo and read both by the routing in login and by
	 * back(). It keeps its value across calls until another caller replaces it.
	 */
	private String callbackActivityClassName;
	// VideoHome Activity class name
	private String videoHomeActivityClassName;
	private String signature;
	private String userphoto;
	private String userphone;
	private String nickname;
	private String sex;
	private String birthday;
	private String profession;
	private String area;
	private long fansCount;
	private long attentionCount;
	
	
	
	public String getVideoHomeActivityClassName() {
		return videoHomeActivityClassName;
	}

	/**
	 * Share type of the current login. setUserInfo and the async handlers write it, and register
	 * saves its old value to preferences before updating it.
	 */
	private int usersharetype;
	/**
	 * Static, so the server replies in verification, autobind, autocreatebind, checkHaveBind and
	 * supplyUserInfo all overwrite the same value from autoShareAction. syncAction changes it only
	 * after the server confirms with code 1.
	 */
	private static String syncaction;

	// 此接口服务上都以此作为key值保存对应数据
	public static final String PROKEY = "KuaiShouUserService";
	// 此接口服务上都以此作为key值保存data历史数据
	public static final String PROKEY_HISTORY = "KuaiShouUserServiceHistory";
	// 此接口服务上都以此作为key值保存对应分享权限数据
	public static final String PROKEY_SHARE = "KuaiShouUserService_share";
	/**
	 * 登录执行同步操作:投票
	 */
	public static final int SYNC_ACTION_VOTE = 1;
	/**
	 * 登录执行同步操作:收藏
	 */
	public static final int SYNC_ACTION_FAVORITES = 2;

	/**
	 * 绑定分享帐号
	 */
	public static final int ACTION_BINDING= 1;
	/**
	 * 解除分享帐号绑定
	 */
	public static final int ACTION_UNBINDING = 2;
	/**
	 * 微博绑定手机号处理，是自动注册
	 */
	public static final int AUTO_BIND_CREATE = 1;
	/**
	 * 微博绑定手机号处理，是已经存在
	 */
	public static final int AUTO_BIND_EXIST = 0;
	/**
	 * Built when the class loads, before the static block below fills shareListAll and allshares
	 * in textual order. The private constructor is empty, so nothing here depends on those lists.
	 */
	private static UserService ourInstance = new UserService();

	/**
	 * Share accounts bound to the signed-in user, at most one entry per type. addShareObject
	 * appends to it and mirrors each entry to PROKEY_SHARE+name under share_<type>;
	 * removeShareType drops an entry from both; logout replaces the list with an empty one.
	 */
	private ArrayList<ShareObject> shareList = new ArrayList<ShareObject>();
	/**
	 * Catalogue of every share type with its display name, including type 0 for SMS. getShareName
	 * looks names up here.
	 */
	public static ArrayList<ShareObject> shareListAll = new ArrayList<ShareObject>();
	/**
	 * Same catalogue without type 0. getNextShareObject walks only these entries, so it never
	 * returns the SMS entry.
	 */
	public static ArrayList<ShareObject> allshares = new ArrayList<ShareObject>();
	private String shareContent;
	static {
		// The types are the integers 0 to 5 used everywhere as sharetype. List order does not
		// matter, because every lookup matches on the number.
		shareListAll.add(new ShareObject("短消息发送分享", 0));
		shareListAll.add(new ShareObject("新浪微博", 1));
		shareListAll.add(new ShareObject("腾讯微博", 2));
		shareListAll.add(new ShareObject("开心网", 3));
		shareListAll.add(new ShareObject("人人网", 4));
		shareListAll.add(new ShareObject("QQ号", 5));

		allshares.add(new ShareObject("新浪微博", 1));
		allshares.add(new ShareObject("腾讯微博", 2));
		allshares.add(new ShareObject("开心网", 3));
		allshares.add(new ShareObject("人人网", 4));
		allshares.add(new ShareObject("QQ号", 5));
	}

	public static UserService getInstance() {
		return ourInstance;
	}

	private UserService() {
	}

	private static final int MVSYNC = 1;
	private static String ACTIVEINFO_KEY = "ACTIVEINFO";
	
	

	// 是否需要进行登录
	private static boolean isneedlogined = true;

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getUserphoto() {
		return userphoto;
	}

	public void setUserphoto(String userphoto) {
		this.userphoto = userphoto;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public long getFansCount() {
		return fansCount;
	}

	public void setFansCount(long fansCount) {
		this.fansCount = fansCount;
	}

	public long getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(long attentionCount) {
		this.attentionCount = attentionCount;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public String getLastlogin_time() {
		return lastlogin_time;
	}

	public void setLastlogin_time(String lastlogin_time) {
		this.lastlogin_time = lastlogin_time;
	}

	/**
	 * Sets the three session fields in one call. The autobind, autocreatebind and checkHaveBind
	 * success paths call it with type 0 after they have already stored username and password.
	 */
	public void setUserInfo(String username, String password, int usersharetype) {
		this.username = username;
		this.password = password;
		this.usersharetype = usersharetype;
	}

	public String getSyncaction() {
		return syncaction;
	}

	/**
	 * Writes the static field, so the change is seen by every path that reads syncaction.
	 */
	public void setSyncaction(String syncaction) {
		UserService.syncaction = syncaction;
	}

	public int getUsersharetype() {
		return usersharetype;
	}

	public void setUsersharetype(int usersharetype) {
		this.usersharetype = usersharetype;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Returns the allshares entry whose type is one higher than sharetype, or null when there is
	 * none. For example, sharetype 2 gives type 3 and sharetype 5 gives null because allshares
	 * stops at 5. Sharetype -1 also gives null because type 0 is not in allshares.
	 */
	public ShareObject getNextShareObject(int sharetype) {
		int i = sharetype + 1;
		Iterator<ShareObject> iter = allshares.iterator();
		while (iter.hasNext()) {
			ShareObject so = iter.next();

			if (so.getSharetype() == i) {
				return so;
			}
		}
		return null;

	}

	public String getPassword() {
		return password;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public ArrayList<ShareObject> getShareList() {
		return shareList;
	}

	/**
	 * 添加分享数据
	 * 
	 * @param so
	 * @param context
	 * @param name
	 */
	private void addShareObject(ShareObject so, Context context, String name) {
		// Adds the share only when the list has no entry of the same type yet. A second add for a
		// bound type, as register can make after binding, therefore changes neither the list nor
		// the stored preference.
		if (so != null && shareList != null) {
			if (!this.isHasThisShare(so.getSharetype())) {
				shareList.add(so);
				// 如果是QQ需要动态载入权限
				if (so.getSharetype() == 2) {
					// Type 2 entries also set up the QQWeiboService singleton with the app key
					// pair and this share's tokens. The key pair is chosen by whether the package
					// name contains weibo.shortgaoxiao.
					QQWeiboService qqWeiboService = (QQWeiboService) QQWeiboService
							.getInstance();
					if (context.getPackageName().toLowerCase()
							.contains("weibo.shortgaoxiao")) {
						qqWeiboService
								.init(BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQCUSTOMKEY,
										BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQCUSTOMSECRECT);

					} else {
						qqWeiboService
								.init(BaseInterfaceConstants.QQCUSTOMKEY,
										BaseInterfaceConstants.QQCUSTOMSECRECT);
					}
					qqWeiboService.setAccess_token(so.getAccess_token());
					qqWeiboService.setAccess_token_secret(so
							.getAccess_token_secret());
				}
				// Persists under PROKEY_SHARE+name, where name is the user the caller passes.
				// removeShareType and logout clear that file only when their username equals the
				// same name.
				SharedPreferences settings = context
						.getSharedPreferences(PROKEY_SHARE
								+ name, 0);
				SharedPreferences.Editor editor = settings.edit();
				// The stored value is the ShareObject's own JSON, keyed share_<type>, for example
				// share_1 for type 1. isHasThisShare(int, String, Context) tests only that this
				// key is non-blank.
				editor.putString("share_" + so.getSharetype(),
						so.serializationJSON());
				editor.commit();
			}
		}
	}

	/**
	 * 删除某个类型分享
	 * 
	 * @param sharetype
	 */
	private void removeShareType(int sharetype, Context context) {
		// Rebuilds the list without the given type instead of removing in place, and deletes the
		// stored share_<type> key for each match it meets. A null or empty list is left as it is
		// and nothing is removed from preferences.
		ArrayList<ShareObject> newList = new ArrayList<ShareObject>();
		if (shareList != null && shareList.size() != 0) {
			Iterator<ShareObject> iter = shareList.iterator();
			while (iter.hasNext()) {
				ShareObject so = iter.next();

				if (so.getSharetype() != sharetype) {
					newList.add(so);
				} else {

					// The preference file is named from the username field, not from a parameter,
					// so the session has to be set when this runs.
					SharedPreferences settings = context
							.getSharedPreferences(PROKEY_SHARE
									+ username, 0);
					SharedPreferences.Editor editor = settings.edit();

					editor.remove("share_" + so.getSharetype());
					editor.commit();
				}
			}
			// Swaps in the filtered copy. A caller still holding the old list from getShareList
			// keeps the old contents.
			shareList = newList;
		}
	}

	/**
	 * Checks only the in-memory list. The overloads below check preferences instead, and after a
	 * restart or a logout the two can disagree.
	 */
	public boolean isHasThisShare(int sharetype) {
		boolean flag = false;

		if (shareList != null && shareList.size() != 0) {
			Iterator<ShareObject> iter = shareList.iterator();
			while (iter.hasNext()) {
				ShareObject so = iter.next();

				if (so.getSharetype() == sharetype) {
					return true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Reads the PROKEY_SHARE file with no username suffix, which is not the same file as the
	 * PROKEY_SHARE+name files that addShareObject writes. Returns true when share_<type> holds any
	 * non-blank text.
	 */
	public boolean isHasThisShare(int sharetype, Context context) {
		boolean flag = false;
		SharedPreferences settings = context
				.getSharedPreferences(PROKEY_SHARE, 0);
		
		String so = settings
				.getString("share_" + sharetype, "");
		if (so != null && so.trim().length() != 0) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Per-user check: true when PROKEY_SHARE+username holds a non-blank share_<type>, for example
	 * share_2 for a bound type 2 account. The answer does not depend on whether shareList has been
	 * loaded.
	 */
	public boolean isHasThisShare(int sharetype, String username, Context context) {
		boolean flag = false;
		SharedPreferences settings = context
				.getSharedPreferences(PROKEY_SHARE + username, 0);
		if (settings != null) {
			String so = settings
					.getString("share_" + sharetype, "");
			if (so != null && so.trim().length() != 0) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns the first in-memory entry of the given type, or null when the list is empty or has
	 * no such entry.
	 */
	public ShareObject getShareObject(int sharetype) {
		if (shareList != null && shareList.size() != 0) {
			Iterator<ShareObject> iter = shareList.iterator();
			while (iter.hasNext()) {
				ShareObject so = iter.next();

				if (so.getSharetype() == sharetype) {
					return so;
				}
			}
		}
		return null;
	}

	/**
	 * Display name from shareListAll, or null for a type outside 0 to 5. The bind-list parsers
	 * store this value as the share name.
	 */
	public String getShareName(int sharetype) {
		if (shareListAll != null && shareListAll.size() != 0) {
			Iterator<ShareObject> iter = shareListAll.iterator();
			while (iter.hasNext()) {
				ShareObject so = iter.next();

				if (so.getSharetype() == sharetype) {
					return so.getSharename();
				}
			}
		}
		return null;
	}
	
	/**
	 * Login from the stored account. With no stored credentials it opens NewUserLoginActivity.
	 * With a share list already loaded it routes straight on. Otherwise it verifies against the
	 * server on a background task and then routes.
	 */
	public void login(Context context) {
		UserAccountService userAccountHelper = UserAccountService.getInstance();
		userAccountHelper.init(context);
		// The cached account is read first. Without one, username and password stay null and the
		// blank check below sends the user to the login screen.
		AccountInfo userInfo = userAccountHelper.getAccount(context);
		
		String username = null;
		String password = null;
		int usersharetype = 0;
		if (userInfo != null) {
			if (!userInfo.isValid()) {
				sendMessage(context);
			}
			username = userInfo.getUsername();
			password = userInfo.getPassword();
			// getShareType has to hold a decimal integer; otherwise parseInt throws
			// NumberFormatException out of this method before any screen opens.
			usersharetype = Integer.parseInt(userInfo.getShareType());
		}
		Log.v(">>>>>>login", "username:[" + username + "]");
		Log.v(">>>>>>login", "password:[" + (password != null ? "***" : "null") + "]");
		Log.v(">>>>>>login", "usersharetype:[" + usersharetype + "]");
		// Both credentials must be non-blank for the user to skip the manual login screen.
		if (username == null || username.trim().length() <= 0
				|| password == null || password.trim().length() <= 0) {

			Intent intent = new Intent();
			intent.setClass(context, NewUserLoginActivity.class);
			context.startActivity(intent);
		} else {
			// The credentials are set on the singleton before verification runs, so check()
			// already passes while the task is pending. The failure handler clears them again.
			this.username = username;
			this.password = password;
			// A non-empty shareList is taken as a sign of an earlier successful verification in
			// this process, so the server is not contacted again.
			if (shareList == null || shareList.size() == 0) {
				// Asynchronous runs process away from the calling thread, then runs callback with
				// the values process stored through setCallbackParameter, or runs handle if
				// process throws. All three handlers are registered before start().
				Asynchronous asynchronous = new Asynchronous(context);

				asynchronous.setLoadingMsg("跳转中,请稍等...");
				asynchronous.setInputParameter("username", username);
				asynchronous.setInputParameter("password", password);
				asynchronous.setInputParameter("usersharetype", String
						.valueOf(usersharetype));

				asynchronous.asyncProcess(new AsyncProcess() {
					public int process(Context context,
							Map<String, Object> inputparameter) {
						String username = (String) inputparameter
								.get("username");
						String password = (String) inputparameter
								.get("password");
						String usersharetype = (String) inputparameter
								.get("usersharetype");
						UserService userService = UserService.getInstance();
						// verification both updates the session fields and writes preferences. A
						// wrong password shows up in its result code, not as an exception.
						UserResult userResult = userService.verification(
								username, password, Integer
										.parseInt(usersharetype), context);
						// The inputs are copied into the callback map because callback receives
						// only outputparameter.
						setCallbackParameter("UserResult", userResult);
						setCallbackParameter("username", username);
						setCallbackParameter("password", password);
						setCallbackParameter("usersharetype", usersharetype);
						return 0;
					}
				});
				asynchronous.asyncCallback(new AsyncCallback() {
					public void callback(Context context,
							Map<String, Object> outputparameter, Message message) {
						UserResult userResult = (UserResult) outputparameter
								.get("UserResult");
						String username = (String) outputparameter
								.get("username");
						String password = (String) outputparameter
								.get("password");
						String usersharetype = (String) outputparameter
								.get("usersharetype");
						UserService userService = UserService.getInstance();
						// Result code 1 is the only success. Codes 2 and 3 both end on the login
						// screen with the session cleared.
						if (userResult.getResultcode() == 1) {
							userService.setUsersharetype(Integer
									.parseInt(usersharetype));
							userService.setSyncaction(getSyncaction());

							Log.v(TAG, "login success "
									+ userResult.getResultcode());
							// 返回到第三方 SSMApp
							if ((callbackActivityClassName != null)
									&& (callbackActivityClassName
											.indexOf("com.allavel.ssmapp") != -1)) {
								// Routing uses substrings of the stored class name. A name
								// containing com.allavel.ssmapp is launched directly by class name
								// within this package. A name containing com.allavel.shortvideo.mv
								// opens UserActivity with the name as an extra. Any other name, or
								// null, opens UserActivity with no extra.
								Intent intent = new Intent();
								intent.setClassName(context,
										callbackActivityClassName);
								context.startActivity(intent);
							} else if (callbackActivityClassName != null
									&& (callbackActivityClassName
											.indexOf("com.allavel.shortvideo.mv") != -1)) {
								String packagename = callbackActivityClassName
										.substring(
												0,
												callbackActivityClassName
														.lastIndexOf("."));

								Intent intent = new Intent();
								intent.setClass(context, UserActivity.class);
								intent.putExtra("callbackActivityClassName",
										callbackActivityClassName);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent();
								intent.setClass(context, UserActivity.class);
								context.startActivity(intent);
							}
						} else {
							// A failed verification wipes the in-memory session and the sync
							// action, so check() fails until the next successful login.
							// Preferences are not touched here, so islogin still reports what was
							// stored before.
							userService.setUsername(null);
							userService.setPassword(null);
							userService.setUsersharetype(0);
							userService.setSyncaction(null);
							Log.v(TAG, "login failed "
									+ userResult.getResultcode());
							Intent intent = new Intent();
							intent.setClass(context, NewUserLoginActivity.class);
							context.startActivity(intent);
						}
					}
				});
				asynchronous
						.asyncExceptionHandle(new AsyncExceptionHandle() {
							public void handle(Context context, Exception e,
									Message message) {
								// An exception thrown by process, whether from the network or from
								// parsing, ends on the login screen without clearing the session
								// fields set before start.
								Intent intent = new Intent();
								intent.setClass(context,
										NewUserLoginActivity.class);
								context.startActivity(intent);
							}
						});
				asynchronous.start();
			} else {
				// Same three-way routing as in the callback, except that the mv branch here opens
				// UserActivity without passing the callback class name.
				if ((callbackActivityClassName != null)
						&& (callbackActivityClassName
								.indexOf("com.allavel.ssmapp") != -1)) {
					Intent intent = new Intent();
					intent.setClassName(context, callbackActivityClassName);
					context.startActivity(intent);
				} else if (callbackActivityClassName != null
						&& (callbackActivityClassName
								.indexOf("com.allavel.shortvideo.mv") != -1)) {
					String packagename = callbackActivityClassName.substring(0,
							callbackActivityClassName.lastIndexOf("."));
					Intent intent = new Intent();
					intent.setClass(context, UserActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, UserActivity.class);
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Video variant of login. When credentials exist it always contacts the server, even if
	 * shareList is already filled, and on success it always ends on UserForVideoActivity.
	 */
	public void loginForVideo(Context context, String callbackActivityClassName) {
		this.callbackActivityClassName = callbackActivityClassName;
		// Fixed target read back through getVideoHomeActivityClassName. It is set on every call,
		// whatever the outcome.
		this.videoHomeActivityClassName = "com.allavel.user.UserForVideoActivity";
		UserAccountService userAccountHelper = UserAccountService.getInstance();
		userAccountHelper.init(context);
		// context is cast to Activity, so a non-Activity context throws ClassCastException here.
		AccountInfo userInfo = userAccountHelper.getAccount((Activity) context);
		
		String username = null;
		String password = null;
		int usersharetype = 0;
		if (userInfo != null) {
			username = userInfo.getUsername();
			password = userInfo.getPassword();
			usersharetype = Integer.parseInt(userInfo.getShareType());
		}
		// Copied to a final local so the anonymous callback reads the value passed to this call,
		// even if a later call replaces the field.
		final String classname = callbackActivityClassName;
		if (username == null || username.trim().length() <= 0
				|| password == null || password.trim().length() <= 0) {

			Intent intent = new Intent();
			intent.setClass(context, NewUserLoginActivity.class);
			// The callback name is passed along as the callBackActivity extra.
			intent.putExtra("callBackActivity", callbackActivityClassName);
			context.startActivity(intent);
		} else {
			this.username = username;
			this.password = password;

			Asynchronous asynchronous = new Asynchronous(context);

			asynchronous.setLoadingMsg("跳转中,请稍等...");
			asynchronous.setInputParameter("username", username);
			asynchronous.setInputParameter("password", password);
			asynchronous.setInputParameter("usersharetype", String
					.valueOf(usersharetype));

			asynchronous.asyncProcess(new AsyncProcess() {
				public int process(Context context,
						Map<String, Object> inputparameter) {
					String username = (String) inputparameter.get("username");
					String password = (String) inputparameter.get("password");
					String usersharetype = (String) inputparameter
							.get("usersharetype");
					UserService userService = UserService.getInstance();
					UserResult userResult = userService.verification(username,
							password, Integer.parseInt(usersharetype), context);
					setCallbackParameter("UserResult", userResult);
					setCallbackParameter("username", username);
					setCallbackParameter("password", password);
					setCallbackParameter("usersharetype", usersharetype);
					return 0;
				}
			});
			asynchronous.asyncCallback(new AsyncCallback() {
				public void callback(Context context,
						Map<String, Object> outputparameter, Message message) {
					UserResult userResult = (UserResult) outputparameter
							.get("UserResult");
					String username = (String) outputparameter.get("username");
					String password = (String) outputparameter.get("password");
					String usersharetype = (String) outputparameter
							.get("usersharetype");
					UserService userService = UserService.getInstance();
					if (userResult.getResultcode() == 1) {
						userService.setUsersharetype(Integer
								.parseInt(usersharetype));
						userService.setSyncaction(getSyncaction());

						// The callback name has to be non-null here. Any name containing mv calls
						// saveMusicForm2Share with the part before the last dot. For example,
						// com.allavel.shortvideo.mv.Home gives com.allavel.shortvideo.mv. A name
						// with no dot makes lastIndexOf return -1, and substring then throws.
						if(classname.indexOf("mv")!=-1){
							String packagename = classname.substring(0,
									classname.lastIndexOf("."));
							// 将分享中的音乐保存到收藏表中
							CloudFavoritesService
									.saveMusicForm2Share(
											context, packagename);	
						}

						Log.v(TAG, "login success "
								+ userResult.getResultcode());
						Intent intent = new Intent();
						
						intent.setClass(context, UserForVideoActivity.class);
						context.startActivity(intent);
					} else {
						userService.setUsername(null);
						userService.setPassword(null);
						userService.setUsersharetype(0);
						userService.setSyncaction(null);
						Log.v(TAG, "login failed "
								+ userResult.getResultcode());
						Intent intent = new Intent();
						intent.setClass(context, NewUserLoginActivity.class);
						context.startActivity(intent);
					}
				}
			});
			// Any exception sends the user to the login screen without the callBackActivity extra
			// that the no-credentials path passes.
			asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
				public void handle(Context context, Exception e,
						Message message) {
					Intent intent = new Intent();
					intent.setClass(context, NewUserLoginActivity.class);
					context.startActivity(intent);
				}
			});
			asynchronous.start();
		}
	}
 
	/**
	 * The callback name is stored first because login reads the field when it routes, both right
	 * away and later inside the async callback.
	 */
	public void login(Context context, String callbackActivityClassName) {
		this.callbackActivityClassName = callbackActivityClassName;	
		login(context);
		
	}

	/**
	 * Signs out in this order: clears the PROKEY credentials and sync action, empties shareList,
	 * clears share_0 to share_4 in PROKEY_SHARE+username, nulls the session, clears local
	 * favourites, removes the cached account and finally calls back. The username argument picks
	 * the share file, so it has to be the user whose shares were stored.
	 */
	public void logout(Context context, String username) {
		SharedPreferences settings = context.getSharedPreferences(PROKEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("usersharetype");
		editor.remove("syncaction");
		editor.commit();
		// A new list rather than clear(), so lists obtained earlier from getShareList keep their
		// entries.
		shareList = new ArrayList<ShareObject>();
		settings = context.getSharedPreferences(PROKEY_SHARE + username, 0);
		editor = settings.edit();
		editor.remove("share_0");
		editor.remove("share_1");
		editor.remove("share_2");
		editor.remove("share_3");
		editor.remove("share_4");
		editor.commit();
		this.username = null;
		this.password = null;

		// 清除本地收藏的电影
		AttentionPrefs.clearFavorites(context);

		// removeAccount receives context cast to Activity, so logout needs an Activity context.
		UserAccountService userAccountHelper = UserAccountService.getInstance();
		userAccountHelper.init(context);
		userAccountHelper.removeAccount((Activity) context);
		Log.v(">>>>>>logout", "logout!");
		// back either finishes the current Activity or relaunches callbackActivityClassName, which
		// logout leaves set.
		back(context);
	}

	/**
	 * Tests the PROKEY preferences, not the in-memory fields. It therefore stays true after a
	 * restart until logout, and a failed verification that cleared the fields does not change it.
	 */
	public boolean islogin(Context context) {
		SharedPreferences settings = context
				.getSharedPreferences(PROKEY, 0);
		String username = settings.getString("username", "");
		String password = settings.getString("password", "");
		if (username == null || username.trim().length() <= 0 || password == null
				|| password.trim().length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Performs the server login. On success it loads the profile into the fields, rebuilds the
	 * share bindings and rewrites the PROKEY and history preferences. It returns 1 on success, 3
	 * when the server answers 3, and 2 for blank input, a failed encryption, an empty reply, a
	 * parse failure or any other server code.
	 */
	public UserResult verification(String username, String password,
			int sharetypeInt, Context context) {
		UserResult result = null;
		// Blank input is rejected before any device data is gathered or any request is sent.
		if (username == null || username.trim().length() == 0 || password == null
				|| password.trim().length() == 0) {

			result = new UserResult(2, "登录失败,用户名密码没有填全");
			return result;
		}
		// Manufacturer, device id and model are sent with every login, and a null in any of them
		// is replaced by empty text.
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null)
			manufacturer = "";
		String deviceid = this.getdeviceid(context);
		if (deviceid == null)
			deviceid = "";
		String model = Build.MODEL;
		if (model == null)
			model = "";
		String packageName = null;
		// On NameNotFoundException packageName stays null, and both the key input and the JSON
		// then carry the text null.
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		}
		// The UUID comes from the active-info preferences, then from the file on external storage,
		// then from a new random value; see getUUID.
		String uuid = getUUID(context);
		// 需要权限 android.permission.ACCESS_WIFI_STATE
		String mac = getmac(context);
		// One millisecond value is used twice: in the key input, as currenttime followed by
		// packageName, and in the currenttime field. For example, 1000 and com.example.app give
		// the key input 1000com.example.app.
		long currenttime = System.currentTimeMillis();
		String key = StringUtils2.generateKey(context, currenttime + packageName);

		String json = "{\"username\":\"" + username + "\",\"password\":\""
				+ password + "\",\"sharetype\":\"" + sharetypeInt
				+ "\",\"manufacturer\":\"" + manufacturer
				+ "\",\"currenttime\":\"" + currenttime + "\",\"key\":\"" + key
				+ "\",\"deviceid\":\"" + deviceid + "\",\"model\":\"" + model
				+ "\",\"mac\":\"" + mac + "\",\"uuid\":\"" + uuid
				+ "\",\"packagename\":\"" + packageName + "\"}";
		// A null from encrypt ends the attempt with code 2 before any network call.
		json = UserInfoCrypto.encrypt(json);
		if (json == null) {
			Log.v(TAG, "encrypt failed response is null!");
			result = new UserResult(2, "登录失败");
			return result;
		}

		Log.v(TAG, "json encrypt:" + json);
		String url = baseurl + "?method=login";
		long start = System.currentTimeMillis();
		// This call blocks. login and autologin call verification from a background task or
		// thread.
		String res = KSHttpClient.getStringFromPost(context, url, json);

		long end = System.currentTimeMillis();
		Log.v(TAG, "request address:" + url + " used " + (end - start) + "ms");
		// A null or blank reply is reported as a network problem, with code 2.
		if (res == null || res.trim().length() == 0) {
			Log.v(TAG, "failed response is null! res:" + res);
			result = new UserResult(2, "网络问题,请检查当前网络");
			return result;
		}
		Log.v(TAG, "res:" + res);
		res = UserInfoCrypto.decrypt(res);
		// jo is null when the decrypted text is not JSON. The first getString then throws
		// NullPointerException, which the catch of Exception below turns into code 2.
		JSONObject jo = getJSONObject(res);
		String resultcode = null;
		boolean succuss = true;
		String tmpusername=null,tmppassword=null,tmpuserphoto=null,tmpuserphone=null,
		tmplogindate=null,tmpnickname=null,tmpsex=null,tmparea=null,
		tmpprofession=null,tmpbirthday=null,tmpsignature=null;
		long tmpattentioncount=0, tmpfanscount=0;
		String authAccountFail = "";
		try {

			resultcode = jo.getString("resultCode");
			// Only the exact text 1, after trimming, counts as success. Every other code, 3
			// included, sets succuss to false and is sorted out after the try.
			if (resultcode != null && resultcode.trim().length() > 0
					&& resultcode.trim().equals("1")) {
				// 账号信息存入缓存
				UserAccountService userAccountHelper = UserAccountService.getInstance();
				// The account is cached with the typed credentials and the caller's share type
				// before the rest of the reply is parsed. A later parse failure therefore leaves
				// the account cached while the method returns code 2.
				userAccountHelper.init(context);
				Log.v(TAG, "addAccount");
				userAccountHelper.addAccount(username, password, sharetypeInt, context);
				 
				// Each getString below throws JSONException when its key is absent, so a reply
				// missing any one of these fields fails the whole login.
				syncaction = jo.getString("autoShareAction");
				tmpusername = jo.getString("login_name"); // 登录账号
				tmppassword = jo.getString("password"); // 密码
				tmplogindate = jo.getString("lastlogin_time");
				tmpuserphoto = jo.getString("userPhoto");
				tmpuserphone = jo.getString("userPhone");
				tmpnickname = StringUtils2.decode(jo.getString("nickname"));
				tmpsex= StringUtils2.decode(jo.getString("sex"));
				tmpbirthday = jo.getString("birthday");
				// Area is province and county joined by one space: province A and county B give "A
				// B". When both are empty the result is a single space, which counts as non-empty
				// in the check further down.
				tmparea = StringUtils2.decode(jo.getString("province"))+" "+StringUtils2.decode(jo.getString("county"));
				tmpprofession = StringUtils2.decode(jo.getString("profession"));
				tmpsignature = StringUtils2.decode(jo.getString("signature"));
				tmpfanscount = jo.getLong("fansCount");
				tmpattentioncount = jo.getLong("attentionCount");
				Log.v(TAG, "get syncaction:" + syncaction);
				String loginBindList = jo.getString("loginBindList");
				// A list written exactly as [] skips parsing. Any other text has to parse as a
				// JSON array.
				if (loginBindList != null && !loginBindList.trim().equals("[]")) {
					JSONArray array = new JSONArray(loginBindList);
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject arrayobj = array.getJSONObject(i);
							String shareusername = arrayobj
									.getString("shareName");
							String sharepassword = arrayobj
									.getString("sharePassword");
							String sharetype = arrayobj.getString("shareType");
							String access_token = arrayobj
									.getString("access_token");
							String access_token_secret = arrayobj
									.getString("access_token_secret");
							String access_expireIn= arrayobj.getString("expireIn");

							ShareObject so = new ShareObject();

							so.setSharepassword(sharepassword);
							so.setShareusername(shareusername);
							// shareType has to be a decimal integer. If parseInt fails, the loop
							// and the login stop with code 2, and the entries added before it stay
							// added.
							so.setSharetype(Integer.parseInt(sharetype));
							so.setSharename(this.getShareName(Integer
									.parseInt(sharetype)));
							so.setAccess_token(access_token);
							so.setAccess_token_secret(access_token_secret);
							so.setExpireIn(access_expireIn);
							// Entries are stored under the typed username, not login_name, and
							// that decides which PROKEY_SHARE file they land in.
							this.addShareObject(so, context, username);
							// Tokens go to the per-type store for every type except 1, 4 and 5,
							// using the integer ConvertUtil.NVL returns with default 6. For type 3
							// the store is the <package>Kaixin_SharePreferences file, with keys
							// kaixin_access_token_<code> and kaixin_pre_expirein_<code>.
							if(ConvertUtil.NVL(sharetype, 2)!=1&&ConvertUtil.NVL(sharetype, 2)!=4&&ConvertUtil.NVL(sharetype, 2)!=5){
								saveSharePreAccess(
										ConvertUtil.NVL(sharetype, 6),
										username, context, access_token,
										access_expireIn);
							}
						}
					}
				}
			} else {
				succuss = false;
			}
		} catch (Exception e) {
			succuss = false;
			e.printStackTrace();
		}
		// A missing code is set to 0, so the trim and equals checks below never see null.
		if (resultcode == null || resultcode.trim().length() == 0)
			resultcode = "0";
		// Code 3 returns before any field or preference is touched.
		if (resultcode.trim().equals("3")) {

			result = new UserResult(3, "用户不存在");
			return result;
		} else if (succuss) {
			// The session takes the server's login_name and password, which may differ from the
			// typed values used above for addAccount and for the share file.
			this.username = tmpusername;
			this.password = tmppassword;
			lastlogin_time = tmplogindate;
			if(tmpuserphoto!=null&&!"".equals(tmpuserphoto)){
				userphoto = tmpuserphoto;
			}else{
				userphoto = "";
			}
			// The phone is kept unless it is null or exactly 0. Those two cases become null, while
			// the other fields fall back to empty text.
			if(tmpuserphone!=null&&!"0".equals(tmpuserphone)){
				userphone = tmpuserphone;
			}else{
				userphone = null;
			}
			
			if(tmpnickname!=null&&!"".equals(tmpnickname)){
				nickname = tmpnickname;
			}else{
				nickname = "";
			}
			
			if(tmpsex!=null&&!"".equals(tmpsex)){
				sex = tmpsex;
			}else{
				sex = "";
			}
			
			if(tmpbirthday!=null&&!"".equals(tmpbirthday)){
				birthday = tmpbirthday;
			}else{
				birthday = "";
			}
			if(tmparea!=null&&!"".equals(tmparea)){
				area = tmparea;
			}else{
				area = "";
			}
			if(tmpprofession!=null&&!"".equals(tmpprofession)){
				profession = tmpprofession;
			}else{
				profession = "";
			}
			
			if(tmpsignature!=null&&!"".equals(tmpsignature)){
				signature = tmpsignature;
			}else{
				signature = "";
			}
			fansCount = tmpfanscount;
			attentionCount = tmpattentioncount;
			// Removes the four keys and commits, then writes them again with the same editor and
			// commits a second time. usersharetype is always stored as 0 here, whatever
			// sharetypeInt was.
			SharedPreferences settings = context.getSharedPreferences(PROKEY, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("username");
			editor.remove("password");
			editor.remove("syncaction");
			editor.remove("usersharetype");
			editor.commit();
			

			editor.putString("username", tmpusername);
			editor.putString("password", tmppassword);
			editor.putString("syncaction", syncaction);
			editor.putString("usersharetype", "0");
			editor.commit();
			// The history file keeps only the last successful login, under his_username and
			// his_password.
			this.saveHistoryUserInfo(context, tmpusername, tmppassword);
			result = new UserResult(1, "登录成功 "
					+ authAccountFail);
		} else {
			result = new UserResult(2,
					"登录失败,请检查用户名密码是否填写正确! " + authAccountFail);
		}
		return result;
	}

	/**
	 * 获取唯一设备编号uuid
	 * 
	 * @param context
	 * @return
	 */
	private String getUUID(Context context) {
		// The uuid stored in the app's active-info preferences is used first. A JSONException
		// there, such as a missing uuid key, just falls through to the next source.
		JSONObject jsonObject = getActiveInfo(context);
		String uuid = null;

		if (jsonObject != null) {// app info
			try {
				Log.v(TAG, "local jsonObject = " + jsonObject.toString(4));
				uuid = jsonObject.getString("uuid");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		// Next comes the file on external storage, and after that a new random UUID that is
		// written back to that file, so later calls return the same value while the file survives.
		// The active-info preferences are never written here.
		if (uuid == null || uuid.trim().length() == 0) {
			uuid = readUUID(context);
			if (uuid == null || uuid.trim().length() == 0) {
				uuid = UUID.randomUUID().toString();
				saveUUID(uuid);
			}
		}

		return uuid;
	}

	/**
	 * 从sd卡读取APP唯一标识符
	 * @param context
	 * @return
	 */
	private String readUUID(Context context) {
		String uuid = null;
		Log.v(TAG, "PreferenceSetting.getDownloadDir() = "
				+ PreferenceSettings.getDownloadDir());
		// The download directory is set up on demand, because the UUID file lives next to it.
		if (PreferenceSettings.getDownloadDir() == null) {
			PreferenceSettings.initDownloadDir(context);
		}

		// The file is in a .system folder next to the download directory. For /sdcard/app/download
		// the path is /sdcard/app/.system/Runtime.dat.
		String parent = new File(PreferenceSettings.getDownloadDir())
				.getParent();
		String uuidPath = parent + "/.system";
		String appActiveInfoFilePath = uuidPath + "/Runtime.dat";

		File file = new File(appActiveInfoFilePath);
		// A missing file returns null. An unreadable one logs the IOException and also returns
		// null, so the caller generates a new value.
		if (file.exists()) {
			Properties pro = new Properties();
			try {
				FileInputStream in = new FileInputStream(file);
				pro.load(in);
				in.close();

				uuid = (String) pro.get("uuid");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return uuid;
	}

	/**
	 * 保存本次获得的UUID
	 * 
	 * @param uuid
	 */
	private void saveUUID(String uuid) {

		// Uses the download directory the same way readUUID does but does not initialise it. It
		// relies on getUUID having called readUUID first, which it always does.
		try {
			String parent = new File(PreferenceSettings.getDownloadDir())
					.getParent();
			String uuidPath = parent + "/.system";
			File uuidF = new File(uuidPath);
			// mkdirs creates .system and any missing parent. Its result is not checked, so a
			// failure shows up below as a FileNotFoundException, which is only logged.
			uuidF.mkdirs();
			Log.v(TAG, "uuidPath = " + uuidF.getAbsolutePath());

			FileOutputStream out = new FileOutputStream(new File(uuidPath,
					"Runtime.dat"));

			String comment = "";
			// Writes a Properties file with the single key uuid, replacing anything Runtime.dat
			// held before.
			generateProperties(uuid).store(out, comment);

			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成配置文件参数
	 * 
	 * @param uuid
	 * @return
	 */
	protected static Properties generateProperties(String uuid) {
		// One-entry Properties holding uuid, the same key that readUUID reads back.
		Properties pro = new Properties();
		pro.setProperty("uuid", uuid);

		return pro;
	}

	/**
	 * 获取APP激活信息()
	 * 
	 * @param context
	 */
	private JSONObject getActiveInfo(Context context) {
		// Active info lives in the preference file <package>.activeinfo, for example
		// com.example.app.activeinfo, under the ACTIVEINFO key. This class only reads it.
		JSONObject jsonResult = null;
		String PREFS_NAME = "";
	 
		try {
			String packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
			PREFS_NAME = packageName + ".activeinfo";
		} catch (PackageManager.NameNotFoundException e) {
			return jsonResult;
		}

		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);

		String json = settings.getString(ACTIVEINFO_KEY, "");
		// Blank or invalid JSON gives null, which getUUID treats the same as a missing uuid.
		if (json != null && json.trim().length() > 0)
			try {
				jsonResult = new JSONObject(json);
			} catch (JSONException e) {
				return jsonResult;
			}
		return jsonResult;
	}
		
	/**
	 * With no callback name, it finishes the current Activity if context is one and otherwise does
	 * nothing. With a name, it starts an implicit intent whose action is that name and whose data
	 * is <package>:, with FLAG_ACTIVITY_CLEAR_TOP set.
	 */
	public void back(Context context) {
		if (callbackActivityClassName == null) {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} else {
			Intent intent = new Intent();
			intent.setAction(callbackActivityClassName);
			intent.setData(Uri.parse(context.getPackageName() + ":"));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Binds a third-party account to the signed-in user. It obtains or checks the credentials for
	 * the given type, reports the binding to the bind endpoint with action 1, and on success
	 * stores the share locally and follows the official account. It returns code 2 when no one is
	 * signed in, for type 0, when the share login gives nothing, or on any transport or parse
	 * failure; otherwise it returns the server's resultCode.
	 */
	public UserResult binding(int shareType, String sharename,
			String shareusername, String sharepassword, Context context,
			String access_token, String access_token_secret,String expireIn) {
		Log.v(TAG, "share binding shareType:" + shareType + " sharename:"
				+ sharename + " shareusername:" + shareusername
				+ " username:" + username);
		UserResult result;
		// check() reads the in-memory session, so binding fails until a login or a registration
		// has set username and password.
		if (!check()) {
			result = new UserResult(2, "绑定失败");
			return result;
		}

		// 不带有自动分享权限的短信分享
		if (shareType == 0) {
			result = new UserResult(2, "无法绑定");
			return result;
		} else {
			// This ShareObject gets its tokens only after the server accepts the binding, just
			// before addShareObject is called.
			ShareObject so = new ShareObject();
			so.setSharetype(shareType);
			so.setShareusername(shareusername);
			so.setSharepassword(sharepassword);
			so.setSharename(sharename);

			ShareManager sf = ShareManager.getInstance();
			ShareService ss = sf.getShareServiceFor(so);
			/* 开心网 获取token start*/
			if (shareType == 3) {
				// Type 3 exchanges the typed username and password for a token pair here and
				// replaces any tokens passed in, with an empty expiry. ShareService.appName is set
				// first.
				KaiXinService kx = new KaiXinService();
				ShareService.appName = context.getPackageName();
				AccessToken accessToken = kx.getRequestToken(shareusername,
						sharepassword);
				access_token = accessToken.getToken();
				access_token_secret = accessToken.getRefresh_Token();
				expireIn = "";	
			}
			/* 开心网 获取token end */

			if (ShareService.appName == null) {
				ShareService.appName = context.getPackageName();
			}
			// res stays null unless a branch below sets it, and null means the share login failed.
			// The branches that have a token set it to empty text, which skips the share login.
			String res = null;
			String Weibo_Uid = "";
			if (shareType == 1
					&& (access_token != null && access_token.trim().length() > 0)) {
				// Type 1 with a token loads the user for shareusername, then replaces
				// shareusername with the account id and copies the id into Weibo_Uid. Any
				// exception blanks shareusername. If the exception happened before res was set,
				// the bind stops with code 2.
				try {
					WeiboOauth2 weibo = new WeiboOauth2();
					weibo.setToken(access_token);
					User user = weibo.showUser(shareusername);
					ShareService ss2 = SinaWeiboOauth2Service
							.getInstance();
					res = ss2.login(shareusername, sharepassword);

					if (user != null) {
						res = user.toString();
						shareusername = user.getId();
						Weibo_Uid = user.getId();
						if (expireIn == null) {
							expireIn = "";
						}
					}
				} catch (Exception e) {
					shareusername = "";
				}
			} else if (shareType == 5
					&& (access_token != null && access_token.trim().length() > 0)) {
				// Type 5 with a token needs no share login and sends shareusername itself as
				// weibo_uid.
				res = "";
				Weibo_Uid = shareusername;
				if (expireIn == null) {
					expireIn = "";
				}
			} else if (shareType == 2
					&& (access_token != null && access_token.trim().length() > 0)) {
				// Type 2 with a token skips the share login and sends an empty weibo_uid.
				res = "";
			} else {
				// Every other case, including types 1, 2 and 5 without a token, logs in through
				// the ShareService that the manager chose for this share.
				res = ss.login(shareusername, sharepassword);
			}

			if (res != null) {
				// Missing fields are filled in before the JSON is built: absent tokens become
				// empty text, and blank share credentials become the text null.
				if (access_token == null)
					access_token = "";
				if (access_token_secret == null)
					access_token_secret = "";
				if (shareusername == null || shareusername.trim().length() == 0)
					shareusername = "null";
				if (sharepassword == null || sharepassword.trim().length() == 0)
					sharepassword = "null";
				String packagename = null;
				try {
					packagename = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).packageName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Log.v(TAG, "share response:" + res);
				// usercode is the username field, the signed-in user, not the share account.
				// expireIn can still be null here for types other than 1, 3 and 5, which gives the
				// text null.
				String json = "{\"action\":\"" + ACTION_BINDING
						+ "\",\"usercode\":\"" + username
						+ "\",\"shareusername\":\"" + shareusername
						+ "\",\"sharepassword\":\"" + sharepassword
						+ "\",\"sharetype\":\"" + shareType
						+ "\",\"access_token\":\"" + access_token
						+ "\",\"weibo_uid\":\"" + Weibo_Uid
						+ "\",\"expireIn\":\"" + expireIn
						+ "\",\"packagename\":\"" + packagename
						+ "\",\"access_token_secret\":\"" + access_token_secret
						+ "\"}";
				json = UserInfoCrypto.encrypt(json);
				if (json == null) {
					Log.v(TAG, "encrypt failed response is null!");
					result = new UserResult(2, "绑定失败");
					return result;
				}

				Log.v(TAG, "json encrypt:" + json);
				// Binding and unbinding use the same bind endpoint and differ only in the action
				// field: 1 here, 2 in unbinding.
				String url = baseurl + "?method=bind";
				long start = System.currentTimeMillis();
				String response = KSHttpClient.getStringFromPost(context, url,
						json);
				long end = System.currentTimeMillis();
				Log.v(TAG, "request address:" + url + " used " + (end - start)
						+ "ms");
				if (response == null || response.trim().length() == 0) {
					Log.v(TAG, "failed response is null! res:" + response);
					result = new UserResult(2, "绑定失败");
					return result;
				}
				Log.v(TAG, "response:" + response);
				response = UserInfoCrypto.decrypt(response);
				Log.v(TAG, "response decrypt:" + response);
				JSONObject jo = getJSONObject(response);
				try {
					// resultCode is read as an int. A code other than 1 returns the server's
					// message unchanged, and a JSONException, such as a missing message, gives
					// code 2.
					int result1 = jo.getInt("resultCode");
					String message;
					if (result1 != 1) {
						message = jo.getString("message");
					} else {
						message = "绑定成功";

						so.setAccess_token(access_token);
						so.setAccess_token_secret(access_token_secret);
						// The share is stored under the username field. The follow request then
						// uses the share account and password, which for type 1 means the account
						// id set above.
						addShareObject(so, context, username);
						createFriendship(shareusername, sharepassword,
								shareType, context);
					}
					result = new UserResult(result1, message);
				} catch (JSONException e) {
					e.printStackTrace();
					result = new UserResult(2, "绑定失败 ");
				}

			} else {
				result = new UserResult(2, "绑定失败 无法连接分享");
			}
		}
		return result;
	}

	/**
	 * createFriendship 绑定新浪微博或QQ微博成功后关注应用的官方帐号
	 * 
	 * @param userId
	 * @param password
	 * @param sharetype
	 * @param context
	 */
	public void createFriendship(String userId, String password, int sharetype,
			Context context) {
		// Follows the app's official account from the newly bound share account. Any exception,
		// including one for a type with no matching service, is only logged.
		try {
			ShareManager sf = ShareManager.getInstance();
			ShareService ss = sf.getShareService(sharetype);

			String tartgetUserId = null;
			// Type 1 goes through the OAuth2 service using the token from the signed-in user's
			// per-type store, or empty text when no one is signed in.
			if (sharetype == 1) {
				String token = "";
				UserService userService = UserService.getInstance();
				if (userService.islogin(context)) {
					String userCode = userService.getUsername();
					token = userService.getShareInfo(userCode, context,
							sharetype);
				}

				// Sets the static WeiboOauth2.token, which affects every later WeiboOauth2 call in
				// the process, not just this follow.
				if (token != null && sharetype == 1) {
					WeiboOauth2.token = token;
				} else if (token != null
						&& sharetype == 4) {
					Renren.accessToken = token;
				}
				// The target is the constant for weibo.shortgaoxiao packages and the
				// R.string.sinaWeibo resource for every other package.
				tartgetUserId = BaseInterfaceConstants.ADDFANSINAWEIBOID;

				ShareService ss2 = SinaWeiboOauth2Service
						.getInstance();
				if (!context.getPackageName().toLowerCase()
						.contains("weibo.shortgaoxiao")) {
					tartgetUserId = context.getString(R.string.sinaWeibo);
				}
				ss2.createFriendship(tartgetUserId, userId, password);

			} else {

				// Type 2 sets up the QQWeiboService singleton with the package's key pair and
				// picks the matching target. Other types reach ss with a null target.
				if (sharetype == 2) {
					QQWeiboService qQWeiboService = (QQWeiboService) QQWeiboService
							.getInstance();
					if (context.getPackageName().toLowerCase()
							.contains("weibo.shortgaoxiao")) {
						tartgetUserId = BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQWEIBO;

						qQWeiboService
								.init(BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQCUSTOMKEY,
										BaseInterfaceConstants.WEIBOSHORTGAOXIAO_QQCUSTOMSECRECT);
					} else {
						tartgetUserId = BaseInterfaceConstants.QQWEIBO;
						qQWeiboService
								.init(BaseInterfaceConstants.QQCUSTOMKEY,
										BaseInterfaceConstants.QQCUSTOMSECRECT);
					}
				}

				Log
						.v(TAG, "response createFriendship begin! tartgetUserId:" + tartgetUserId
								+ " userId:" + userId);
				ss.createFriendship(tartgetUserId, userId, password);
				Log.v(TAG, "response createFriendship end!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registers a new account. On success it signs the account in locally, caches it and saves
	 * history, and for a non-zero shareType it also binds that share using the new account's
	 * credentials as the share login. It returns the server code, or 2 for blank input, a failed
	 * encryption, an empty reply or any exception.
	 */
	public UserResult register(String username, String password, int shareType,
			Context context, String access_token, String access_token_secret) {

		UserResult result;
		if ((username == null) || (username.trim().length() == 0)
				|| password == null || (password.trim().length() == 0)) {
			result = new UserResult(2,
					"注册失败,用户名密码没有填全");
			return result;
		}
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// partner comes from the R.string.partner resource, and resourcecode is always 1.
		String partner = context.getString(R.string.partner);
		long currenttime = System.currentTimeMillis();
		String key = StringUtils2.generateKey(context, currenttime + packagename);

		String json = "{\"username\":\"" + username + "\",\"password\":\""
				+ password + "\",\"resourcecode\":\"1"
				+ "\",\"partnercode\":\"" + partner + "\",\"packagename\":\""
				+ packagename + "\",\"currenttime\":\"" + currenttime
				+ "\",\"key\":\"" + key + "\"}";
		json = UserInfoCrypto.encrypt(json);
		if (json == null) {
			Log.v(TAG, "encrypt failed response is null!");
			result = new UserResult(2, "注册失败");
			return result;
		}

		Log.v(TAG, "json encrypt:" + json);
		String url = baseurl + "?method=register";
		long start = System.currentTimeMillis();
		String res = KSHttpClient.getStringFromPost(context, url, json);

		long end = System.currentTimeMillis();
		Log.v(TAG, "request address:" + url + " used " + (end - start) + "ms");
		if (res == null || res.trim().length() == 0) {
			Log.v(TAG, "failed response is null! res:" + res);
			result = new UserResult(2, "注册失败");
			return result;
		}
		Log.v(TAG, "res:" + res);
		res = UserInfoCrypto.decrypt(res);
		Log.v(TAG, "res decrypt:" + res);
		JSONObject jo = getJSONObject(res);

		try {
			int result1 = jo.getInt("resultCode");
			String message;
			if (result1 != 1) {
				// Failure messages are URL-decoded as GBK before they are returned.
				message = URLDecoder.decode(jo.getString("message"), "GBK");
				Log.v(TAG, "register failed result=" + result1);
			} else {
				Log.v(TAG, "register success result=" + result1);
				message = "注册成功";
				// The session is set before the share binding below because binding starts with
				// check(), which needs username and password in memory.
				this.username = username;
				this.password = password;
				// 注册成功保存本地用户账号信息
				SharedPreferences settings = context.getSharedPreferences(
						PROKEY, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("username", username);
				editor.putString("password", password);
				// Stores the usersharetype field as it was before this call, since the field is
				// only updated to shareType further down.
				editor.putString("usersharetype", String.valueOf(usersharetype));
				editor.commit();
				// 将账号密码信息保存到缓存，方便进行快速登录
				UserAccountService userAccountHelper = UserAccountService.getInstance();
				userAccountHelper.init(context);
				// context is cast to Activity, so register needs an Activity context. A
				// ClassCastException here is caught and reported as code 2, after the preferences
				// have already been written.
				boolean flag = userAccountHelper.addAccount(username, password, shareType,
						(Activity) context);
				if (flag) {
					Log.v(TAG, "account result=" + result1);
				}
				this.saveHistoryUserInfo(context, username, password);

				if (shareType != 0) {
					usersharetype = shareType;
					// binding receives the new username and password as the share account and null
					// for expireIn. A successful binding already stores the share, so the
					// duplicate check makes the add below do nothing.
					UserResult binding = binding(shareType, null, username,
							password, context, access_token,
							access_token_secret,null);
					if (binding.getResultcode() == 1) {
						// 添加分享权限
						ShareObject so = new ShareObject();
						so.setSharetype(shareType);
						so.setShareusername(username);
						so.setSharepassword(password);
						addShareObject(so, context, username);
					}
				}
			}
			// The outer result is the registration code, even when the share binding failed.
			result = new UserResult(result1, message);
		} catch (Exception e) {
			e.printStackTrace();
			result = new UserResult(2, "注册失败");
		}

		return result;
	}

	/**
	 * Reports an unbind to the bind endpoint with action 2. On code 1 it drops the type from
	 * shareList and removes its stored share_<type> key. Type 0 and a missing session both return
	 * code 2 without a request.
	 */
	public UserResult unbinding(String shareusername, String sharepassword,
			int shareType, Context context) {
		UserResult result;
		if (!check()) {
			result = new UserResult(2, "解绑定失败");
			return result;
		}
		// 不带有自动分享权限的短信分享不需要解绑
		if (shareType == 0) {
			result = new UserResult(2, "解绑定失败");
			return result;
		} else {

			if (!check()) {
				result = new UserResult(2, "解绑定失败");
				return result;
			}
			String packagename = null;
			try {
				packagename = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Unlike binding and login, this request carries no key or currenttime.
			String json = "{\"action\":\"" + ACTION_UNBINDING
					+ "\",\"usercode\":\"" + username
					+ "\",\"shareusername\":\"" + shareusername
					+ "\",\"sharepassword\":\"" + sharepassword
					+ "\",\"packagename\":\"" + packagename
					+ "\",\"sharetype\":\"" + shareType + "\"}";
			json = UserInfoCrypto.encrypt(json);
			if (json == null) {
				Log.v(TAG, "encrypt failed response is null!");
				result = new UserResult(2, "解绑定失败");
				return result;
			}

			Log.v(TAG, "json encrypt:" + json);
			String url = baseurl + "?method=bind";
			long start = System.currentTimeMillis();
			String response = KSHttpClient.getStringFromPost(context, url, json);
			long end = System.currentTimeMillis();
			Log.v(TAG, "request address:" + url + " used " + (end - start)
					+ "ms");
			if (response == null || response.trim().length() == 0) {
				Log.v(TAG, "failed response is null! res:" + response);
				result = new UserResult(2, "解绑定失败");
				return result;
			}
			Log.v(TAG, "response:" + response);
			response = UserInfoCrypto.decrypt(response);
			Log.v(TAG, "response decrypt:" + response);
			JSONObject jo = getJSONObject(response);
			try {
				int result1 = jo.getInt("resultCode");
				String message;
				if (result1 != 1) {
					message = jo.getString("message");
				} else {
					message = "解绑定成功";
					// removeShareType names its preference file from the username field, which
					// check() has just confirmed is set.
					removeShareType(shareType, context);
				}
				result = new UserResult(result1, message);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new UserResult(2, "解绑定失败");
			}

		}

		return result;
	}

	/**
	 * Signed in, for this class, means both in-memory credentials are non-blank. Preferences are
	 * ignored here, unlike in islogin.
	 */
	private boolean check() {
		if (this.username == null || this.username.trim().length() <= 0
				|| this.password == null || this.password.trim().length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Opens an SMS compose screen through ACTION_VIEW with the SMS MIME type, filled in through
	 * the sms_body extra.
	 */
	public void sendSMS(String content, Context context) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("sms_body", content);
		it.setType("vnd.android-dir/mms-sms");
		context.startActivity(it);
	}

	public String getShareContent() {
		return shareContent;
	}

	public void clearShareContent(Context context) {
		shareContent = null;
	}

	/**
	 * Stores the text in shareContent, where getShareContent can read it, then opens
	 * ShareListActivity. clearShareContent resets it.
	 */
	public void share(Context context, String shareContent) {
		this.shareContent = shareContent;

		Intent intent = new Intent();
		intent.setClass(context, ShareListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 有效字符串转json对象
	 * 
	 * @param res
	 * @return
	 */
	private JSONObject getJSONObject(String res) {
		// Returns null when res is null or is not a JSON object. Callers then fail on their first
		// use of jo; verification, autobind and autocreatebind turn that into a failed result
		// through their catch of Exception.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 短信分享打开应用绑定
	 * 
	 * @param ksusername
	 * @param kspassword
	 * @param shareusername
	 * @param sharepassword
	 * @param sharetype
	 * @param context
	 * @param action
	 * @return
	 */
	public UserResult autobind(String ksusername, String kspassword,
			String shareusername, String sharepassword, int sharetype,
			Context context, int action) {

		// Ties a share account to an account according to action, AUTO_BIND_CREATE or
		// AUTO_BIND_EXIST, then signs the result in by writing the session and the PROKEY
		// preferences. It returns 3 for server code 3, 1 on success and 2 otherwise.
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		long currenttime = System.currentTimeMillis();
		// The key is built as in verification, from the current milliseconds followed by the
		// package name.
		String key = StringUtils2.generateKey(context, currenttime + packagename);

		String json = "{\"usercode\":\"" + ksusername + "\",\"password\":\""
				+ kspassword + "\",\"shareusername\":\"" + shareusername
				+ "\",\"sharepassword\":\"" + sharepassword
				+ "\",\"packagename\":\"" + packagename + "\",\"currenttime\":\""
				+ currenttime + "\",\"key\":\"" + key + "\",\"sharetype\":\""
				+ sharetype + "\",\"action\":\"" + action + "\"}";
		json = UserInfoCrypto.encrypt(json);

		if (json == null) {
			Log.v(TAG, "encrypt failed response is null!");
			return new UserResult(2, "同步设置失败");
		}

		Log.v(TAG, "json encrypt:" + json);
		String url = baseurl + "?method=autobind";
		long start = System.currentTimeMillis();
		String res = KSHttpClient.getStringFromPost(context, url, json);

		long end = System.currentTimeMillis();
		Log.v(TAG, "request address:" + url + " used " + (end - start) + "ms");
		// An empty reply returns code 2 before any state changes.
		if (res == null || res.trim().length() == 0) {
			Log.v(TAG, "failed response is null! res:" + res);
			return new UserResult(2, "autobind失败");
		}
		Log.v(TAG, "res:" + res);
		res = UserInfoCrypto.decrypt(res);
		JSONObject jo = getJSONObject(res);
		UserResult result;
		String resultcode = null;
		boolean succuss = true;
		String tmpusername =null,tmppassword =null;
		try {

			resultcode = jo.getString("resultCode");
			if (resultcode != null && resultcode.trim().length() > 0
					&& resultcode.trim().equals("1")) {
				// A reply missing autoShareAction, login_name, password or loginBindList fails the
				// whole call with code 2.
				syncaction = jo.getString("autoShareAction");
				tmpusername = jo.getString("login_name"); // 登录账号
				tmppassword = jo.getString("password"); // 密码

				Log.v(TAG, "get syncaction:" + syncaction);
				String loginBindList = jo.getString("loginBindList");
				if (loginBindList != null && !loginBindList.trim().equals("[]")) {
					JSONArray array = new JSONArray(loginBindList);
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject arrayobj = array.getJSONObject(i);
							String shareusername_s = arrayobj
									.getString("shareName");
							String sharepassword_s = arrayobj
									.getString("sharePassword");
							String sharetype_s = arrayobj.getString("shareType");
							String access_token = arrayobj
									.getString("access_token");
							String access_token_secret = arrayobj
									.getString("access_token_secret");
							ShareObject so = new ShareObject();

							so.setSharepassword(sharepassword);
							so.setShareusername(shareusername);
							so.setSharetype(Integer.parseInt(sharetype_s));
							so.setSharename(this.getShareName(Integer
									.parseInt(sharetype_s)));
							so.setAccess_token(access_token);
							so.setAccess_token_secret(access_token_secret);
							// Entries are filed under the server's login_name, the account that is
							// now signed in.
							this.addShareObject(so, context, tmpusername);
						}
					}
				}
			} else {
				succuss = false;
			}
		} catch (Exception e) {
			succuss = false;
			e.printStackTrace();
		}
		if (resultcode == null || resultcode.trim().length() == 0)
			resultcode = "0";
		if (resultcode.trim().equals("3")) {

			result = new UserResult(3, "用户不存在");
			return result;
		} else {
			Log.v(TAG, "succuss:" + succuss);
			if (succuss) {

				// username and password here are the fields, because the parameters are named
				// ksusername and kspassword. The two pairs of assignments store the same values.
				username = tmpusername;
				password = tmppassword;
				this.username = username;
				this.password = password;

				SharedPreferences settings = context.getSharedPreferences(
						PROKEY, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.remove("username");
				editor.remove("password");
				editor.remove("syncaction");
				editor.remove("usersharetype");
				editor.commit();

				editor.putString("username", username);
				editor.putString("password", password);
				editor.putString("syncaction", syncaction);
				// Unlike the other success paths, the stored usersharetype is the sharetype
				// argument, while setUserInfo just below sets the field to 0.
				editor.putString("usersharetype", String.valueOf(sharetype));
				editor.commit();
				setUserInfo(this.username, this.password, 0);

				result = new UserResult(1, "登录成功");
			} else {
				result = new UserResult(2,
						"登录失败,请检查用户名密码是否填写正确!");
			}
		}

		return result;
	}

	/* 第三方授权后自动注册并登录快手账号 */
	public UserResult autocreatebind(String shareusername,
			String sharepassword, String access_token,
			String access_token_secret, int sharetype, String expireIn,Context context) {
		// Creates or finds the account for an authorised share login and signs it in. It sends the
		// same device fields as verification and handles the reply the same way, but reads no
		// profile fields. It returns 3, 1 or 2 as verification does.
		UserResult result;
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null)
			manufacturer = "";
		String deviceid = this.getdeviceid(context);
		if (deviceid == null)
			deviceid = "";
		String model = Build.MODEL;
		if (model == null)
			model = "";
		String uuid = getUUID(context);
		String mac = this.getmac(context);
		String packagename = null;
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 微博用ID存入数据库
		String Weibo_Uid = "";
		// For type 1 the share username is replaced by the id of the user named in the static
		// WeiboOauth2.userId. Any failure is ignored, and the passed shareusername is sent with an
		// empty weibo_uid.
		if (sharetype == 1) {
			try {
				WeiboOauth2 weibo = new WeiboOauth2();
				weibo.setToken(access_token);
				User user = weibo.showUser(WeiboOauth2.userId);

				shareusername = user.getId();
				Weibo_Uid = user.getId();
				if (expireIn == null || expireIn.trim().length() == 0) {
					expireIn = "";
				}
			} catch (Exception e) {

			}
		}

		long currenttime = System.currentTimeMillis();
		String key = StringUtils2.generateKey(context, currenttime + packagename);

		String json = "{\"shareusername\":\"" + shareusername + "\",\"sharepassword\":\""
				+ sharepassword + "\",\"access_token\":\"" + access_token
				+ "\",\"access_token_secret\":\"" + access_token_secret
				+ "\",\"sharetype\":\"" + sharetype
				+ "\",\"manufacturer\":\"" + manufacturer
				+ "\",\"deviceid\":\"" + deviceid + "\",\"model\":\"" + model
				+ "\",\"mac\":\"" + mac + "\",\"weibo_uid\":\"" + Weibo_Uid
				+ "\",\"expireIn\":\"" + expireIn
				+ "\",\"packagename\":\"" + packagename
				+ "\",\"currenttime\":\"" + currenttime + "\",\"key\":\"" + key
				+ "\",\"uuid\":\"" + uuid + "\"}";
		json = UserInfoCrypto.encrypt(json);
		if (json == null) {
			Log.v(TAG, "encrypt failed response is null!");
			result = new UserResult(2, "autocreatebind失败");
			return result;
		}

		Log.v(TAG, "json encrypt:" + json);
		String url = baseurl + "?method=autocreatebind";
		long start = System.currentTimeMillis();
		String res = KSHttpClient.getStringFromPost(context, url, json);

		long end = System.currentTimeMillis();
		Log.v(TAG, "request address:" + url + " used " + (end - start) + "ms");
		if (res == null || res.trim().length() == 0) {
			Log.v(TAG, "failed response is null! res:" + res);
			result = new UserResult(2, "autocreatebind失败");
			return result;
		}
		Log.v(TAG, "res:" + res);
		res = UserInfoCrypto.decrypt(res);
		JSONObject jo = getJSONObject(res);
		String resultcode = null;
		boolean succuss = true;
		String tmpusername =null,tmppassword =null,tmplogindate=null;
		try {
			resultcode = jo.getString("resultCode");
			if (resultcode != null && resultcode.trim().length() > 0
					&& resultcode.trim().equals("1")) {
				syncaction = jo.getString("autoShareAction");
				tmpusername = jo.getString("login_name"); // 登录账号
				tmppassword = jo.getString("password"); // 密码
				tmplogindate = jo.getString("lastlogin_time");
				// 将账号密码信息保存到缓存，方便进行快速登录
				try {
					// Caching the account is best effort: a failure is logged and the login
					// continues. The share type is stored as 0.
					UserAccountService userAccountHelper = UserAccountService.getInstance();
					userAccountHelper.init(context);
					Log.v(TAG, "addAccount");
					userAccountHelper.addAccount(tmpusername, tmppassword, 0, context);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.v(TAG, "get syncaction:" + syncaction);
				String loginBindList = jo.getString("loginBindList");
				if (loginBindList != null && !loginBindList.trim().equals("[]")) {
					JSONArray array = new JSONArray(loginBindList);
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject arrayobj = array.getJSONObject(i);
							String myShareusername = arrayobj
									.getString("shareName");
							String mySharepassword = arrayobj
									.getString("sharePassword");
							String mySharetype = arrayobj.getString("shareType");

							ShareObject so = new ShareObject();

							so.setSharepassword(mySharepassword);
							so.setShareusername(myShareusername);
							so.setSharetype(Integer.parseInt(mySharetype));
							so.setSharename(this.getShareName(Integer
									.parseInt(mySharetype)));

							so.setAccess_token(arrayobj
									.getString("access_token"));
							so
									.setAccess_token_secret(arrayobj
											.getString("access_token_secret"));
							
							// Share entries are filed under login_name. Only types 1 and 4 also
							// get their token and expiry saved, passing each entry's userCode.
							this.addShareObject(so, context, tmpusername);
							// 新浪微博、人人网，保存token和token有效期
							if (ConvertUtil.NVL(mySharetype, 0) == 1
									|| ConvertUtil.NVL(mySharetype, 0) == 4) {
								saveSharePreAccess(Integer
										.parseInt(mySharetype), arrayobj
										.getString("userCode"), context, so
										.getAccess_token(), arrayobj
										.getString("expireIn"));
							}

						}
					}
				}

			} else {
				succuss = false;
			}
		} catch (Exception e) {
			succuss = false;
			e.printStackTrace();
		}
		if (resultcode == null || resultcode.trim().length() == 0)
			resultcode = "0";
		if (resultcode.trim().equals("3")) {

			result = new UserResult(3, "用户不存在");
			return result;
		} else if (succuss) {

			username = tmpusername;
			password = tmppassword;
			lastlogin_time = tmplogindate;
			SharedPreferences settings = context.getSharedPreferences(
					PROKEY, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("username");
			editor.remove("password");
			editor.remove("syncaction");
			editor.remove("usersharetype");
			editor.commit();

			editor.putString("username", tmpusername);
			editor.putString("password", tmppassword);
			editor.putString("syncaction", syncaction);
			editor.putString("usersharetype", "0");
			editor.commit();

			// Calling setUserInfo after the preference writes leaves usersharetype at 0 both in
			// memory and in storage.
			setUserInfo(username, password, 0);
			
			this.saveHistoryUserInfo(context, tmpusername, tmppassword);

			result = new UserResult(1, "登录成功");
		} else {
			result = new UserResult(2,
					"登录失败,请检查用户名密码是否填写正确!");
		}
		return result;
	}

	/**
	 * Changes the automatic share actions on the server. On code 1 it copies the value into the
	 * static field and the PROKEY preferences; any other server code becomes code 2.
	 */
	public UserResult syncAction(String username, String syncaction,
			Context context) {
		UserResult result;
		if (!check()) {
			result = new UserResult(2, "同步设置失败");
			return result;
		}

		// The request carries the username argument, not the session's username. check() only
		// confirms that some session exists.
		String json = "{\"username\":\"" + username
				+ "\",\"autoshareaction\":\"" + syncaction + "\"}";
		Log.v(TAG, "json:" + json);
		json = UserInfoCrypto.encrypt(json);
		if (json == null) {
			Log.v(TAG, "encrypt failed response is null!");
			result = new UserResult(2, "同步设置失败");
			return result;
		}

		Log.v(TAG, "json encrypt:" + json);
		String url = baseurl + "?method=autoShare";
		long start = System.currentTimeMillis();
		String response = KSHttpClient.getStringFromPost(context, url, json);
		long end = System.currentTimeMillis();
		Log.v(TAG, "request address:" + url + " used " + (end - start) + "ms");
		if (response == null || response.trim().length() == 0) {
			Log.v(TAG, "failed response is null! res:" + response);
			result = new UserResult(2, "同步设置失败");
			return result;
		}
		Log.v(TAG, "response:" + response);
		response = UserInfoCrypto.decrypt(response);
		Log.v(TAG, "response decrypt:" + response);
		JSONObject jo = getJSONObject(response);
		try {
			int result1 = jo.getInt("resultCode");
			String message;
			if (result1 != 1) {
				message = jo.getString("message");
				Log.v(TAG, "syancaction failed " + result1);
				// The server message is read, but the result always carries the generic failure
				// text with code 2.
				result = new UserResult(2, "同步设置失败");
			} else {
				Log.v(TAG, "syancaction success " + result1);
				message = "同步设置成功";
				UserService.syncaction = syncaction;
				result = new UserResult(result1, message);

				SharedPreferences settings = context.getSharedPreferences(
						PROKEY, 0);
				SharedPreferences.Editor editor = settings.edit();

				editor.putString("syncaction", syncaction);
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new UserResult(2, "同步设置失败");
		}

		return result;
	}

	/**
	 * Synchronous form of login: it reads the cached account and verifies it on the calling
	 * thread. It returns false for a missing account, blank credentials, a failed verification or
	 * any exception, and true on success.
	 */
	public boolean userlogin(Context context) {
		try {
			Log.v("UserService", "begin login");

			UserService userService = UserService.getInstance();

			SharedPreferences settings = context.getSharedPreferences(PROKEY, 0);

			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx___settings="
					+ settings.getAll().size());
			
			UserAccountService userAccountHelper = UserAccountService.getInstance();
			userAccountHelper.init(context);
			AccountInfo userInfo = userAccountHelper.getAccount(context);
			// A null account throws NullPointerException here, which the catch below turns into
			// false.
			System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx__userlogin___userInfo="
					+ userInfo.getUsername());
			if (!userInfo.isValid()) {
				this.sendMessage(context);
			}
			String username = userInfo.getUsername();
			String password = userInfo.getPassword();
			// The share type goes through ConvertUtil.NVL with default 0, whereas login uses
			// parseInt.
			int usersharetype = ConvertUtil.NVL(userInfo.getShareType(), 0);
			if (username == null || username.trim().length() == 0
					|| password == null || password.trim().length() == 0) {
				Log.v("UserService", "username and password is null");
				return false;
			} else {
				UserResult ur = userService.verification(username, password,
						usersharetype, context);
				if (ur.getResultcode() == 1) {
					userService.setUsersharetype(usersharetype);
					// verification stores share type 0 in preferences. This sets the in-memory
					// field to the cached account's type instead.
					userService.setSyncaction(this.getSyncaction());
					Log.v("UserService", "login success " + ur.getResultcode());
				} else {
					userService.setUsername(null);
					userService.setPassword(null);
					userService.setUsersharetype(0);
					userService.setSyncaction(null);
					Log.v("UserService", "login failed " + ur.getResultcode());
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void sendMessage(Context context) {
	}

	/**
	 * Runs userlogin at most once per process, on a new thread. Later calls return at once.
	 */
	public static void autologin(final Context context) {
		if (!isneedlogined) {
			Log.v("UserService", "islogined");
			return;
		} else {
			// The flag is cleared before the Activity test, so a first call with a non-Activity
			// context uses up the attempt without starting a login.
			isneedlogined = false;

			if (context instanceof Activity) {
				Thread t = new Thread() {
					public void run() {
						try {
							Log.v("UserService", "begin auto login");

							UserService userService = UserService.getInstance();
							
							userService.userlogin(context);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				t.start();
			}

		}
	}
	
	/**
	 * 本地保存用户的登录历史
	 * @param context
	 * @param userName
	 * @param password
	 */
	private void saveHistoryUserInfo(Context context, String userName, String password ){
		
		// Overwrites the previous entry, so only one username and password pair is kept.
		SharedPreferences his_settings = context.getSharedPreferences(PROKEY_HISTORY,0);
		SharedPreferences.Editor his_editor = his_settings.edit();	
		his_editor.putString("his_username", userName);
		his_editor.putString("his_password", password);
		his_editor.commit();
	}

	/**
	 * Device id from TelephonyManager. Any exception, such as a missing permission, or a null
	 * result becomes empty text.
	 */
	public String getdeviceid(Context context) {
		String deviceid = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceid = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (deviceid == null)
			deviceid = "";
		return deviceid;
	}

	/**
	 * Returns empty text only when an exception occurs. Otherwise it returns whatever
	 * getMacAddress gives, which can be null; verification then sends the text null.
	 */
	public String getmac(Context context) {
		String macAddress = "";
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			Log.v(TAG, "getMacAddress = " + info.getMacAddress());
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	
	/**
	 * updateNickName 修改用户昵称
	 * 
	 * @param content
	 * @param userName
	 * @param type
	 * @return
	 */
	public String updateNickName(String content, String userName, String type) {
		// Posts the GBK-encoded username, content and type to upnickname and returns the raw
		// reply, or null on any exception.
		String s = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", StringUtils2.encode(userName, "gbk"));
			params.put("content", StringUtils2.encode(content, "gbk"));
			params.put("type", StringUtils2.encode(type, "gbk"));
			s = KSHttpClient.getStringFromPost(baseurl + "?method=upnickname", params);			
		} catch (Exception e) {
		}
		return s;
	}
	
	
	/**
	 * 根据关键字查询用户列表信息
	 * @param userName
	 * @param content
	 * @return
	 */
	public String searchUser(String userName, String content) {
		// Posts the GBK-encoded keyword and username to searchuser and returns the raw reply, or
		// null on any exception.
		String s = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("keyword", StringUtils2.encode(content, "gbk"));
			params.put("username", StringUtils2.encode(userName, "gbk"));
			s = KSHttpClient.getStringFromPost(baseurl + "?method=searchuser", params);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 判断第三方登入的access_token 是否有效
	 * @param UserCode
	 * @param context
	 * @param sharetype
	 * @return
	 */
	public String AccessTokenExpireIn(String UserCode, Context context,
			int sharetype) {
		// Looks up the stored expiry for the user in the per-type store. For sharetype 1 and
		// UserCode u1 the file is <package>Sina_SharedPreferences and the key is
		// sina_pre_expirein_u1. It returns OK when the value from ConvertUtil.NVL is positive, for
		// example 3600, and empty text for 0, a negative value, a missing value or any exception.
		String result = null;
		try {
			result = "";
			String expireIn = PreferenceSettings.getPrefString(
					context,
					context.getPackageName()
							+ getSharePreKey(sharetype,
									UserService.SYNC_ACTION_FAVORITES),
					getSharePreKey(sharetype, UserService.SYNC_ACTION_VOTE)
							+ "_" + UserCode);
			if (expireIn != null && expireIn.trim().length() != 0) {
				if (((ConvertUtil.NVL(expireIn, 0)) >= 0)
						&& ((ConvertUtil.NVL(expireIn, 0) != 0))) {
					result = "OK";
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据第三方登入用户编码获取本地保存的授权信息【token,expire_in】
	 * @param UserCode
	 * @return
	 */
	public Map<String, String> getSharePreAccess(String UserCode,
			Context context, int sharetype) {
		// Returns a map keyed by the per-type token key and expiry key, for example
		// sina_access_token and sina_pre_expirein for type 1. The values come from the file and
		// the _UserCode keys that saveSharePreAccess writes. Returns null on any exception.
		Map<String, String> PreMap = null;
		try {
			String token = ConvertUtil.NVL(PreferenceSettings
					.getPrefString(
							context,
							context.getPackageName()
									+ getSharePreKey(sharetype,
											UserService.SYNC_ACTION_FAVORITES),
							getSharePreKey(sharetype, 0)
									+ "_" + UserCode), "");
			String expireIn = ConvertUtil.NVL(PreferenceSettings
					.getPrefString(
							context,
							context.getPackageName()
									+ getSharePreKey(sharetype,
											UserService.SYNC_ACTION_FAVORITES),
							getSharePreKey(sharetype,
									UserService.SYNC_ACTION_VOTE)
									+ "_" + UserCode), "");
			if (token != null) {
				PreMap = new HashMap<String, String>();
				PreMap.put(getSharePreKey(sharetype, 0), token);
				PreMap.put(getSharePreKey(sharetype,
						UserService.SYNC_ACTION_VOTE), expireIn);
			}
		} catch (Exception e) {
			PreMap = null;
		}
		return PreMap;
	}

	/**
	 * Builds the three names the per-type store uses. Type 0 gives the token key, type 1
	 * (SYNC_ACTION_VOTE) the expiry key, and type 2 (SYNC_ACTION_FAVORITES) the preference-file
	 * suffix. Callers put the package name in front of the suffix and add _ and a user code after
	 * each key. Any other sharetype or type gives empty text.
	 */
	public String getSharePreKey(int sharetype, int type) {
		String result = "";
		if (type == 0) {
			if (sharetype == 1) {
				result = "sina_access_token";
			} else if (sharetype == 2) {
				result = "qq_access_token";
			} else if (sharetype == 4) {
				result = "renren_access_token";
			} else if (sharetype == 3) {
				result = "kaixin_access_token";
			} else if (sharetype == 5) {
				result = "qqzone_access_token";
			}
		} else if (type == SYNC_ACTION_VOTE) {
			if (sharetype == 1) {
				result = "sina_pre_expirein";
			} else if (sharetype == 2) {
				result = "qq_pre_expirein";
			} else if (sharetype == 4) {
				result = "renren_pre_expirein";
			} else if (sharetype == 3) {
				result = "kaixin_pre_expirein";
			} else if (sharetype == 5) {
				result = "qqzone_pre_expirein";
			}
		} else if (type == SYNC_ACTION_FAVORITES) {
			if (sharetype == 1) {
				result = "Sina_SharedPreferences";
			} else if (sharetype == 2) {
				result = "Qq_SharedPreferences";
			} else if (sharetype == 4) {
				result = "Renren_SharedPreferences";
			} else if (sharetype == 3) {
				result = "Kaixin_SharePreferences";
			} else if (sharetype == 5) {
				result = "Qqzone_SharePreferences";
			}
		}
		return result;
	}

	/**
	 * Returns only the token from getSharePreAccess, or empty text when there is none or the type
	 * has no key name.
	 */
	public String getShareInfo(String UserCode, Context context, int sharetype) {
		Map<String, String> param = getSharePreAccess(UserCode, context,
				sharetype);

		String result = "";

		try {
			String key = getSharePreKey(sharetype, 0);
			if (param != null && key != null && key.trim().length() > 0) {
				result = ConvertUtil.NVL(param.get(key), "");
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 保存第三方登入绑定成功，或授权
	 * 
	 * @param shareType
	 * @param UserCode
	 */
	public void saveSharePreAccess(int shareType, String UserCode,
			Context context, String token, String sina_access_expireIn) {
		// The user code comes from getUserCode. When someone is signed in, the entry is therefore
		// stored under the signed-in username rather than under UserCode; UserCode is used only
		// when no one is signed in.
		try{
		String userCode = getUserCode(UserCode, context);
		// Nothing is written without a non-blank token and user code. The expiry is written as
		// given, even when it is null or blank.
		if (token != null && token.trim().length() > 0&&userCode!=null&& userCode.trim().length() > 0) {
			
				PreferenceSettings.putStringPref(context, context
						.getPackageName()
						+ getSharePreKey(shareType,
								UserService.SYNC_ACTION_FAVORITES),
						getSharePreKey(shareType, 0)
								+ "_" + userCode, token);
				PreferenceSettings.putStringPref(context, context
						.getPackageName()
						+ getSharePreKey(shareType,
								UserService.SYNC_ACTION_FAVORITES),
						getSharePreKey(shareType,
								UserService.SYNC_ACTION_VOTE)
								+ "_" + userCode, sina_access_expireIn);
			
		}
		}catch(Exception e){}

	}

	/**
	 * 删除第三方登入绑定成功，或授权信息
	 * 
	 * @param UserCode
	 * @param app
	 * @param sharetype
	 */
	public void removeSharePreAccess(String UserCode, Application app,
			int sharetype) {
		// Unlike saveSharePreAccess, this uses UserCode as given, so it removes the entry only
		// when UserCode matches the code the entry was stored under.
		try {
			if (UserCode != null && UserCode.trim().length() > 0) {
				PreferenceSettings.removePref(app, app
						.getPackageName()
						+ getSharePreKey(sharetype,
								UserService.SYNC_ACTION_FAVORITES),
						getSharePreKey(sharetype, 0)
								+ "_" + UserCode);
				PreferenceSettings
						.removePref(app, app.getPackageName()
								+ getSharePreKey(sharetype,
										UserService.SYNC_ACTION_FAVORITES),
								getSharePreKey(sharetype,
										UserService.SYNC_ACTION_VOTE) + "_"
										+ UserCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户实时数据库同步授权
	 * 
	 * @param context
	 * @param accessToken
	 * @param shareusername
	 * @return
	 */
	public String Authorize(Context context, String accessToken,
			String shareusername, int sharetypeInt, String packagename,
			String sharepassword, String access_token_secret,String weibo_uid,
			String expireIn) {
		// Reports an authorisation to the authorize endpoint. A missing context, token, share
		// username or expiry returns empty text without a request. Otherwise it returns
		// getResultStr's message.
		String result = "";
		if (context == null || accessToken == null || shareusername == null
				|| accessToken.trim().length() == 0
				|| shareusername.trim().length() == 0 || expireIn==null||expireIn.trim().length()==0) {
			return result;
		}
		access_token_secret = (access_token_secret == null ? ""
				: access_token_secret);

		// usercode is the signed-in username when there is a session and the share username
		// otherwise, the same code saveSharePreAccess will use.
		String json = "{\"shareusername\":\"" + shareusername
				+ "\",\"access_token\":\"" + accessToken
				+ "\",\"sharetype\":\"" + sharetypeInt
				+ "\",\"sharepassword\":\"" + sharepassword + "\",\"expireIn\":\""
				+ expireIn + "\",\"usercode\":\""
				+ getUserCode(shareusername, context)
				+ "\",\"access_token_secret\":\"" + access_token_secret+ "\",\"weibo_uid\":\"" + weibo_uid
				+ "\",\"packagename\":\""
				+ packagename + "\"}";
		json = UserInfoCrypto.encrypt(json);
		Log.v(TAG, json);
		String url = baseurl + "?method=authorize";
		String response = KSHttpClient.getStringFromPost(context, url, json);
		response = UserInfoCrypto.decrypt(response);
		Log.v(TAG, "response decrypt:" + response);
		result = this.getResultStr(sharetypeInt, shareusername, context,
				accessToken, expireIn, response);
		return result;
	}

	/**
	 * 获取当前登录的快手用户名
	 * 
	 * @param shareusername
	 * @return
	 */
	private String getUserCode(String shareusername, Context context) {
		// Decides through islogin, which reads preferences, and in that case returns the in-memory
		// username field. When not signed in, a null share username gives empty text.
		String usercode = "";
		try {
			if (islogin(context)) {
				usercode = getUsername();
			} else {
				if (shareusername != null) {
					usercode = shareusername;
				}
			}
		} catch (Exception e) {
		}

		return usercode;
	}

	/**
	 * 授权后返回解析处理过程
	 * 
	 * @param sharetypeInt
	 * @param shareusername
	 * @param context
	 * @param accessToken
	 * @param expireIn
	 * @param response
	 * @return
	 */
	private String getResultStr(int sharetypeInt, String shareusername,
			Context context, String accessToken, String expireIn, String response) {
		// Returns the server's GBK-decoded message. Only resultCode 1 with a message equal to ok,
		// ignoring case and surrounding spaces, saves the token and expiry. A null reply, a
		// non-JSON reply or an empty message becomes the network-failure text.
		String result = "";
		JSONObject jo = getJSONObject(response);
		if (jo != null) {
			try {
				int resultCode = jo.getInt("resultCode");

				try {
					result = URLDecoder.decode(jo.getString("message"), "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				if (resultCode == 1 && result != null
						&& result.trim().toLowerCase().equals("ok")) {

					saveSharePreAccess(sharetypeInt, shareusername, context,
							accessToken,expireIn);
					Log.v(TAG, "Authorize response  result :" + result);

				}
				if (result != null && resultCode == 0) {
					Log.v(TAG, "Authorize response error result :" + result);

				}

			} catch (JSONException e) {
				result = "";
			}
		}
		if (ConvertUtil.NVL(result, "").trim().length()==0) {
			result = "网络问题,授权失败";
		}
		

		return result;
	}

	/**
	 * 检测绑定手机号应接口返回解析过程
	 * 
	 * @param res
	 */
	public Map getWeiboInfo(String res, int ShareType) {
		// Decrypts a reply and returns fields from the loginBindList entry whose shareType equals
		// ShareType; if several match, the last one wins. Returns null for an empty [] list or a
		// JSONException, and an empty map when no entry matches.
		res = UserInfoCrypto.decrypt(res);
		JSONObject jo = getJSONObject(res);
		Map param = null;
		try {
			String loginBindList = jo.getString("loginBindList");

			if (loginBindList == null || loginBindList.trim().equals("[]")) {
				return param;
			}
			param = new HashMap();
			JSONArray array = new JSONArray(loginBindList);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject arrayobj = array.getJSONObject(i);
					String myShareusername = arrayobj.getString("shareName");
					String mySharepassword = arrayobj.getString("sharePassword");
					String mySharetype = arrayobj.getString("shareType");
					if (mySharetype != null && mySharetype.trim().length() > 0
							&& ConvertUtil.NVL(mySharetype.trim(), 0) == ShareType) {
						param.put("id", arrayobj.getString("id"));
						param.put("weibo_uid", arrayobj.getString("id"));
						param.put("createTime", arrayobj.getString("id"));
						param.put("access_token_secret", arrayobj.getString("id"));
						param.put("status", arrayobj.getString("id"));
						param.put("sharePassword", mySharepassword);
						param.put("userCode", arrayobj.getString("id"));
						param.put("expireIn", arrayobj.getString("id"));
						param.put("shareType", mySharetype);
						param.put("access_token", arrayobj.getString("id"));
						param.put("shareName", myShareusername);
					}

				}
			}

		} catch (JSONException e) {
			return null;
		}

		return param;
	}

	/**
	 * 检测第三方分享绑定手机号接口
	 * 
	 * @param sharename
	 * @param sharetype
	 * @param paramMap
	 * @param packagenage
	 * @param context
	 * @return
	 */
	public UserResult checkHaveBind(String sharename, int sharetype,
			Map paramMap, String packagenage, Context context) {
		// Asks the server, through a GET to the CHECK_WEIBO_HAVE_BIND template, whether the share
		// account is already tied to an account, and on success signs that account in as
		// verification does. It returns 3, 1, or 2 when there is no reply or on any other failure.
		UserResult userResult;
		String suburl = BaseInterfaceConstants.CHECK_WEIBO_HAVE_BIND;
		if (sharename != null && sharename.trim().length() > 0) {
			// The one-argument URLEncoder.encode uses the platform default charset. A blank or
			// null sharename is passed on unchanged.
			sharename = URLEncoder.encode(sharename);
		}
		String access_token = null, access_token_secret = null, userId = null, sina_access_expireIn = null;
		// Each absent map value becomes empty text. With a null or empty map, all four values stay
		// null.
		if (paramMap != null && paramMap.size() > 0) {
			access_token = paramMap.get("access_token") == null ? ""
					: paramMap.get("access_token").toString();
			access_token_secret = paramMap.get("access_token_secret") == null ? ""
					: paramMap.get("access_token_secret").toString();
			userId = paramMap.get("userId") == null ? "" : paramMap
					.get("userId").toString();
			sina_access_expireIn = paramMap.get("sina_access_expireIn") == null ? ""
					: paramMap.get("sina_access_expireIn").toString();
		}
		// Each {placeholder} in the template is replaced by its value; for type 1, {sharetype}
		// becomes 1.
		suburl = StringUtils2.replace(suburl, "{sharename}", sharename);
		suburl = StringUtils2.replace(suburl, "{sharetype}", sharetype + "");
		suburl = StringUtils2.replace(suburl, "{packagename}", packagenage);
		suburl = StringUtils2.replace(suburl, "{access_token}", access_token);
		suburl = StringUtils2.replace(suburl, "{userId}", userId);
		suburl = StringUtils2.replace(suburl, "{access_token_secret}",
				access_token_secret);
		suburl = StringUtils2.replace(suburl, "{sina_access_expireIn}",
				sina_access_expireIn);
		String result = KSHttpClient.getStringFromGet(context, suburl);
		if (result == null || result.trim().length() == 0) {
			userResult = new UserResult(2, "网络异常获取数据失败");
		} else {
			result = UserInfoCrypto.decrypt(result);
			JSONObject jo = getJSONObject(result);
			String resultcode = null;
			boolean succuss = true;
			String tmpusername=null,tmppassword=null,tmpuserphoto=null,tmpuserphone=null,
			tmplogindate=null,tmpnickname=null,tmpsex=null,tmpbirthday=null;
			long tmpattentioncount=0, tmpfanscount=0;
			try {
				resultcode = jo.getString("resultCode");

				if (jo.has("message")) {
					String message = jo.getString("message");

					if (message != null && message.trim().length() > 0) {
						message = StringUtils2.decode(message, "gbk");

					}

				}

				if (resultcode != null && resultcode.trim().length() > 0
						&& resultcode.trim().equals("1")) {
					syncaction = jo.getString("autoShareAction");
					tmpusername = jo.getString("login_name"); // 登录账号
					tmppassword = jo.getString("password"); // 密码
					tmplogindate = jo.getString("lastlogin_time");
					tmpuserphoto = jo.getString("userPhoto");
					tmpuserphone = jo.getString("userPhone");
					tmpnickname = StringUtils2.decode(jo.getString("nickname"));
					tmpsex= StringUtils2.decode(jo.getString("sex"));
					tmpbirthday = jo.getString("birthday");
					tmpfanscount = jo.getLong("fansCount");
					tmpattentioncount = jo.getLong("attentionCount");
					try {
						UserAccountService userAccountHelper = UserAccountService.getInstance();
						userAccountHelper.init(context);
						Log.v(TAG, "addAccount");
						userAccountHelper.addAccount(tmpusername, tmppassword, 0, context);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.v(TAG, "get syncaction:" + syncaction);
					String loginBindList = jo.getString("loginBindList");
					if (loginBindList != null
							&& !loginBindList.trim().equals("[]")) {
						JSONArray array = new JSONArray(loginBindList);
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject arrayobj = array.getJSONObject(i);
								String myShareusername = arrayobj
										.getString("shareName");
								String mySharepassword = arrayobj
										.getString("sharePassword");
								String mySharetype = arrayobj
										.getString("shareType");

								ShareObject so = new ShareObject();

								so.setSharepassword(mySharepassword);
								so.setShareusername(myShareusername);
								so.setSharetype(ConvertUtil.NVL(mySharetype, 0));
								so.setSharename(this.getShareName(Integer
										.parseInt(mySharetype)));

								so.setAccess_token(arrayobj
										.getString("access_token"));
								so.setAccess_token_secret(arrayobj
										.getString("access_token_secret"));

								// For the entry of the type being checked, a token passed by the
								// caller replaces the one from the server.
								if (arrayobj != null
										&& ConvertUtil.NVL(access_token, "")
												.trim().length() > 0
										&& sharetype == so.getSharetype()) {
									// 使用传入的access_token替换网络返回的
									so.setAccess_token(access_token);
								}
								this.addShareObject(so, context, tmpusername);

								// Tokens are saved for every type from 1 to 5, passing each
								// entry's userCode to saveSharePreAccess.
								if (ConvertUtil.NVL(mySharetype, 0) == 1
										|| ConvertUtil.NVL(mySharetype, 0) == 4
										|| ConvertUtil.NVL(mySharetype, 0) == 3
										|| ConvertUtil.NVL(mySharetype, 0) == 2
										|| ConvertUtil.NVL(mySharetype, 0) == 5) {
									saveSharePreAccess(ConvertUtil.NVL(
											mySharetype, 1),
											arrayobj.getString("userCode"),
											context,
											so.getAccess_token(),
											arrayobj.getString("expireIn"));
								}
							}
						}
					}

				} else {
					succuss = false;
				}
			} catch (Exception e) {
				succuss = false;
				e.printStackTrace();
			}
			if (resultcode == null || resultcode.trim().length() == 0)
				resultcode = "0";
			if (resultcode.trim().equals("3")) {

				userResult = new UserResult(3, "用户不存在");
				return userResult;
			} else if (succuss) {
				this.username = tmpusername;
				this.password = tmppassword;
				lastlogin_time = tmplogindate;
				if (tmpuserphoto != null && !"".equals(tmpuserphoto)) {
					userphoto = tmpuserphoto;
				} else {
					userphoto = "";
				}
				if (tmpuserphone != null && !"0".equals(tmpuserphone)) {
					userphone = tmpuserphone;
				} else {
					userphone = null;
				}

				if (tmpnickname != null && !"".equals(tmpnickname)) {
					nickname = tmpnickname;
				} else {
					nickname = "";
				}

				if (tmpsex != null && !"".equals(tmpsex)) {
					sex = tmpsex;
				} else {
					sex = "";
				}

				if (tmpbirthday != null && !"".equals(tmpbirthday)) {
					birthday = tmpbirthday;
				} else {
					birthday = "";
				}
				fansCount = tmpfanscount;
				attentionCount = tmpattentioncount;
				if (context != null) {
					SharedPreferences settings = context.getSharedPreferences(
							PROKEY, 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.remove("username");
					editor.remove("password");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();

					// Uses the fields that were just set from login_name and password.
					editor.putString("username", username);
					editor.putString("password", password);
					editor.putString("syncaction", syncaction);
					editor.putString("usersharetype", "0");
					editor.commit();

				}
				setUserInfo(this.username, this.password, 0);
				this.saveHistoryUserInfo(context, tmpusername, tmppassword);
				userResult = new UserResult(1, "登录成功");
			} else {
				userResult = new UserResult(2,
						"检查微博帐号是否绑定快手帐号失败");
			}

		}
		return userResult;
	}

	/**
	 * 检测第三方分享绑定手机号接口
	 * 
	 * @param sharename
	 * @param sharetype
	 * @param access_token
	 * @param access_token_secret
	 * @param packagenage
	 * @param context
	 * @return
	 */
	public UserResult checkHaveBind(String sharename, int sharetype,
			String access_token, String access_token_secret,
			String packagenage, Context context) {
		// Same check, but with the token pair passed directly. The userId placeholder takes the
		// current username, and the expiry placeholder takes a fixed value. Only types 1, 3, 4 and
		// 5 get their tokens saved, and the caller's token never replaces the server's.
		UserResult userResult;
		String suburl = BaseInterfaceConstants.CHECK_WEIBO_HAVE_BIND;
		if (sharename != null && sharename.trim().length() > 0) {
			sharename = URLEncoder.encode(sharename);
		}
		UserService us = UserService.getInstance();
		suburl = StringUtils2.replace(suburl, "{sharename}", sharename);
		suburl = StringUtils2.replace(suburl, "{sharetype}", sharetype + "");
		suburl = StringUtils2.replace(suburl, "{packagename}", packagenage);
		suburl = StringUtils2.replace(suburl, "{access_token}", access_token);
		suburl = StringUtils2.replace(suburl, "{access_token_secret}",
				access_token_secret);
		suburl = StringUtils2.replace(suburl, "{userId}", us.getUsername());
		suburl = StringUtils2.replace(suburl, "{sina_access_expireIn}",
				"2592000");
		String result = KSHttpClient.getStringFromGet(context, suburl);
		if (result == null || result.trim().length() == 0) {
			userResult = new UserResult(2, "网络异常获取数据失败");
		} else {
			result = UserInfoCrypto.decrypt(result);
			JSONObject jo = getJSONObject(result);
			String resultcode = null;
			boolean succuss = true;
			String tmpusername=null,tmppassword=null,tmpuserphoto=null,tmpuserphone=null,
			tmplogindate=null,tmpnickname=null,tmpsex=null,tmpbirthday=null;
			long tmpattentioncount=0, tmpfanscount=0;
			try {
				resultcode = jo.getString("resultCode");

				if (jo.has("message")) {
					String message = jo.getString("message");

					if (message != null && message.trim().length() > 0) {
						message = StringUtils2.decode(message, "gbk");

					}

				}

				if (resultcode != null && resultcode.trim().length() > 0
						&& resultcode.trim().equals("1")) {
					syncaction = jo.getString("autoShareAction");
					tmpusername = jo.getString("login_name"); // 登录账号
					tmppassword = jo.getString("password"); // 密码
					tmplogindate = jo.getString("lastlogin_time");
					tmpuserphoto = jo.getString("userPhoto");
					tmpuserphone = jo.getString("userPhone");
					tmpnickname = StringUtils2.decode(jo.getString("nickname"));
					tmpsex= StringUtils2.decode(jo.getString("sex"));
					tmpbirthday = jo.getString("birthday");
					tmpfanscount = jo.getLong("fansCount");
					tmpattentioncount = jo.getLong("attentionCount");
					try {
						UserAccountService userAccountHelper = UserAccountService.getInstance();
						userAccountHelper.init(context);
						Log.v(TAG, "addAccount");
						userAccountHelper.addAccount(tmpusername, tmppassword, 0, context);
					} catch (Exception e) {
						e.printStackTrace();
					}

					Log.v(TAG, "get syncaction:" + syncaction);
					String loginBindList = jo.getString("loginBindList");
					if (loginBindList != null
							&& !loginBindList.trim().equals("[]")) {
						JSONArray array = new JSONArray(loginBindList);
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject arrayobj = array.getJSONObject(i);
								String myShareusername = arrayobj
										.getString("shareName");
								String mySharepassword = arrayobj
										.getString("sharePassword");
								String mySharetype = arrayobj
										.getString("shareType");
								ShareObject so = new ShareObject();

								so.setSharepassword(mySharepassword);
								so.setShareusername(myShareusername);
								so.setSharetype(ConvertUtil.NVL(mySharetype, 0));
								so.setSharename(this.getShareName(Integer
										.parseInt(mySharetype)));

								so.setAccess_token(arrayobj
										.getString("access_token"));
								so.setAccess_token_secret(arrayobj
										.getString("access_token_secret"));
								this.addShareObject(so, context, tmpusername);

								if (ConvertUtil.NVL(mySharetype, 0) == 1
										|| ConvertUtil.NVL(mySharetype, 0) == 4
										|| so.getSharetype() == 5
										|| so.getSharetype() == 3) {
									saveSharePreAccess(ConvertUtil.NVL(
											mySharetype, 1),
											arrayobj.getString("userCode"),
											context,
											so.getAccess_token(),
											arrayobj.getString("expireIn"));
								}
							}
						}
					}

				} else {
					succuss = false;
				}
			} catch (Exception e) {
				succuss = false;
				e.printStackTrace();
			}
			if (resultcode == null || resultcode.trim().length() == 0)
				resultcode = "0";
			if (resultcode.trim().equals("3")) {

				userResult = new UserResult(3, "用户不存在");
				return userResult;
			} else if (succuss) {
				this.username = tmpusername;
				this.password = tmppassword;
				lastlogin_time = tmplogindate;
				if (tmpuserphoto != null && !"".equals(tmpuserphoto)) {
					userphoto = tmpuserphoto;
				} else {
					userphoto = "";
				}
				if (tmpuserphone != null && !"0".equals(tmpuserphone)) {
					userphone = tmpuserphone;
				} else {
					userphone = null;
				}

				if (tmpnickname != null && !"".equals(tmpnickname)) {
					nickname = tmpnickname;
				} else {
					nickname = "";
				}

				if (tmpsex != null && !"".equals(tmpsex)) {
					sex = tmpsex;
				} else {
					sex = "";
				}

				if (tmpbirthday != null && !"".equals(tmpbirthday)) {
					birthday = tmpbirthday;
				} else {
					birthday = "";
				}
				fansCount = tmpfanscount;
				attentionCount = tmpattentioncount;
				if (context != null) {
					SharedPreferences settings = context.getSharedPreferences(
							PROKEY, 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.remove("username");
					editor.remove("password");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();

					editor.putString("username", username);
					editor.putString("password", password);
					editor.putString("syncaction", syncaction);
					editor.putString("usersharetype", "0");
					editor.commit();

				}
				setUserInfo(this.username, this.password, 0);
				this.saveHistoryUserInfo(context, tmpusername, tmppassword);
				userResult = new UserResult(1, "登录成功");
			} else {
				userResult = new UserResult(2,
						"检查微博帐号是否绑定快手帐号失败");
			}

		}
		return userResult;
	}

	/**
	 * 补充个人信息接口
	 * 
	 * @param username
	 * @param password
	 * @param nickname
	 * @param gender
	 * @param birth
	 * @param shareusername
	 * @param sharepassword
	 * @param access_token
	 * @param access_token_secret
	 * @param sharetype
	 * @param expireIn
	 * @param context
	 * @return
	 */
	public UserResult supplyUserInfo(String username, String password,
			String nickname, String gender, String birth,
			String shareusername, String sharepassword, String access_token,
			String access_token_secret, int sharetype, String expireIn,Context context) {
		// 用户名、昵称、性别进行URLEncoder gbk上传
		String eusername = null, egender = null;
		// Completes the profile of a share-created account and signs it in under the typed
		// username and password, not the server's login_name. It returns 1 on success, or 2 with
		// the server's message, which can be null. There is no separate code 3 result.
		String enickname = null;

		String packagename = null;
		try {
			// Username, sex and nickname are URL-encoded as GBK. A blank sex stays null and is
			// sent as the text null, while a blank nickname is sent as empty text.
			eusername = URLEncoder.encode(username, "gbk");
			if (gender != null && gender.trim().length() > 0) {
				egender = URLEncoder.encode(gender, "gbk");
			}
			enickname = "";
			if (nickname != null && nickname.trim().length() > 0) {
				enickname = URLEncoder.encode(nickname, "gbk");
			}

		} catch (UnsupportedEncodingException e) {
			Log.v(TAG, "supplyUserInfo encode error");
			e.printStackTrace();
		}
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer == null)
			manufacturer = "";
		String deviceid = this.getdeviceid(context);
		if (deviceid == null)
			deviceid = "";
		String model = Build.MODEL;
		if (model == null)
			model = "";
		String uuid = getUUID(context);
		String mac = this.getmac(context);
		try {
			packagename = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 微博用ID存入数据库
		String Weibo_Uid = "";
		// Same type 1 lookup as in autocreatebind: the share username becomes the account id, and
		// failures are ignored.
		if (sharetype == 1) {
			try {
				WeiboOauth2 weibo = new WeiboOauth2();
				weibo.setToken(access_token);
				User user = weibo.showUser(WeiboOauth2.userId);

				shareusername = user.getId();
				Weibo_Uid = user.getId();
				if (expireIn == null || expireIn.trim().length() == 0) {
					expireIn = "";
				}
			} catch (Exception e) {

			}
		}

		long currenttime = System.currentTimeMillis();
		String key = StringUtils2.generateKey(context, currenttime + packagename);

		String json = "{\"shareusername\":\"" + shareusername + "\",\"sharepassword\":\""
				+ sharepassword + "\",\"username\":\"" + eusername
				+ "\",\"password\":\"" + password + "\",\"sex\":\"" + egender
				+ "\",\"nickname\":\"" + enickname + "\",\"birthday\":\""
				+ birth + "\",\"access_token\":\"" + access_token
				+ "\",\"access_token_secret\":\"" + access_token_secret
				+ "\",\"sharetype\":\"" + sharetype + "\",\"manufacturer\":\""
				+ manufacturer + "\",\"deviceid\":\"" + deviceid
				+ "\",\"model\":\"" + model + "\",\"mac\":\"" + mac
				+ "\",\"weibo_uid\":\"" + Weibo_Uid + "\",\"expireIn\":\""
				+ expireIn + "\",\"packagename\":\""
				+ packagename + "\",\"currenttime\":\"" + currenttime
				+ "\",\"key\":\"" + key + "\",\"uuid\":\"" + uuid
				+ "\"}";
		UserResult result;
		json = UserInfoCrypto.encrypt(json);
		if (json == null) {
			Log.v(TAG, "encrypt failed response is null!");
			result = new UserResult(2, "supplyUserInfo失败");
			return result;
		}

		Log.v(TAG, "json encrypt:" + json);
		// This request goes to SUPPLY_PERSONALINFO rather than to a method on baseurl.
		String url = BaseInterfaceConstants.SUPPLY_PERSONALINFO;
		long start = System.currentTimeMillis();
		String res = KSHttpClient.getStringFromPost(context, url, json);

		long end = System.currentTimeMillis();
		Log.v(TAG, "request address:" + url + " used " + (end - start) + "ms");
		if (res == null || res.trim().length() == 0) {
			Log.v(TAG, "failed response is null! res:" + res);
			result = new UserResult(2, "完善个人信息失败");
			return result;
		}
		Log.v(TAG, "res:" + res);
		res = UserInfoCrypto.decrypt(res);
		JSONObject jo = getJSONObject(res);
		String resultcode = null;
		boolean succuss = true;
		String tmpuserphoto=null,tmpuserphone=null,
		tmplogindate=null,tmpnickname=null,tmpsex=null,tmpbirthday=null;
		long tmpattentioncount=0, tmpfanscount=0;
		String message = null;
		try {

			resultcode = jo.getString("resultCode");

			// The decoded message is kept for the failure result.
			if (jo.has("message")) {
				message = jo.getString("message");

				if (message != null && message.trim().length() > 0) {
					message = StringUtils2.decode(message, "gbk");

				}

			}
			if (resultcode != null && resultcode.trim().length() > 0
					&& resultcode.trim().equals("1")) {
				syncaction = jo.getString("autoShareAction");
				String tmp_tmpusername = jo.getString("login_name"); // 登录账号
				String tmp_tmppassword = jo.getString("password"); // 密码
				tmplogindate = jo.getString("lastlogin_time");
				tmpuserphoto = jo.getString("userPhoto");
				tmpuserphone = jo.getString("userPhone");
				tmpnickname = StringUtils2.decode(jo.getString("nickname"));
				tmpsex= StringUtils2.decode(jo.getString("sex"));
				tmpbirthday = jo.getString("birthday");
				tmpfanscount = jo.getLong("fansCount");
				tmpattentioncount = jo.getLong("attentionCount");
				try {
					UserAccountService userAccountHelper = UserAccountService.getInstance();
					userAccountHelper.init(context);
					Log.v(TAG, "addAccount");
					userAccountHelper.addAccount(tmp_tmpusername, tmp_tmppassword, 0, context);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.v(TAG, "get syncaction:" + syncaction);
				String loginBindList = jo.getString("loginBindList");
				if (loginBindList != null
						&& !loginBindList.trim().equals("[]")) {
					JSONArray array = new JSONArray(loginBindList);
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject arrayobj = array.getJSONObject(i);
							String myShareusername = arrayobj
									.getString("shareName");
							String mySharepassword = arrayobj
									.getString("sharePassword");
							String mySharetype = arrayobj
									.getString("shareType");

							ShareObject so = new ShareObject();

							so.setSharepassword(mySharepassword);
							so.setShareusername(myShareusername);
							so.setSharetype(ConvertUtil.NVL(mySharetype, 0));
							so.setSharename(this.getShareName(Integer
									.parseInt(mySharetype)));

							so.setAccess_token(arrayobj
									.getString("access_token"));
							so.setAccess_token_secret(arrayobj
									.getString("access_token_secret"));

							// A passed token replaces the server's token on every entry, whatever
							// its type.
							if (access_token != null
									&& access_token.trim().length() > 0) {
								// 使用传入的access_token替换网络返回的
								so.setAccess_token(access_token);
							}
							// Entries are filed under the typed username, which the session also
							// takes below.
							this.addShareObject(so, context, username);
							// 新浪微博、人人网，保存token和token有效期
							if (ConvertUtil.NVL(mySharetype, 0) == 1
									|| ConvertUtil.NVL(mySharetype, 0) == 4) {
								saveSharePreAccess(ConvertUtil
										.NVL(mySharetype, 1), arrayobj
										.getString("userCode"), context, so
										.getAccess_token(), arrayobj
										.getString("expireIn"));
							}

						}
					}
				}

			} else {
				succuss = false;
			}
		} catch (Exception e) {
			succuss = false;
			e.printStackTrace();
		}

		if (succuss) {
			this.username = username;
			this.password = password;
			lastlogin_time = tmplogindate;
			if (tmpuserphoto != null && !"".equals(tmpuserphoto)) {
				userphoto = tmpuserphoto;
			} else {
				userphoto = "";
			}
			if (tmpuserphone != null && !"0".equals(tmpuserphone)) {
				userphone = tmpuserphone;
			} else {
				userphone = null;
			}

			if (tmpnickname != null && !"".equals(tmpnickname)) {
				this.nickname = tmpnickname;
			} else {
				this.nickname = "";
			}

			if (tmpsex != null && !"".equals(tmpsex)) {
				sex = tmpsex;
			} else {
				sex = "";
			}

			if (tmpbirthday != null && !"".equals(tmpbirthday)) {
				birthday = tmpbirthday;
			} else {
				birthday = "";
			}
			fansCount = tmpfanscount;
			attentionCount = tmpattentioncount;
			SharedPreferences settings = context.getSharedPreferences(
					PROKEY, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("username");
			editor.remove("password");
			editor.remove("nickname");
			editor.remove("syncaction");
			editor.remove("usersharetype");
			editor.commit();

			editor.putString("username", this.username);
			editor.putString("password", this.password);
			editor.putString("nickname", this.nickname);
			// Preferences get the fixed sync action 1,2, while the static field keeps the server's
			// autoShareAction.
			editor.putString("syncaction", "1,2");
			editor.putString("usersharetype", "0");
			editor.commit();

			setUserInfo(this.username, this.password, 0);
			this.saveHistoryUserInfo(context, this.username, this.password);
			result = new UserResult(1, "提交成功");
		} else {
			result = new UserResult(2, message);
		}

		return result;
	}
	
	
	/**
	 * Posts the GBK-encoded phone numbers with type 1 to importfriend and returns the reply
	 * URL-decoded as GBK. It returns empty text when there is no reply or the encoding is
	 * unsupported.
	 */
	public static String ImportFriends(String username,String phones) {
		try{
			phones = URLEncoder.encode(phones,"gbk");
			String url = BaseInterfaceConstants.USERSERVICE_BASEURL + "?method=importfriend";
			Map<String, Object> parames = new HashMap<String, Object>();
			parames.put("phones", phones);
			parames.put("username", username);
			parames.put("type", 1);
			String response = KSHttpClient.getStringFromPost(url,parames);
			if(response==null){
				return "";
			}
			response = URLDecoder.decode(response,"gbk");
			if(response==null){
				return "";
			}else{
				return response;
			}
		}catch (UnsupportedEncodingException e) {
			
			return "";
		}
	}

}
