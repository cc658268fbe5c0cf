/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.managers;

import android.content.Context;

import com.qq.e.v2.managers.setting.SM;

/** The SDK's state the plug-in reads: the device and the settings. init is called by the SDK's ad classes. */
public final class GDTADManager {
	private static final GDTADManager instance = new GDTADManager();
	private final DeviceStatus deviceStatus = new DeviceStatus();
	private final SM sm = new SM();

	public static GDTADManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		deviceStatus.context = context.getApplicationContext();
	}

	public DeviceStatus getDeviceStatus() {
		return deviceStatus;
	}

	public SM getSM() {
		return sm;
	}
}
