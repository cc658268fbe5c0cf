/*
 * Landing-page web view that registers a JallaTixJavascriptAgent under the script name "ad" and
 * forwards ad identity values into that agent's fields. The agent gets no ad view or listener, so
 * handler-driven actions and click notifications have no effect here.
 */
package com.jallatix.android;

import android.content.Context;
import android.webkit.WebSettings;

class JallaTixLPGWebView extends JallaTixAdPageWebView {
	private JallaTixJavascriptAgent javascriptAgent;

	JallaTixLPGWebView(Context context) {
		super(context);
		this.setAnimationCacheEnabled(true);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		getSettings().setRenderPriority(WebSettings.RenderPriority.LOW);
		javascriptAgent = new JallaTixJavascriptAgent(context, null,
				null);
		addJavascriptInterface(javascriptAgent, "ad");
	}

	/**
	 * Clears the agent's context before dropping the agent, then frees cache and drawing state
	 * ahead of super.destroy(); any exception is swallowed. Afterwards javascriptAgent is null, so
	 * the accessors below throw.
	 */
	@Override
	public void destroy(){
		try{
			javascriptAgent.destoryJavascriptAgent();
			javascriptAgent = null;
			this.clearCache(false);
			freeMemory();
			this.destroyDrawingCache();
			super.destroy();
		}catch(Exception e){
			
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public String getCustomData() {
		return javascriptAgent.customData;
	}

	public void setAdGroupID(String adgroupid) {
		javascriptAgent.adGroupId = adgroupid;
	}

	public void setAdID(String adid) {
		javascriptAgent.adId = adid;
	}

	public void setCustomData(String customdata) {
		javascriptAgent.customData = customdata;
	}

	public void setPublisherID(String publisherid) {
		javascriptAgent.publisherId = publisherid;
	}

	public void setToken(String token) {
		javascriptAgent.token = token;
	}
}
