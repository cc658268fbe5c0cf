/*
 * Builds the HTTP POST that asks the configuration server (the "cfgsvr" URL) for settings and
 * returns AdSageAggConfigRunnable to execute it. The body is a small JSON object holding the
 * publish id and the requested config type, sent as UTF-8 bytes.
 */
package com.jallatix.android.agg.track;

import com.jallatix.android.JallaTixConfigureModule;
import com.jallatix.android.JallaTixReqMessage;
import com.jallatix.android.agg.utils.AdSageAggConstants;
import com.jallatix.android.agg.utils.AdSageAggUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EncodingUtils;

/**
 * JallaTix Agg 请求配置服务器的消息
 * */
public class AdSageAggConfigMessage extends JallaTixReqMessage {
	
	@Override
	public HttpRequestBase createHttpRequest() throws IOException,
			NoSuchAlgorithmException, InvalidKeyException {
		HttpPost httpost = new HttpPost(JallaTixConfigureModule.getInstance().getSVRUrl("cfgsvr"));
		// Connection: close fits the runnable, which creates a new client for each request and
		// closes it afterwards.
		httpost.setHeader("Connection", "close");
		httpost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		String postParams = AdSageAggUtils.nvl(params.getString("AdSage_Key_Config_Type"));
		// The caller must put the config type into params before sending. Example: publish id P
		// and type t give the body {"key":"P","c":"t"}.
		String parmas = "{\"key\":\""+AdSageAggConstants.Publish_Id+"\",\"c\":\""+postParams+"\"}";
		byte[] paramsBAos = EncodingUtils.getBytes(parmas, "UTF-8");
		ByteArrayEntity byteEntity = new ByteArrayEntity(paramsBAos);
		httpost.setEntity(byteEntity);
		return httpost;
	}
	
	@Override
	public Runnable createMessageRunnable() {
		return new AdSageAggConfigRunnable(this);
	}
	
}
