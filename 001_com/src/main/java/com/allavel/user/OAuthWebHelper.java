/*
 * Runs OAuth sign-in inside a WebView. startAuthorizeActivity launches AuthorizeWebViewActivity
 * with the share type and the caller's class name. setupWebView reads shareType from the screen's
 * intent, builds the authorization URL (WeiboOauth2 for 1, Renren for 4), and loads it. Page
 * events go to UserAuthWebViewClient with the given AuthCallback. parseGender turns profile gender
 * strings into codes.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;

public final class OAuthWebHelper {
	static String TAG = "AuthorizeWebViewHelper";

	public static void startAuthorizeActivity(final Context calledClosure,
			int shareType) {
		Intent intent = new Intent();
		intent.setClass(calledClosure, AuthorizeWebViewActivity.class);

		intent.putExtra("callbackActivity", calledClosure.getClass().getName());
		intent.putExtra("action", "Authorize");
		// Only types 1 and 4 start the activity; any other type returns without doing anything.
		if (shareType == 1) {
			intent.putExtra("shareType", 1);
			calledClosure.startActivity(intent);
		} else if (shareType == 4) {
			intent.putExtra("shareType", 4);
			calledClosure.startActivity(intent);
		}
	}

	public final void setupWebView(final Activity closure,
			final AuthCallback callback) {
		closure.setContentView(R.layout.weibologin);

		// A missing extra defaults to type 1.
		int shareType = closure.getIntent().getIntExtra("shareType", 1);
		String url = "";

		if (shareType == 1) {
			url = new WeiboOauth2().getRequestToken();
		} else if (shareType == 4) {
			url = new Renren().getRequestTokenUrl();
		}

		// Cookies are cleared for types 3 and 4. Type 3 gets no URL, so it then stops at the
		// empty-URL check below.
		if (shareType == 3
				|| shareType == 4) {
			try {
				CookieSyncManager.createInstance(closure);
				CookieManager.getInstance().removeAllCookie();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// An empty URL, from an unhandled type or an empty provider result, shows a toast and
		// opens UserActivity. This screen is not finished.
		if (url == null || url.trim().length() == 0) {
			Toast.makeText(closure, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(closure, UserActivity.class);
			closure.startActivity(intent);

			return;
		}

		Logger.log(OAuthWebHelper.TAG, "*************** " + url);

		WebView webView = (WebView) closure.findViewById(R.id.weibowebview);

		// The medium default zoom is applied only when the reported SDK level is 8 or higher.
		if (Build.VERSION.SDK != null
				&& ConvertUtil.NVL(Build.VERSION.SDK, 0) >= 8) {
			webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new UserAuthWebViewClient(this, shareType,
				closure, callback));
		webView.loadUrl(url);
		webView.setOnTouchListener(new WebViewTouchListener(this));
		webView.requestFocus();
	}

	/**
	 * Maps "m" to "1", "f" to "2" and anything else, including null, to "0", ignoring case and
	 * surrounding spaces. For example, " F " gives "2".
	 */
	static String parseGender(String gender) {
		String gender2 = null;

		try {
			gender2 = "0";
			if (gender != null) {
				gender2 = gender.trim().toLowerCase().equals("m") ? "1"
						: (gender.trim().toLowerCase().equals("f") ? "2" : "0");
			}
		} catch (Exception e) {
		}

		return gender2;
	}

	

}
