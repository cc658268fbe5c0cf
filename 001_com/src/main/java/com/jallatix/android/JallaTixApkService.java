package com.jallatix.android;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an app an ad offers into the downloads folder and installs it. Extra "ExtraData":
 * "action" 0 download (file "name") then install, 6 install the downloaded file; "lpg" the URL.
 */
public class JallaTixApkService extends Service {
	/** URLs being downloaded. */
	static final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle data = intent.getBundleExtra("ExtraData");
		String url = data.getString("lpg");
		try {
			String name = data.getString("name", new File(new URL(url).getFile()).getName());
			File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + name);
			if (data.getInt("action") == 6) {
				install(file);
			} else if (downloadingUrls.add(url)) {
				new Thread(new ApkDownloadRunnable(this, url, file)).start();
			}
		} catch (MalformedURLException e) {
			JallaTixLog.e(getClass(), "bad url " + url);
		}
		return START_NOT_STICKY;
	}

	void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
