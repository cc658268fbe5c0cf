/*
 * Handles a click on the asset screen's tips banner. It records a "tips_click" event with the url
 * and opens PrepaidMyActivity with the url as the "url" extra. The launch always goes through the
 * handler's activity.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class TipsClickListener implements View.OnClickListener {
	final MessageHandler handler;
	private final String url;
	
	TipsClickListener(final MessageHandler handler, final String url) {
		this.handler = handler;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(handler.activity, "tips_click", url);
		Intent data = new Intent();  
    	// When the activity is hosted inside a parent, the parent is the context used to build the
    	// intent's target class. Otherwise the activity itself is used.
    	if (handler.activity.getParent() != null)
    		data.setClass(handler.activity.getParent(), PrepaidMyActivity.class);
    	else
    		data.setClass(handler.activity, PrepaidMyActivity.class);
    	data.putExtra("url", url);
    	handler.activity.startActivity(data);
	}
}
