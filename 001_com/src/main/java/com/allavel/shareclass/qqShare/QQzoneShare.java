/*
 * Shares an exchange item's content to QQ Zone in the background and reports the outcome to the
 * user with toasts. AsynchronousSend hands sendShareWeibo to an Asynchronous worker, turns the
 * returned status into a Message and posts it to myViewUpdateHandler. That handler shows the
 * matching toast and, for an expired authorization, starts QQzoneLogin. sendShareWeibo remembers
 * each successful share in a boolean preference keyed by asset id, share type and user name, so a
 * later attempt for the same asset returns REPEAT without sending. The handler field binds to the
 * Looper of the thread that constructs the object, so construct it on the UI thread.
 */
package com.allavel.shareclass.qqShare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.StatisticsUtil;
import com.allavel.common.AssetInfo;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.exchange.model.ExchangeItem;
import com.allavel.shareclass.qq.QQzoneLogin;
import com.allavel.user.ShareParams;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareQQzoneFactory;
import com.allavel.user.ShareService;
import com.allavel.user.UserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QQzoneShare {

	private static String TAG = "QQzoneShare";
	public static final int SHAREOK = 0;//分享成功
	public static final int REPEAT = -2;// 重复操作。如：多帐号场景下，已经执行过该应用某操作，再执行一次(分享或邀请)时，没有成功只是提醒重复操作。
	public static final int EQUALCONTENT = 20019; // 发送内容和最近一次发的内容相同。
	public static final int FAILED = -1;//分享失败
	public static final int QQCLOSED = 3034;// 空间被封,不能进行分享.
	public static final int ACCESSTOKENISREVOKED = 100015;// access_token过期或者不可用.(分享时).
	public static final int ACCESSCODEFAILED = 100016;// 获取access_token失败.(登录界面,token抓取不到).
	public static final int SAFETYLOOPHOLE = 3064;// 1秒内,分享次数或者加好友次数都不能太多.
	public static final int PARAMETERERROR = 1000; // 本接口私有参数错误,请根据上文的参数列表检查参数名及参数值是否正确.

	//auth授权验证码
	public static final int ACCESSCODEFAILED2 = -23;// 访问码为空或授权验证过期
	public static final int ACCESSCODEFAILED3 = -21;// 访问码为空或授权验证过期
	public static final int ERROR = 404;

	/**
	 * The value sendShareWeibo returns on success, and the only status AsynchronousSend treats as
	 * success.
	 */
	public static final int CHECKIN_SHARE_SUCC = 200;
	
	/**
	 * Message.what for a plain text toast whose text travels in msg.obj; 6 differs from every
	 * status code posted to the handler, so the switch cannot confuse them.
	 */
	private final int MSG_TOAST = 6;

	/**
	 * Default result of sendShareWeibo, kept when no share object matches, when the send throws,
	 * or when the failure code is not one mapped below.
	 */
	public final int CHECKIN_STATUS_FAIL = 111;
	
	/**
	 * Read by sendShareWeibo for preference access and by the handler for toasts and the login
	 * screen; inside AsynchronousSend the parameter of the same name shadows it.
	 */
	public Activity _context;

	public QQzoneShare(Activity _context) {
		super();
		this._context = _context;
	}

	/**
	 * Shares without statistics details by passing a null asset and jilutype -1 to the full
	 * overload.
	 */
	public void AsynchronousSend(final int shareType,final ExchangeItem checkin, final Activity _context, final Dialog dialog) {
		AsynchronousSend(shareType, checkin, _context, dialog, null, -1);		
	}
	
	/**
	 * The asset, jilutype and dialog are used only on success; the dialog stays open on every
	 * failure so the user can retry.
	 */
	public void AsynchronousSend(final int shareType,final ExchangeItem checkin, final Activity _context, final Dialog dialog, final AssetInfo asset, final int jilutype) {
		Asynchronous asynchronous = new Asynchronous(_context);
		asynchronous.setLoadingMsg("发送中...");
		asynchronous.asyncProcess(new AsyncProcess() {

			@Override
			public int process(Context c, Map<String, Object> inputparameter) throws Exception {
				final int status = sendShareWeibo(checkin.getContent(),
						shareType, c.getString(c.getApplicationInfo().labelRes),
						checkin, c);
							
				// Obtaining the message from myViewUpdateHandler makes sendToTarget deliver it on
				// that handler's thread rather than on the worker.
				Message msg = Message.obtain(myViewUpdateHandler);
				if(status == CHECKIN_SHARE_SUCC) {
					msg.obj = "成功同步到QQ空间";

					msg.what = MSG_TOAST;
					// Dismissal is posted to the UI thread because process runs on the worker.
					_context.runOnUiThread(new Runnable()
					{
						public void run()
						{
							if (dialog != null)
								dialog.dismiss();
						}
					});
					// 5 is the QQ Zone share type, the same value sendShareWeibo sends for.
					StatisticsUtil.shareDr(jilutype, asset, _context, 5);
				}
				else if (status == EQUALCONTENT) {
					msg.obj = "相同内容请间隔10分钟再进行发布哦！";
					msg.what = MSG_TOAST;
				}
				else if (status == QQCLOSED) {
					msg.what = QQCLOSED;
				}
				else if (status == SAFETYLOOPHOLE) {
					msg.what = SAFETYLOOPHOLE;
				}
				else if (status == FAILED) {
					msg.what = FAILED;
				}
				else if (status == ACCESSCODEFAILED) {
					msg.what = ACCESSCODEFAILED;
				}
				else if (status == ERROR) {
					msg.what = ERROR;
				}
				else if (status == PARAMETERERROR) {
					msg.what = PARAMETERERROR;
				}
				else if (status == REPEAT) {
					msg.obj = "请不要发送重复的内容";
					msg.what = MSG_TOAST;
				} else {
					msg.what = MSG_TOAST;
					msg.obj = "发送失败，请稍候再试";
				}
				msg.sendToTarget();
				// The return value carries no result: the callback below is empty and all feedback
				// has already been posted.
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {

			@Override
			public void callback(Context c, Map<String, Object> outputparameter,
					Message m) {
				
			}

		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {

			@Override
			public void handle(Context c, Exception e, Message m) {
				// Shows the exception text for failures that escape process; sendShareWeibo
				// catches its own exceptions.
				Toast.makeText(c, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		});
		asynchronous.start();
	}

	/**
	 * @param content
	 *            分享的内容
	 * @param sharetype
	 *            分享类型
	 * @param appName
	 *            调用程序名称
	 * @param checkin
	 *            签到对象
	 * @return 分享结果（-2：重复内容；200：分享成功）
	 */
	public int sendShareWeibo(String content, int sharetype,
			String appName, ExchangeItem checkin, Context context) {

		UserService us = UserService.getInstance();
		List<ShareObject> list = us.getShareList(); // 获得该用户下分享列表对象

		int sendStatus = CHECKIN_STATUS_FAIL;

		try {

			ShareParams sc = new ShareParams(content);

			// Only the first share object whose type equals sharetype is used; the break below
			// ends the loop whether the send succeeded or failed.
			if (list != null && list.size() > 0) {
				for (ShareObject so : list) {

					if (so.getSharetype() == sharetype) {
						// Key example: asset 42, type 5, user u1 gives "42_5_u1"; once that flag
						// is set, every later call for that asset and user returns REPEAT (-2)
						// before any network call.
						boolean isSent = PreferenceSettings
								.getBooleanPref(
										_context.getApplication(),
										_context.getPackageName(),
										checkin.getAssetId()
												+ "_"
												+ so.getSharetype()
												+ "_"
												+ us.getUsername(),
										false);
						if (isSent) {
							return REPEAT;
						}

						// Fills the shared static app name only when nothing has set it yet.
						if (ShareService.appName == null) {
							ShareService.appName = context.getPackageName();
						}

						Map resultMap = null;
						// Only type 5 sends; for any other matching type resultMap stays null and
						// the default status is returned.
						if (so.getSharetype() == 5) {// QQ空间类型
							ShareQQzoneFactory shareQQzoneFactory = ShareQQzoneFactory.getInstance();
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("title", content);//标题
							map.put("fromurl", "http://www.video-share.example/index.html");//点击空间消息跳转的链接
							map.put("comment", content);//查看版消息描述。
							map.put("nswb", "1");//是否同步到腾讯微博。1表示同步到腾讯微博
							// Without an item URL, url falls back to the site page and playurl is
							// left out.
							if(checkin.getUrl() != null && checkin.getUrl().length() > 0) {
								map.put("url", checkin.getUrl());
								map.put("playurl", checkin.getUrl());
							}else{
								map.put("url", "http://www.video-share.example/index.html");//空间主人点击查看版按钮的链接地址。
							}
							if(checkin.getPhotoUrl() != null && checkin.getPhotoUrl().length() > 0) {
								map.put("images", checkin.getPhotoUrl());
							}
							map.put("site", "快手看片");//生成消息的站点名称
							resultMap = shareQQzoneFactory.send(map, so, context);
						}

						// Any non-blank result other than "failed" (case-insensitive) counts as
						// success.
						String res = "";
						if (resultMap != null && resultMap.containsKey("result")) {
							res = resultMap.get("result").toString();
						}
						if (res != null && res.trim().length() != 0  && !res.equalsIgnoreCase("failed")) {
							
							sendStatus = CHECKIN_SHARE_SUCC;
							
							// The flag is written only after success, so failed shares can be
							// retried.
							PreferenceSettings.putBooleanPref(
									_context.getApplication(),
									_context.getPackageName(),
									checkin.getAssetId() + "_"
											+ so.getSharetype() + "_"
											+ us.getUsername(), true);
						} else {
							// resultCode is unboxed from Integer; if it is absent the unboxing
							// throws, the catch below absorbs it and the default status is
							// returned.
							if (sharetype == 5) {
								// 返回的代码在QQzoneShare类里
								
								if (resultMap != null && ((Integer) resultMap.get("resultCode")) == 1000) {
									sendStatus = PARAMETERERROR;
								}
								else if (resultMap != null && ((Integer) resultMap.get("resultCode")) == 3034) {
									sendStatus = QQCLOSED;
								} 
								else if (resultMap != null && ((Integer) resultMap.get("resultCode")) == 3064) {
									sendStatus = SAFETYLOOPHOLE;
								} else if (resultMap != null && ((Integer) resultMap.get("resultCode")) == -1) {
									sendStatus = FAILED;
								} else if (resultMap != null && (((Integer) resultMap.get("resultCode")) == ACCESSCODEFAILED || ((Integer) resultMap.get("resultCode")) == ACCESSTOKENISREVOKED)) {
									// Both 100016 and 100015 map to ACCESSCODEFAILED, which the
									// handler answers by opening the QQ Zone login.
									sendStatus = ACCESSCODEFAILED;
								}
							}
							
						}

						break;
					}

				}
			}
		} catch (Exception e) {
		}
		// Reached after a send, after a loop with no matching type, or after a swallowed
		// exception.
		return sendStatus;

	}
	
	/**
	 * REPEAT and ERROR arrive without a toast; MSG_TOAST shows whatever text process put in
	 * msg.obj.
	 */
	Handler myViewUpdateHandler = new Handler() {  
		@Override  
		public void handleMessage(Message msg) {  
			switch (msg.what) {  
			case REPEAT:  
				break;
			case QQCLOSED:  
				Toast.makeText(_context, "空间被封,不能进行分享.", Toast.LENGTH_SHORT).show();
				break;
			case FAILED:  
				Toast.makeText(_context, "分享失败", Toast.LENGTH_SHORT).show();  
				break;
			case ACCESSCODEFAILED:  
				Toast.makeText(_context, "授权过期,请重新授权.", Toast.LENGTH_SHORT).show();  
				QQzoneLogin qqlogin = new QQzoneLogin(_context);
				qqlogin.toLogin();
				break;
			case SAFETYLOOPHOLE:  
				Toast.makeText(_context, "1秒钟内,分享次数超过2次.", Toast.LENGTH_SHORT).show();  
				break;
			case ERROR:  
				break;
			case PARAMETERERROR:  
				Toast.makeText(_context, "本接口私有参数错误,请根据上文的参数列表检查参数名及参数值是否正确.", Toast.LENGTH_SHORT).show();  
				break;
			case MSG_TOAST:  
				String message = (String) msg.obj;
				Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}  
	}; 
	
}
