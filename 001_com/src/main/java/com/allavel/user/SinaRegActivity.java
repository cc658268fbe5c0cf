/*
 * Opens a mobile registration page in an embedded WebView with zoom and JavaScript turned on, and
 * gives link handling to SmsLinkWebViewClient.
 */
package com.allavel.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.activity.BaseActivity;

public class SinaRegActivity extends BaseActivity {

	final static String logTag = "SinaRegActivity";
	
	private final Activity activity = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	   
	    setContentView(R.layout.weiboreg);

	    String url = "http://3g.sina.com.cn/prog/wapsite/sso/register.php?wm=9270_0004";
	    
		Logger.debug(logTag, url);		

	    WebView webView = (WebView) findViewById(R.id.sinaWeibo);
	    WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		// setDefaultZoom is only available from API level 8
		if (Build.VERSION.SDK != null
				&& ConvertUtil.NVL(Build.VERSION.SDK, 0) >= 8) {
			// Build.VERSION.SDK is a string, so it is converted through ConvertUtil.NVL with 0 as
			// the given default and then compared against level 8.
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

		settings.setBuiltInZoomControls(true);		
		webView.requestFocusFromTouch();
		settings.setJavaScriptEnabled(true);
		
		// The client is set before loadUrl, so it also handles the very first page load.
		webView.setWebViewClient(new SmsLinkWebViewClient(this));

	    webView.loadUrl(url);
	}	

}
