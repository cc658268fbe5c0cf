/*
 * Fetches the tips banner once into the static registry and then tells the handler whether to show
 * it. The request URL comes from a template, with the package name, partner string and version
 * code substituted in. The JSON response must contain "tips" and "url". Any failure resets the
 * registry to null so a later run tries again. Message 4 shows the banner and message 5 shows the
 * network toast.
 */
package com.allavel.krtvapp;

import android.os.Message;

import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;

import java.util.HashMap;

import org.json.JSONObject;

final class TipsFetchThread2 extends Thread {
	final NewDownServiceActivity activity;
	
	TipsFetchThread2(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
    	// A registry that is already set skips the request, so the fetched tips are reused while
    	// the class stays loaded.
    	if (NewDownServiceActivity.registry == null) {
    		NewDownServiceActivity.registry = new HashMap<>();
    		try {
            	String url = UrlConstants.tipsUrlTemplate;
    			int currentVersionCode = activity.context.getPackageManager().getPackageInfo(activity.context
    					.getPackageName(), 0).versionCode;
    			url = StringUtils2.replace(url, "{packageName}", 
    					activity.context.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0)
    					.packageName);
    			url = StringUtils2.replace(url, "{partner}", activity.context.getString(R.string.partner));
    			// The version code is turned into a string by concatenation before it replaces
    			// "{appVersion}".
    			url = StringUtils2.replace(url, "{appVersion}", "" + currentVersionCode);
    			String strResult = KSHttpClient.getStringFromGet(activity.getApplication(), url);
    			Logger.log(NewDownServiceActivity.TAG, url);
    			JSONObject jb = new JSONObject(strResult);
    			NewDownServiceActivity.registry.put("tips", jb.getString("tips"));
    			NewDownServiceActivity.registry.put("url", jb.getString("url"));
    		} catch (Exception e) {
    			// Resetting to null instead of keeping a partly filled map makes the next run
    			// repeat the request.
    			NewDownServiceActivity.registry = null;
    		}
    	}
    	
    	// A null or empty registry sends message 5. A filled one sends message 4 so the handler
    	// shows the banner.
    	if (NewDownServiceActivity.registry == null || NewDownServiceActivity.registry.size() == 0) {
    		Message msg3 = Message.obtain(activity.handler);  
    		msg3.what = 5;
    		msg3.sendToTarget();
    	} else {
			Message msg = Message.obtain(activity.handler);  
			msg.what = 4;
			msg.sendToTarget();
    	}
	}	
}
