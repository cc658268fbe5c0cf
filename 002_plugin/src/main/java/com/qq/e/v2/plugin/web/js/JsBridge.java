package com.qq.e.v2.plugin.web.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.plugin.web.handler.JsHandler;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEvent;
import com.qq.e.v2.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's link to the plug-in, as "GDTJsBridge": the page calls a handler by name with JSON
 * arguments and reports its life events; the plug-in fires events and answers calls through the
 * page's functions GDTJsBridge_onEvent(name) and the callback named in the call.
 */
public final class JsBridge {
	private final AdWebView view;
	/** The UI thread's: the page runs while the view is not yet in a window. */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<JsHandler> handlers = new ArrayList<JsHandler>();

	public JsBridge(AdWebView view) {
		this.view = view;
	}

	public void setHandlers(List<JsHandler> handlers) {
		this.handlers = handlers;
	}

	@JavascriptInterface
	public void invoke(final String name, final String args) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (JsHandler handler : handlers) {
					if (handler.getName().equals(name)) {
						try {
							handler.handle(view, args == null ? new JSONObject() : new JSONObject(args));
						} catch (JSONException e) {
							GDTLogger.d("bad arguments for " + name + ": " + args);
						}
					}
				}
			}
		});
	}

	/** type: ADReady, ADLoadFail, ResourceLoadFail or PopupClosed. */
	@JavascriptInterface
	public void onADLifeEvent(final String type) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ADLifeEvent.Type eventType;
				try {
					eventType = ADLifeEvent.Type.valueOf(type);
				} catch (IllegalArgumentException e) {
					GDTLogger.d("unknown life event: " + type);
					return;
				} catch (NullPointerException e) {
					GDTLogger.d("unknown life event: " + type);
					return;
				}
				view.fireLifeEvent(eventType);
			}
		});
	}

	public void fireEvent(JsEvent event) {
		callback("GDTJsBridge_onEvent", event.getName());
	}

	/** Calls the page's function with the value as JSON. */
	public void callback(String function, Object value) {
		view.loadUrl("javascript:" + function + "(" + (value instanceof String ? JSONObject.quote((String) value) : JSONObject.wrap(value)) + ")");
	}
}
