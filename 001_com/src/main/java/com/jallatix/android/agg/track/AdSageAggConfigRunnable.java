/*
 * Runs a message's HTTP request on a new AndroidHttpClient, stores the status code and the raw
 * body in the message result, and then notifies the message callback.
 */
package com.jallatix.android.agg.track;

import android.net.http.AndroidHttpClient;

import com.jallatix.android.JallaTixMessage;
import com.jallatix.android.JallaTixRunnable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/***
 * JallaTix Agg 与后台交互发送 http request的线程类
 * */
public class AdSageAggConfigRunnable extends JallaTixRunnable {

	protected AdSageAggConfigRunnable(JallaTixMessage message) {
		super(message);
	}

	@Override
	public void run() 
	{
		AndroidHttpClient httpClient = null;
		try 
		{
			httpClient = AndroidHttpClient.newInstance("JallatixMediator");
			HttpResponse res = null;  
			HttpRequestBase req = message.createHttpRequest();
			res = httpClient.execute(req); 
			// Both keys are stored only when a response with a status line comes back; otherwise
			// result holds neither StatusCode nor ResponseBody.
			if (res != null && res.getStatusLine() != null)
			{
				int statusCode = res.getStatusLine().getStatusCode();
				message.result.putInt("StatusCode", statusCode);
				byte[] resBA = EntityUtils.toByteArray(res.getEntity());
				message.result.putByteArray("ResponseBody", resBA);
			}
		} 
		catch (Exception e) 
		{

		}
		catch (Error e)
		{
			
		}
		finally
		{
			// The finally block closes the client and calls onJallaTixMessageFinish even when
			// building or executing the request threw, so the callback fires either way.
			if (httpClient != null)
			{
				httpClient.close();
			}
			if (message.callback != null)
			{
				message.callback.onJallaTixMessageFinish(message);
			}
		}
		// super.run() runs only after the callback has already been notified.
		super.run();
	}
}
