package com.qq.e.v2.plugin.web.handler;

import com.qq.e.v2.managers.DeviceStatus;
import com.qq.e.v2.managers.GDTADManager;
import com.qq.e.v2.plugin.web.AdWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "deviceinfo": answers the page's "callback" with the device: did, conn, apil.
 */
public final class DeviceInfoHandler extends JsHandler {
	private static final DeviceInfoHandler instance = new DeviceInfoHandler();

	public static DeviceInfoHandler getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "deviceinfo";
	}

	@Override
	public void handle(AdWebView view, JSONObject args) {
		DeviceStatus status = GDTADManager.getInstance().getDeviceStatus();
		try {
			view.getJsBridge().callback(args.optString("callback"), new JSONObject().put("did", status.getDid())
					.put("conn", status.getNetworkType().getConnValue()).put("apil", status.getVersion()));
		} catch (JSONException e) {
			view.getJsBridge().callback(args.optString("callback"), new JSONObject());
		}
	}
}
