package com.allavel.shareclass.qq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.common.ConvertUtil;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;
import com.allavel.user.UserActivity;
import com.allavel.user.UserResult;
import com.allavel.user.UserService;
import com.allavel.user.share.QQWeiboService;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches a QQ authorisation page (share type 2 Tencent Weibo, 5 Qzone) for its return to the
 * callback address. Then, in the background, the account is bound to the logged-in user (bind; its
 * token is stored), or its token is renewed for the logged-in user, or the user logs in with it (an
 * account being made for it the first time). A page shown in a dialog is dismissed; a page that is its own
 * screen is finished once done.
 */
final class QQAuthWebViewClient extends WebViewClient {
	static final String CALLBACK_URL = "http://www.callback-site.example";

	final Activity activity;
	final Dialog dialog;
	final int shareType;
	final boolean bind;

	QQAuthWebViewClient(Activity activity, Dialog dialog, int shareType, boolean bind) {
		this.activity = activity;
		this.dialog = dialog;
		this.shareType = shareType;
		this.bind = bind;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!url.trim().startsWith(CALLBACK_URL)) {
			return;
		}
		// Tencent Weibo returns a verifier in the query, Qzone the token itself in the fragment.
		final Map<String, String> params = new HashMap<String, String>();
		int start = Math.max(url.indexOf('?'), url.indexOf('#'));
		if (start >= 0) {
			for (String pair : url.substring(start + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					try {
						params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		if (params.get(shareType == 2 ? "oauth_verifier" : "access_token") == null) {
			Toast.makeText(activity, "授权失败,请稍候重试!", Toast.LENGTH_SHORT).show();
			if (dialog == null) {
				activity.finish();
			}
			return;
		}

		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg(bind ? "绑定中,请稍等..." : "授权中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				String token;
				String secret = "";
				String uid;
				String expireIn = "";
				if (shareType == 2) {
					QQWeiboService qq = (QQWeiboService) QQWeiboService.getInstance();
					qq.getAccessToken(params.get("oauth_verifier"));
					token = qq.getAccess_token();
					secret = qq.getAccess_token_secret();
					uid = qq.getUserId();
				} else {
					token = params.get("access_token");
					uid = ConvertUtil.NVL(params.get("openid"), "");
					expireIn = ConvertUtil.NVL(params.get("expires_in"), "");
				}
				UserService userService = UserService.getInstance();
				String message;
				if (bind) {
					UserResult userResult = userService.binding(shareType,
							userService.getShareName(shareType), uid, null, activity, token, secret,
							expireIn);
					message = userResult.getMessage();
					// The token is kept for the shares that read it from the preferences (Qzone).
					if (userResult.getResultcode() == 1) {
						userService.saveSharePreAccess(shareType, uid, activity, token, expireIn);
					}
				} else if (userService.islogin(activity)) {
					message = userService.Authorize(activity, token, uid, shareType,
							activity.getPackageName(), "", secret, uid, expireIn);
				} else {
					UserResult userResult = userService.autocreatebind(uid, "", token, secret,
							shareType, expireIn, activity);
					message = userResult.getMessage();
					setCallbackParameter("login", userResult.getResultcode() == 1);
				}
				setCallbackParameter("message", message);
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				Toast.makeText(activity, (String) outputparameter.get("message"), Toast.LENGTH_SHORT)
						.show();
				if (Boolean.TRUE.equals(outputparameter.get("login"))) {
					Intent intent = new Intent();
					intent.setClass(activity, UserActivity.class);
					activity.startActivity(intent);
				}
				if (dialog == null) {
					activity.finish();
				}
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(activity, "网络问题,请稍候重试!", Toast.LENGTH_SHORT).show();
				if (dialog == null) {
					activity.finish();
				}
			}
		});
		asynchronous.start();
	}
}
