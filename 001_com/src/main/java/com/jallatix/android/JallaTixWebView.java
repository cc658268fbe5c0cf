/*
 * WebView with JavaScript enabled, normal render priority and a 100% initial scale. Plugin state
 * is turned on where available; if that class is missing, the error is printed and construction
 * continues.
 */
package com.jallatix.android;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

class JallaTixWebView extends WebView
{
	JallaTixWebView(Context context)
	{
		super(context);
		this.getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
		this.getSettings().setJavaScriptEnabled(true);
		try
		{
		  this.getSettings().setPluginState(WebSettings.PluginState.ON);
		}catch (NoClassDefFoundError e)
		{
		  e.printStackTrace();
		}
		setInitialScale (100);
	}
};
