package com.allavel.shareclass.qq;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.allavel.R;
import com.allavel.user.UserService;

/**
 * Signs in to a QQ account for Qzone (share type 5) on the QQ authorisation page, shown in a
 * dialog over the calling screen. toBind binds the account to the logged-in user; toLogin logs in
 * with it, or renews its token when a user is logged in; login binds when a user is logged in and
 * logs in otherwise.
 */
public class QQzoneLogin {
	public static String mAppid = "YOUR_QZONE_APP_ID";
	static final String AUTHORIZE_URL = "https://graph.qq.example/oauth2.0/authorize?response_type=token&display=mobile&scope=get_user_info,add_share&client_id=";

	private final Activity activity;

	public QQzoneLogin(Activity activity) {
		this.activity = activity;
	}

	public void login() {
		if (UserService.getInstance().islogin(activity)) {
			toBind();
		} else {
			toLogin();
		}
	}

	public void toLogin() {
		show(false);
	}

	public void toBind() {
		show(true);
	}

	private void show(boolean bind) {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.weibologin);
		WebView wv = (WebView) dialog.findViewById(R.id.weibowebview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new QQAuthWebViewClient(activity, dialog, 5, bind));
		wv.loadUrl(AUTHORIZE_URL + mAppid + "&redirect_uri=" + QQAuthWebViewClient.CALLBACK_URL);
		dialog.show();
	}
}
