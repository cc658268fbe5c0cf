/*
 * Handles a click on the download screen's tips banner. It records a "tips_click" analytics event
 * with the url, then opens PrepaidMyActivity with the url as the "url" extra. The activity is
 * reached through the handler that created this listener.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ServiceTipsClickListener implements View.OnClickListener {
	final NewDownServiceHandler handler;
	private final String url;
	
	ServiceTipsClickListener(final NewDownServiceHandler handler, final String url) {
		this.handler = handler;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v){
		MobclickAgent.onEvent(handler.activity, "tips_click", url);
		Intent data = new Intent();  
    	data.setClass(handler.activity, PrepaidMyActivity.class);
    	data.putExtra("url", url);
    	handler.activity.startActivity(data);
	}
}
