/*
 * Serializable record of one live TV channel: sort name, province, channel name and code, image,
 * tag and current programme. Each of these strings has a plain get/set pair.
 */
package com.allavel.common.entity;

import java.io.Serializable;

public class LiveShowChannel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
	 * class. LiveShowProgram extends this class, so these fields are serialized with its own.
	 */
	private static final long serialVersionUID = -3599744910947714542L;
	private String sortname;
	private String prov;
	private String tvname;
	private String tvcode;
	private String tvimg;
	private String tag;
	private String currentplay;

	public String getCurrentplay() {
		return currentplay;
	}

	public String getProv() {
		return prov;
	}

	public String getSortname() {
		return sortname;
	}

	public String getTag() {
		return tag;
	}

	public String getTvcode() {
		return tvcode;
	}

	public String getTvimg() {
		return tvimg;
	}

	public String getTvname() {
		return tvname;
	}

	public void setCurrentplay(String currentplay) {
		this.currentplay = currentplay;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public void setSortname(String sortname) {
		this.sortname = sortname;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTvcode(String tvcode) {
		this.tvcode = tvcode;
	}

	public void setTvimg(String tvimg) {
		this.tvimg = tvimg;
	}

	public void setTvname(String tvname) {
		this.tvname = tvname;
	}

}
