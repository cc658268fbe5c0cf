/*
 * WebView client for the in-app video page that swaps a loading spinner and the web view while
 * pages load. It sends direct video file links to an external player instead of loading them in
 * the page.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavel.common.Logger;

final class VideoWebViewClient extends WebViewClient {
	final MicroBlogActivity.MicroBlogTask holder;
	VideoWebViewClient(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// When a page finishes, the spinner is hidden and the web view shown, the reverse of
		// onPageStarted.
		holder.videoView.findViewById(R.id.pageload_pb).setVisibility(View.GONE);
		holder.videoView.findViewById(R.id.video_wv).setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		holder.videoView.findViewById(R.id.pageload_pb).setVisibility(View.VISIBLE);
		holder.videoView.findViewById(R.id.video_wv).setVisibility(View.GONE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug(MicroBlogActivity.TAG,"url "+url);

		if (url.indexOf(".3gp")>=0 || url.indexOf(".mp4")>=0 || url.indexOf(".f4v")>=0 || url.indexOf(".flv")>=0) {
			Intent intent = new Intent();          
			intent.setDataAndType(Uri.parse(url), "video/*");          
			intent.setAction("android.intent.action.VIEW");          
			holder.context.startActivity(intent);  
			// Returning true stops the WebView from loading the link itself; false lets it load
			// normally.
			return true;
		} else {
			return false;
		}
	}
	
}
