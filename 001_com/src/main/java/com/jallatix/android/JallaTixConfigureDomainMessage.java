package com.jallatix.android;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the config server for the settings named by the action's params, sent as JSON.
 */
class JallaTixConfigureDomainMessage extends JallaTixReqMessage {
	@Override
	HttpRequestBase createHttpRequest() {
		try {
			HttpPost post = new HttpPost(JallaTixConfigureModule.getInstance().getSVRUrl("cfgsvr"));
			JSONObject json = new JSONObject();
			json.put("key", JallaTixAppInfo.publisherID);
			for (String key : params.keySet()) {
				json.put(key, String.valueOf(params.get(key)));
			}
			post.setEntity(new StringEntity(json.toString()));
			return post;
		} catch (UnsupportedEncodingException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	Runnable createMessageRunnable() {
		return new JallaTixConfigureDomainRunnable(this);
	}
}
