/*
 * Serializable entry in a channel schedule: title, play time, channel code and an int status, each
 * with a plain accessor.
 */
package com.allavel.common.entity;

import java.io.Serializable;

public class ProgramList implements Serializable {

	private static final long serialVersionUID = 7167809717891153290L;
	/**
	 * Three int constants with the distinct values 2, 3 and 1. The class never reads them, and
	 * setCurrentProgram stores any int without checking it against them.
	 */
	public static final int ISPLAYED = 2;
	public static final int ISPLAYING = 3;
	public static final int ISLIVEPLAY = 1;
	private String title;
	private String playtime;
	private String tvcode;
	/**
	 * Defaults to 0, which matches none of the three constants above.
	 */
	private int isCurrentProgram;

	public int getCurrentProgram() {
		return isCurrentProgram;
	}

	public String getPlaytime() {
		return playtime;
	}

	public String getTitle() {
		return title;
	}

	public String getTvcode() {
		return tvcode;
	}

	public void setCurrentProgram(int isCurrentProgram) {
		this.isCurrentProgram = isCurrentProgram;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTvcode(String tvcode) {
		this.tvcode = tvcode;
	}

}
