/*
 * Builds the configuration POST request for the "cfgsvr" server URL and supplies the runnable that
 * sends it.
 */
package com.jallatix.android;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

class JallaTixConfigureMessage extends JallaTixReqMessage {

	public JallaTixConfigureMessage(){
		super();
	}
	
	@Override
	public HttpRequestBase createHttpRequest() {
		HttpPost post = null;
		try{
			post = new HttpPost(JallaTixConfigureModule.getInstance().getSVRUrl("cfgsvr"));
			post.setHeader("Connection","close");
			if(!JallaTixEnviroment.skipHostHeader) post.setHeader("Host","config.vendor.example");
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			JSONObject json = new JSONObject();
			json.put("key", JallaTixAppInfo.publisherID);
			json.put("c", "mobi");
			// The body is JSON text, for example {"key":"<publisherID>","c":"mobi"}, even though
			// the content type is form-urlencoded. StringEntity encodes it with its default
			// charset.
			post.setEntity(new StringEntity(json.toString()));
			return post;
		}
		catch(UnsupportedEncodingException uee){
			// A null request makes the runnable's execute call throw. The runnable catches this,
			// so the message is reported without a StatusCode.
			return null;
		}
		catch (JSONException jsone){
			return null;
		}
	}
	
	@Override
	public Runnable createMessageRunnable() {
			JallaTixConfigureRunnable runnable = new JallaTixConfigureRunnable(this);
			return runnable;
	}
}
