/*
 * Shows search results for the intent's "keyword" extra in a WebView. If cached "baidu"
 * configuration holds a "url" host and a "baiduid", the constructor loads the results URL straight
 * away. Otherwise it queues a configuration action with code 3000, whose callback posts to a
 * main-looper Handler. handleMessage then loads the page from the fetched body, or from a fixed
 * fallback host on any error. The first page that finishes loading sends one tracking action, code
 * 2006, carrying the keyword.
 */
package com.jallatix.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class JallaTixBaiduPage extends JallaTixAdPageWebView {
	private static int MESSAGE_FINISH = 1;
	private static int MESSAGE_ERROR = 2;
	
	private final String keyword;
	private final JallaTixBaiduCallback callback = new JallaTixBaiduCallback();
	/**
	 * May be called off the main thread, so it only posts the action to the handler, which then
	 * runs loadUrl on the main looper.
	 */
	private class JallaTixBaiduCallback implements IJallaTixActionCallback {

		@Override
		public void onJallaTixActionError(JallaTixAction action) {
			Message msg = handler.obtainMessage(MESSAGE_ERROR);
			msg.obj = action;
			msg.sendToTarget();
		}

		@Override
		public void onJallaTixActionFinish(JallaTixAction action) {
			Message msg = handler.obtainMessage(MESSAGE_FINISH);
			msg.obj = action;
			msg.sendToTarget();
		}
		
	}
	
	private final JallaTixBaiduHandlerCallback handlerCallback;
	private class JallaTixBaiduHandlerCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MESSAGE_FINISH){
				JallaTixAction action = (JallaTixAction) msg.obj;
				try {
					// The body is the raw JSON string stored under "ResponseBody". A missing
					// "baidu" object, "url" or "baiduid" throws JSONException, which falls back to
					// the fixed host with an empty from parameter.
					JSONObject json = new JSONObject(action.result.getString("ResponseBody"));
					json = json.getJSONObject("baidu");
					loadUrl("http://"+json.getString("url")+"/s?from="+json.getString("baiduid")+"&word="+encodeKeyword(keyword));
					
				} catch (JSONException e) {
					loadUrl("http://m1.baidu.com/s?from=&word="+encodeKeyword(keyword));
				}
				return true;
			} 
			if (msg.what == MESSAGE_ERROR){
				Object obj = msg.obj;
				loadUrl("http://m1.baidu.com/s?from=&word="+encodeKeyword(keyword));
				return true;
			}
			return false;
		}
		
	}
	
	private final Handler handler;
	
	JallaTixBaiduPage(Context context,Intent intent) {
		super(context);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		setHorizontalScrollBarEnabled(true);
		setVerticalScrollBarEnabled(true);
		JallaTixBaiduWebClient webclient = new JallaTixBaiduWebClient();
		setWebViewClient(webclient);
		keyword = intent.getStringExtra("keyword");
		handlerCallback = new JallaTixBaiduHandlerCallback();
		// Bound to the main looper so that the WebView calls made in handleMessage run on the UI
		// thread.
		handler = new Handler(context.getMainLooper(), handlerCallback);
		Object object = JallaTixConfigureModule.getInstance().getConfigureData("baidu");
		if (object == null){
			JallaTixAction action = new JallaTixAction();
			action.params.putString("key", "baidu");
			action.callback = callback;
			JallaTixConfigureModule.getInstance().pushJallaTixAction(3000, action);
		}else{
			try{
				JSONObject json = (JSONObject) object;
				loadUrl("http://"+json.getString("url")+"/s?from="+json.getString("baiduid")+"&word="+encodeKeyword(keyword));
			}
			catch(JSONException e){
				JallaTixAction action = new JallaTixAction();
				action.params.putString("key", "baidu");
				action.callback = callback;
				JallaTixConfigureModule.getInstance().pushJallaTixAction(3000, action);
			}
		}
	}
	
	private static String encodeKeyword(String value) {
		// String.valueOf turns a null keyword into the text "null", so the URL always carries a
		// word value. UTF-8 is always supported, so the catch only guards the checked exception.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	
	private class JallaTixBaiduWebClient extends WebViewClient{
		/**
		 * Cleared after the first onPageFinished, so later navigations or reloads in this WebView
		 * send no further tracking action.
		 */
		private boolean trackPending = true;
		@Override
		public void onPageFinished(WebView view, String url) {
			
			super.onPageFinished(view, url);
			if (trackPending){
				JallaTixAction action = new JallaTixAction();
				action.params.putString("keyword", keyword);
				JallaTixTrackModule.getInstance().pushJallaTixAction(2006, action);
				trackPending = false;
			}
		}
	}

}
