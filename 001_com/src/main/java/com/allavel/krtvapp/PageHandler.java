/*
 * Main-thread handler that ignores the message contents. It shows activity.currentPage in the
 * Loading text as "第N页" and, when that view exists, in txtPage.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class PageHandler extends Handler {
	final AssetListActivity activity;

	PageHandler(AssetListActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// 加载中
		TextView loadingMessage = (TextView)activity. findViewById(R.id.Loading);
		loadingMessage.setText( "第" +activity. currentPage +"页 " );
		TextView txtPage = (TextView) activity.findViewById(R.id.txtPage);
		if (txtPage != null) {
			txtPage.setText(String.valueOf(activity.currentPage));
		}
	}
}
