package com.jallatix.android;

import org.json.JSONObject;

/**
 * The SDK's servers and the settings the config server sends (message code 3000 fetches them,
 * 3001 the settings an action names).
 * Until they come, the defaults hold.
 */
final class JallaTixConfigureModule extends JallaTixLogicModule implements IJallaTixActionCallback {
	private static final JallaTixConfigureModule instance = new JallaTixConfigureModule();
	private volatile JSONObject config = new JSONObject();

	private JallaTixConfigureModule() {
		JallaTixConfigureGetSlot getSlot = new JallaTixConfigureGetSlot(handler);
		slots.put(getSlot.messageCode, getSlot);
		JallaTixConfigureDomainGetSlot domainSlot = new JallaTixConfigureDomainGetSlot(handler);
		slots.put(domainSlot.messageCode, domainSlot);
	}

	static JallaTixConfigureModule getInstance() {
		return instance;
	}

	/** "cfgsvr" config, "trcsvr" tracks (parameters follow), "adsvr" ads. */
	String getSVRUrl(String key) {
		if ("cfgsvr".equals(key)) {
			return "http://config.vendor.example/config";
		} else if ("trcsvr".equals(key)) {
			return "http://track.vendor.example/track?";
		}
		return "http://ad.vendor.example/ad";
	}

	/** The setting's value; null for "baidu" until the server sent it. */
	Object getConfigureData(String key) {
		if ("baidu".equals(key)) {
			return config.optJSONObject("baidu");
		} else if ("adswitch".equals(key) || "enablelocation".equals(key)) {
			return config.optBoolean(key, "adswitch".equals(key));
		} else if ("intervaltime".equals(key)) {
			return config.optInt(key, 30);
		}
		return config.optInt(key, 0);
	}

	/** Asks the config server for the settings. */
	void update() {
		JallaTixAction action = new JallaTixAction();
		action.callback = this;
		pushJallaTixAction(3000, action);
	}

	@Override
	public void onJallaTixActionFinish(JallaTixAction action) {
		try {
			config = new JSONObject(action.result.getString("ResponseBody"));
		} catch (Exception e) {
			JallaTixLog.e(getClass(), "bad config " + e);
		}
	}

	@Override
	public void onJallaTixActionError(JallaTixAction action) {
		JallaTixLog.e(getClass(), "no config");
	}
}
