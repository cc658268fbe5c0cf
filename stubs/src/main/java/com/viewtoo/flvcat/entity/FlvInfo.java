/* Stand-in for the flvcat library's interfaces and entities (com.viewtoo.flvcat; loaded at run time through DexClassLoader). */
package com.viewtoo.flvcat.entity;

public class FlvInfo {
	private String flvUrl;

	public String getFlvUrl() {
		return flvUrl;
	}
}
