package com.jallatix.android;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class JallaTixReqRunnable extends JallaTixRunnable {

	JallaTixReqRunnable(JallaTixReqMessage message) {
		super(message);
	}

	public void run() {
		try {
			HttpResponse response = new DefaultHttpClient().execute(message.createHttpRequest());
			message.result.putInt("StatusCode", response.getStatusLine().getStatusCode());
			message.result.putByteArray("ResponseBody", EntityUtils.toByteArray(response.getEntity()));
		} catch (Exception e) {
			JallaTixLog.e(getClass(), String.valueOf(e));
		} finally {
			if (message.callback != null) {
				message.callback.onJallaTixMessageFinish(message);
			}
		}
		super.run();
	}
}
