package com.qq.e.v2.plugin.web.handler;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONObject;

/**
 * "download": downloads the app at "url" into the public downloads folder as "name".
 */
public final class DownloadHandler extends JsHandler {
	private static final DownloadHandler instance = new DownloadHandler();

	public static DownloadHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "download";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(args.optString("url")));
		String name = new File(args.optString("name", "download.apk")).getName();
		if (name.isEmpty() || name.equals(".") || name.equals("..")) {
			name = "download.apk";
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		((DownloadManager) view.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
