/*
 * Runs one domain-configuration request on a worker thread, with a 10 s connect timeout and a 5 s
 * socket timeout. It stores the status code and the raw body bytes in the message result. Any
 * failure leaves those keys unset. The finally block closes the client and, when a callback is
 * set, reports the message back.
 */
package com.jallatix.android;

import android.net.http.AndroidHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class JallaTixConfigureDomainRunnable extends JallaTixRunnable {

	JallaTixConfigureDomainRunnable(JallaTixConfigureDomainMessage message) {
		super(message);
	}
	
	public void run(){
		AndroidHttpClient httpclient = AndroidHttpClient.newInstance("JallaTixSDK");
		try{
			httpclient.getParams().setParameter("http.connection.timeout", 10000);
			httpclient.getParams().setParameter("http.socket.timeout", 5000);
			HttpResponse response = httpclient.execute(message.createHttpRequest());
			message.result.putInt("StatusCode",response.getStatusLine().getStatusCode());
			message.result.putByteArray("ResponseBody",EntityUtils.toByteArray(response.getEntity()));
		} 
		catch (Exception exception){
			
		}finally{
			if (httpclient != null) httpclient.close();
			if (message.callback != null){
				message.callback.onJallaTixMessageFinish(message);
			}
		}
		super.run();
	}
}
