/* Stand-in for the flvcat library's interfaces and entities (com.viewtoo.flvcat; loaded at run time through DexClassLoader). */
package com.viewtoo.flvcat.entity;

import java.util.List;

public class FlvInfoResult {
	private List<FlvInfo> flvInfoList;
	private String fileType;
	private int isRealfilepath;
	private int referer;
	private int videotype;
	private int valid;
	private long resulttime;

	public List<FlvInfo> getFlvInfoList() {
		return flvInfoList;
	}

	public String getFileType() {
		return fileType;
	}

	public int getIsRealfilepath() {
		return isRealfilepath;
	}

	public int getReferer() {
		return referer;
	}

	public int getVideotype() {
		return videotype;
	}

	public int getValid() {
		return valid;
	}

	public long getResulttime() {
		return resulttime;
	}
}
