package com.allavel.CloudShare;

/**
 * A cloud device bound to the user, as the device list gives it. Its token is the machine code.
 */
public final class DeviceRecord {
	private String mac;
	private String manufacturer;
	private String model;
	private String token;
	private String deviceId;

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public final String getManufacturer() {
		return manufacturer;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final String getModel() {
		return model;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getMachineCode() {
		return token;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
