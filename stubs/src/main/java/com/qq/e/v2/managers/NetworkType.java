/* Stand-in for the GDT (Tencent) ad SDK v2 host side (not served by any registry), which loads the plug-in in 002_plugin. */

package com.qq.e.v2.managers;

public enum NetworkType {
	NONE(0), WIFI(1), MOBILE(2);

	private final int connValue;

	NetworkType(int connValue) {
		this.connValue = connValue;
	}

	/** The value ad pages get as "conn". */
	public int getConnValue() {
		return connValue;
	}
}
