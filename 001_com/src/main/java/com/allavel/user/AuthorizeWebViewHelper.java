/*
 * Drives an OAuth2 authorisation in a WebView for share types 1 and 4. It loads the provider's
 * authorize URL and watches each finished page for a redirect to the callback address. From that
 * redirect it takes the code, exchanges it for a token on a worker thread, and hands a parameter
 * map to a WeiboWebViewAction on the UI thread. Error redirects and load errors leave through
 * UserService.back. WeiboAuthorize starts AuthorizeWebViewActivity with the extras that
 * showWeiboWebView later reads from the activity's intent.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.ConvertUtil;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import test.java.com.renren.api.client.Renren;

import weibo4j2.WeiboOauth2;
import weibo4j2.http.AccessToken2;
import weibo4j2.model.User;

public class AuthorizeWebViewHelper {
	private static String TAG = "AuthorizeWebViewHelper";
	/**
	 * Clears all WebView cookies only for types 3 and 4, so their next login starts without a
	 * session; other types keep cookies. Failures are printed, not rethrown.
	 */
	private void removeWebCookie(Context context,WebView wv,int shareType){
		// 清除cookie，以便重新授权
		if (shareType == 3 || shareType == 4) {
			try {
				CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets the activity's content view, so it must run on the UI thread; shareType falls back to 1
	 * when the intent lacks the extra.
	 */
	public void showWeiboWebView(int resid, final Activity context,
			final WeiboWebViewAction weiboWebViewAction) {
		//设置页面从weibologin.xml
		context.setContentView(R.layout.weibologin);
		String authorizeUrl = "";
		final int shareType = context.getIntent().getIntExtra("shareType", 1);
		// Only types 1 and 4 produce a URL; any other type keeps the empty string and takes the
		// error branch below.
		if (shareType == 1) {
			WeiboOauth2 weibo = new WeiboOauth2();
			authorizeUrl = weibo.getRequestToken();
		} else if (shareType == 4) {
			Renren renren0 = new Renren();
			authorizeUrl = renren0.getRequestTokenUrl();
		}
		removeWebCookie(context,null,shareType);
		//如果authorizeUrl为空
		if (authorizeUrl == null || authorizeUrl.trim().length() == 0) {
			Toast.makeText(context, "网络问题请稍候再试!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(context, UserActivity.class);
			context.startActivity(intent);
		} else {
			//如果authorizeUrl不为空
			Log.v(TAG, "*************** " + authorizeUrl);
			final WebView wv = (WebView) context.findViewById(R.id.weibowebview);
			// Build.VERSION.SDK is the API level as text; NVL turns it into an int with default 0,
			// so medium zoom is set only from level 8 up.
			if (Build.VERSION.SDK != null
					&& ConvertUtil.NVL(Build.VERSION.SDK, 0) >= 8) {
				wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			}
			WebSettings webSettings  = wv.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSavePassword(true);
			webSettings.setSaveFormData(true);
			webSettings.setSupportZoom(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Branches are tried in order, so a callback URL holding both "?code" and
					// "error=" is handled as a code.
					if (url.trim().startsWith(
							"http://www.callback-site.example")
							&& url.trim().contains("?code")) {
						// code 授权
						String codePart = url.substring(url.indexOf("code")
								+ "code".length());
						codePart = codePart.substring(codePart.indexOf("=")
								+ "=".length());
						final String code = codePart;
						if (shareType == 1) {
							// 授权
							new Thread(new Runnable() {
                                public void run(){
                                	WeiboOauth2 weibo = new WeiboOauth2();
    								final AccessToken2 accessToken = weibo
    										.getAccessToken(code);
    								context.runOnUiThread(new Runnable() {
    									public void run() {
    										if (weiboWebViewAction != null && accessToken != null) {
    											// A null token from a failed exchange goes to the
    											// back branch below.
    											User user = accessToken.getUser();
    											Map param = new HashMap();
    											param.put("username",
    													user.getScreenName());
    											String sex = getSex(
    													user.getGender(), 1);
    											param.put("sex", sex);
    											param.put("access_token",
    													accessToken
    															.getAccessToken());
    											// userId comes from a static field of WeiboOauth2,
    											// not from the token object.
    											param.put("userId",
    													WeiboOauth2.userId);
    											param.put("shareType", "1");
    											// 授权过期时间,在重新授权时使用
    											param.put("sina_access_expireIn",
    													accessToken
    															.getExpireIn());
    											weiboWebViewAction.doWhenSuccess(
    													context, param);
    										} else {
    											UserService userServcie = UserService
    													.getInstance();
    											userServcie.back(context);
    										}
    									}
    								});	
                                }
							}).start();
						} else if (shareType == 4) {
							// 授权
							new Thread(new Runnable() {
                                public void run(){
                                	Renren renren0 = new Renren();
    								final Map<String, Object> param = renren0
    										.getAccessToken(code);
    								// This runs before the null check on param in the UI runnable,
    								// so a null map is skipped here first.
    								if (param != null) {
    									param.put("shareType", "4");
    									// The token, or "" when absent, is stored on this local
    									// Renren instance.
    									renren0.accessToken = ConvertUtil
    											.NVL(param.get("access_token"), "");
    								}
    								context.runOnUiThread(new Runnable() {
    									@Override				
    									public void run() {
    										// For type 4 the activity finishes in both outcomes;
    										// type 1 instead calls UserService.back on failure and
    										// leaves finishing to the action on success.
    										if (weiboWebViewAction != null && param != null) {
    											weiboWebViewAction.doWhenSuccess(
    													context, param);
    											context.finish();
    										} else {
    											context.finish();
    										}
    									}
    								});
                                }
							}).start();
						}
					} else if (url.trim().startsWith(
							"http://www.callback-site.example")
							&& url.trim().contains("error_uri")
							&& url.trim().contains("error=")) {
						UserService userServcie = UserService.getInstance();
						userServcie.back(context);
					} else if (url.trim().startsWith(
							"http://www.callback-site.example")
							&& url.trim().contains("login_denied")
							&& url.trim().contains("error=")) {
						UserService userServcie = UserService.getInstance();
						userServcie.back(context);
					} else {
						Log.v(TAG, "onPageFinished " + url);
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Any reported load error ends the flow with a toast and UserService.back.
					Toast.makeText(context, "网络问题,请稍候重试!", Toast.LENGTH_SHORT)
							.show();
					UserService userServcie = UserService.getInstance();
					userServcie.back(context);
				}

			});
			wv.loadUrl(authorizeUrl);
			wv.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					 // ACTION_DOWN has no break, so a down event also runs the up case and
					 // requests focus if missing. Returning false lets the WebView still handle
					 // the touch.
					 switch (event.getAction()) {
		                case MotionEvent.ACTION_DOWN:
		                	Log.v(TAG, "MotionEvent.ACTION_DOWN");
		                case MotionEvent.ACTION_UP:
		                	Log.v(TAG, "MotionEvent.ACTION_UP");
		                    if(!v.hasFocus()) {
		                    	Log.v(TAG, "MotionEvent.ACTION_UP requestFocus()");
		                        v.requestFocus();
		                    }
		                    break;
		            }
					return false;
				}
			});
		    wv.requestFocus();
		}

	}
	/**
	 * callbackActivity carries the caller's class name. Only types 1 and 4 start the activity; any
	 * other value builds the intent but never starts it.
	 */
	public void WeiboAuthorize(Context context, int shareTyep) {
		Intent intent = new Intent();
		intent.setClass(context, AuthorizeWebViewActivity.class);
		intent.putExtra("callbackActivity", context.getClass()
				.getName());
		intent.putExtra("action", "Authorize");
		if (shareTyep == 1) {
			intent.putExtra("shareType", 1);
			context.startActivity(intent);
		} else if (shareTyep == 4) {
			intent.putExtra("shareType", 4);
			context.startActivity(intent);
		}
	}
    /**
     * Maps gender text to a code string. For type 1, "m" gives "1" and "f" gives "2" after
     * trimming and lower-casing, and anything else gives "0". Type 2 returns the raw text, and
     * other types or null input give "0". This file calls it with type 1 only.
     */
    private String getSex(String sexStr, int shareType) {
		String sex = "0";
		try {
			if (shareType == 1) {
				if (sexStr != null) {
					if (sexStr.trim().toLowerCase().equals("m")) {
						sex = "1";
					} else if (sexStr.trim().toLowerCase().equals("f")) {
						sex = "2";
					} else {
						sex = "0";
					}
				}
			}
			if (shareType == 2) {
				if (sexStr != null) {
					sex = sexStr;
				}
			}
		} catch (Exception e) {
			sex = "0";
		}
		return sex;
	}
}
