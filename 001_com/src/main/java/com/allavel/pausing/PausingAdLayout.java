/*
 * Public entry point for pausing ads. The constructor keeps the context and container, then starts
 * a thread that fetches the config and later sets the adapter on the UI thread. Until that happens
 * show(), hide() and destroy() are no-ops. The context must be an Activity, because ConfigFetcher
 * and the adapters cast it to one.
 */
package com.allavel.pausing;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class PausingAdLayout {
	String tag="PausingAdLayout";
	
	Context context=null;
	LinearLayout container=null;
	PausingAdapter adapter=null;
	/**
	 * This default stays when the config can't be read or parsed, and it sends AdapterSelector to
	 * the Bravator branch.
	 */
	String network="punchbox";
	
	public PausingAdLayout(Context context,LinearLayout container){
		this.context=context;
		this.container=container;
		
		new Thread(new ConfigFetcher(this)).start();
	}

	private String readStream(InputStream is) {
		String ret = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is),
				8192);
		StringBuilder sb = new StringBuilder();

		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets a "\n" appended, so a non-empty result always ends with a
				// newline.
				sb.append(line + "\n");
			}
			ret = sb.toString();
		} catch (IOException e) {
			// On a read error ret stays null, but the stream is still closed in finally.
			Log.e(tag, "Caught IOException in convertStreamToString()", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.e(tag, "Caught IOException in convertStreamToString()", e);
				// a failed close discards the result
				return null;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the response body as text, or null on a protocol or IO error or when the response
	 * has no entity.
	 */
	String fetchConfig2(String config_url){
		String jsonString = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		// config_url is a format string whose first placeholder receives the AdWhirl id looked up
		// for this package name.
		String url=String.format(config_url,AdNetworkKeys.getAdWhirlId(context.getPackageName()));
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine status = response.getStatusLine();
			// The status is only logged, so the body of a non-success response is returned as
			// well.
			Log.d(tag,status.toString());
			HttpEntity entity = response.getEntity();
			
			if (entity != null){
				InputStream is = entity.getContent();
				jsonString = readStream(is);
			}
		} catch (ClientProtocolException e) {
			Log.e(tag,"Caught ClientProtocolException in fetchConfig()",e);
		} catch (IOException e) {
			Log.e(tag, "Caught IOException in fetchConfig()", e);
		} 
		
		return jsonString;
	}
	
	public final void destroy() {
		if(adapter!=null) adapter.destroy();
	}

	public final void hide() {
		if(adapter!=null) adapter.hide();
	}
	
	public final void show(){
		// Without an adapter nothing is counted or shown, so calls made before config selection
		// finishes are dropped.
		if(adapter!=null) {
			MobclickAgent.onEvent(context, "on_pause_requests");
			// bringToFront raises the container above its siblings so the ad isn't hidden behind
			// them.
			if(container!=null) container.bringToFront();
			adapter.show();
		}
	}
	
	public final void refresh(){
		if(adapter!=null) {
		}
	}
}
