/*
 * Sends one configuration request on a worker thread, using the client's default timeouts, and
 * stores the status code and body bytes in the message result. A failure leaves them unset. The
 * finally block closes the client and calls back when a callback is set.
 */
package com.jallatix.android;

import android.net.http.AndroidHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class JallaTixConfigureRunnable extends JallaTixRunnable {

	JallaTixConfigureRunnable(JallaTixConfigureMessage message) {
		super(message);
	}
	
	public void run(){
		AndroidHttpClient httpclient = AndroidHttpClient.newInstance("JallaTixSDK");
		try{
			HttpResponse response = httpclient.execute(message.createHttpRequest());
			message.result.putInt("StatusCode",response.getStatusLine().getStatusCode());
			message.result.putByteArray("ResponseBody",EntityUtils.toByteArray(response.getEntity()));
		}
		catch (Exception exception){
			
		}
		finally{
			if (httpclient != null) httpclient.close();
			if (message.callback != null){
				message.callback.onJallaTixMessageFinish(message);
			}
		}
		super.run();
	}
}
