package com.qq.e.v2.plugin.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.v2.plugin.web.handler.JsHandler;
import com.qq.e.v2.plugin.web.js.JsBridge;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEvent;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEventListener;

import java.util.List;

/**
 * The web view a web ad runs in, with the page's bridge to the plug-in.
 */
public class AdWebView extends WebView {
	private final AdWebViewHost host;
	private final JsBridge jsBridge = new JsBridge(this);
	private ADLifeEventListener lifeEventListener;

	public AdWebView(Context context, AdWebViewHost host) {
		super(context);
		this.host = host;
	}

	/** Fills its parent; a page that does not load is a ResourceLoadFail. */
	public void init() {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				fireLifeEvent(ADLifeEvent.Type.ResourceLoadFail);
			}
		});
	}

	public AdWebViewHost getHost() {
		return host;
	}

	public void setADLifeEventListener(ADLifeEventListener listener) {
		this.lifeEventListener = listener;
	}

	public void fireLifeEvent(ADLifeEvent.Type type) {
		if (lifeEventListener != null) {
			lifeEventListener.onADLifeEvent(new ADLifeEvent(type));
		}
	}

	public void setJsHandlers(List<JsHandler> handlers) {
		jsBridge.setHandlers(handlers);
	}

	public void setJsBridgeEnabled(boolean enabled) {
		if (enabled) {
			addJavascriptInterface(jsBridge, "GDTJsBridge");
		} else {
			removeJavascriptInterface("GDTJsBridge");
		}
	}

	public JsBridge getJsBridge() {
		return jsBridge;
	}
}
