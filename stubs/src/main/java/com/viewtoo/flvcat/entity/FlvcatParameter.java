/* Stand-in for the flvcat library's interfaces and entities (com.viewtoo.flvcat; loaded at run time through DexClassLoader). */
package com.viewtoo.flvcat.entity;

public class FlvcatParameter {
	private int hd;
	private String pageUrl;
	private String sourceCode;

	public void setHd(int hd) {
		this.hd = hd;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
}
