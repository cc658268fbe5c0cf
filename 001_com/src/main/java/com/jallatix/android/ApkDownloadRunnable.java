package com.jallatix.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads one app for JallaTixApkService, then installs it.
 */
final class ApkDownloadRunnable implements Runnable {
	private final JallaTixApkService service;
	private final String url;
	private final File file;

	ApkDownloadRunnable(JallaTixApkService service, String url, File file) {
		this.service = service;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				new DefaultHttpClient().execute(new HttpGet(url)).getEntity().writeTo(out);
			} finally {
				out.close();
			}
			service.install(file);
		} catch (Exception e) {
			JallaTixLog.e(getClass(), "download failed " + url + ": " + e);
			file.delete();
		} finally {
			JallaTixApkService.downloadingUrls.remove(url);
		}
	}
}
