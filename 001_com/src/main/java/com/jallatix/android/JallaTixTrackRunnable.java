/*
 * Sends one track message's HTTP request on a new single-connection client and records the
 * response status code in the message's result bundle. run builds the scheme registry and the
 * connection and protocol parameters, then executes the request that the message itself creates.
 * Whether the request succeeds or fails, the message's callback is notified before the superclass
 * run is invoked.
 */
package com.jallatix.android;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

class JallaTixTrackRunnable extends JallaTixRunnable {

	JallaTixTrackRunnable(JallaTixTrackMessage jallaTixTrackMessage) {
		super(jallaTixTrackMessage);
	}

	@Override
	public void run() {
		HttpClient client = null;
		try {
			SchemeRegistry supportedSchemes = new SchemeRegistry();     
			// Register the "http" protocol scheme, it is required
			// by the default operator to look up socket factories.
			supportedSchemes.register(new Scheme("http", 
	                PlainSocketFactory.getSocketFactory(), 80));
			// HTTPS requests on port 443 get their sockets from SNSSSLSocketFactory; plain HTTP on
			// port 80 uses PlainSocketFactory.
			supportedSchemes.register(new Scheme("https", 
	                new SNSSSLSocketFactory(), 443));
			HttpParams params = new BasicHttpParams();
			// Connect and read timeouts are both 5000 ms, so a stalled server ends the attempt
			// after about five seconds in either phase and control falls into the catch.
			params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,  Integer.valueOf(5000));   
			params.setParameter(HttpConnectionParams.SO_TIMEOUT, Integer.valueOf(5000));   

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);  
			
			// SingleClientConnManager keeps at most one connection, which is enough because each
			// run issues exactly one request.
			ClientConnectionManager            manager = new SingleClientConnManager(params, supportedSchemes); 
	            		
			DefaultHttpClient httpClient =new DefaultHttpClient(manager,params);
			client = (HttpClient)httpClient;
			HttpResponse response = client.execute(jallaTixMessage.createHttpRequest());
			// "StatusCode" is written only when execute returns; after any exception the key is
			// never set, so readers of result must handle its absence.
			jallaTixMessage.result.putInt("StatusCode", response.getStatusLine().getStatusCode());
		} catch (Exception e) {	
			try {
				// Any exception, such as a timeout, makes the thread pause one second before the
				// callback fires; an interrupt during the pause is ignored.
				Thread.sleep(1000,0);
			} catch (InterruptedException e1) {} 
		} finally {
			
			// This runs in finally, so the callback fires after both success and failure and
			// before super.run().
			if (null != jallaTixMessage.callback) {
				jallaTixMessage.callback.
				onJallaTixMessageFinish(jallaTixMessage);
			}				
			
        } 
		super.run();
	}
	
}
