/*
 * Extends LiveShowChannel with a current date-time string and two lists, play addresses and
 * programme entries. One object therefore carries both the channel fields and its schedule.
 */
package com.allavel.common.entity;

import java.io.Serializable;
import java.util.List;

public class LiveShowProgram extends LiveShowChannel implements Serializable {

	private static final long serialVersionUID = 817514359382306887L;
	private String currentdatetime;
	/**
	 * Both lists are stored and returned by reference, so changes a caller makes to a list show up
	 * in this object.
	 */
	private List<ProgramPlayurlInfo> playurlInfo;
	private List<ProgramList> programList;

	public String getCurrentdatetime() {
		return currentdatetime;
	}

	public List<ProgramPlayurlInfo> getPlayurlInfo() {
		return playurlInfo;
	}

	public List<ProgramList> getProgramList() {
		return programList;
	}

	public void setCurrentdatetime(String currentdatetime) {
		this.currentdatetime = currentdatetime;
	}

	public void setPlayurlInfo(List<ProgramPlayurlInfo> playurlInfo) {
		this.playurlInfo = playurlInfo;
	}

	public void setProgramList(List<ProgramList> programList) {
		this.programList = programList;
	}

}
