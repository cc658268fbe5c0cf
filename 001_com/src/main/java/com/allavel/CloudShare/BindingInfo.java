/*
 * Plain holder for a binding result: a status code, a name, a count and a machine code, each with
 * a getter and setter and no checks on the values.
 */
package com.allavel.CloudShare;

public final class BindingInfo {
	private int statusCode;
	private String name;
	private int count;
	private String machineCode;
	public final int getStatusCode() {
		return statusCode;
	}
	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setMachineCode(String localMachineCode) {
		this.machineCode = localMachineCode;
	}
	public final String getMachineCode() {
		return machineCode;
	}
	public final int getCount() {
		return count;
	}
}
