package com.allavel.other;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.R;

/**
 * Game list page client: a "downloadapp@" link becomes a game download in the service; the load
 * state goes to the activity (1 loaded, -1 failed), and a failed load shows the refresh button.
 */
final class PageWebViewClient extends WebViewClient implements View.OnClickListener {
	final KSGameActivity activity;
	final View page;

	PageWebViewClient(KSGameActivity activity, View page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		int start = url.indexOf("downloadapp@");
		if (start < 0) {
			return false;
		}
		if (activity.downloadService != null) {
			activity.loadingDialog.show();
			activity.downloadService.addTask(url.substring(start));
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadState = 0;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.loadState != -1) {
			activity.loadState = 1;
			page.findViewById(R.id.txterror).setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.loadState = -1;
		TextView txtError = (TextView) page.findViewById(R.id.txterror);
		txtError.setVisibility(View.VISIBLE);
		txtError.setText(R.string.network_problem);
		Button btnRefresh = (Button) page.findViewById(R.id.btnrefresh);
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		activity.reloadAfterError();
	}
}
