/*
 * Serializable record of one film: id, image, name, description, a show-top marker and a top
 * count, each exposed through plain accessors.
 */
package com.allavel.common.entity;

import java.io.Serializable;

public class FilmInfo implements Serializable {

	private String filmId;
	private String filmImg;
	private String filmName;
	private String filmdes;
	private String isShowTop;
	private long topcount;

	public String getFilmId() {
		return filmId;
	}

	public String getFilmImg() {
		return filmImg;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getFilmdes() {
		return filmdes;
	}

	/**
	 * getShowTop and setShowTop work on isShowTop, which is a String, not a boolean, so any text
	 * can be stored in it.
	 */
	public String getShowTop() {
		return isShowTop;
	}

	public long getTopcount() {
		return topcount;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public void setFilmImg(String filmImg) {
		this.filmImg = filmImg;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public void setFilmdes(String filmdes) {
		this.filmdes = filmdes;
	}

	public void setShowTop(String isShowTop) {
		this.isShowTop = isShowTop;
	}

	public void setTopcount(long topcount) {
		this.topcount = topcount;
	}

}
