package com.jallatix.android;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

class JallaTixResRunnable extends JallaTixRunnable {

	JallaTixResRunnable(JallaTixResMessage message) {
		super(message);
	}

	public void run() {
		JallaTixResMessage res = (JallaTixResMessage) message;
		try {
			HttpResponse response = new DefaultHttpClient().execute(res.createHttpRequest());
			int code = response.getStatusLine().getStatusCode();
			if (code < 400) {
				File temp = new File(res.tempURL);
				temp.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(temp);
				try {
					response.getEntity().writeTo(out);
				} finally {
					out.close();
				}
				File target = new File(res.targetURL);
				target.getParentFile().mkdirs();
				if (!temp.renameTo(target)) {
					code = 500;
				}
			}
			res.result.putInt("StatusCode", code);
		} catch (Exception e) {
			res.result.putInt("StatusCode", 500);
		} finally {
			if (res.callback != null) {
				res.callback.onJallaTixMessageFinish(res);
			}
		}
		super.run();
	}
}
