/*
 * Receives Baidu AdView callbacks and logs each under the adapter's tag. Clicks and shows are
 * reported to Umeng as "ad_clicked" and "ad_received" with the label "pausing-baidu". A finished
 * video removes the view from the container, and the video click, close, replay and error
 * callbacks do nothing.
 */
package com.allavel.pausing;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

final class BaiduAdListener implements AdViewListener {
	final BaiduPausingAdapter adapter;

	BaiduAdListener(BaiduPausingAdapter adapter) {
		this.adapter=adapter;
	}
	@Override
	public final void onAdClick(JSONObject json) {
		Log.v(adapter.tag,"pausing-baidu->onAdClick "+json.toString());
		MobclickAgent.onEvent(adapter.getContext(), "ad_clicked", "pausing-baidu");
	}
	@Override
	public final void onAdFailed(String reason) {
		Log.v(adapter.tag,"pausing-baidu->onAdFailed "+reason);
	}
	@Override
	public final void onAdReady(AdView adView) {
		Log.v(adapter.tag,"pausing-baidu->onAdReady "+adView);
	}
	@Override
	public final void onAdShow(JSONObject json) {
		Log.v(adapter.tag,"pausing-baidu->onAdShow "+json.toString());
		MobclickAgent.onEvent(adapter.getContext(), "ad_received", "pausing-baidu");
	}
	@Override
	public final void onAdSwitch() {
		Log.v(adapter.tag,"pausing-baidu->onAdSwitch");
	}
	@Override
	public final void onVideoClickAd() {
		
	}
	@Override
	public final void onVideoClickClose() {
		
	}
	@Override
	public final void onVideoClickReplay() {
		
	}
	@Override
	public final void onVideoError() {
		
	}
	@Override
	public final void onVideoFinish() {
		Log.v(adapter.tag,"pausing-baidu->onVideoFinish");

		// The adapter's shown flag stays true here, so a later show() adds nothing until hide()
		// resets it.
		adapter.removeAdView();
	}
	@Override
	public final void onVideoStart() {
		Log.v(adapter.tag,"pausing-baidu->onVideoStart");
	}
}
