/*
 * Result of a request for a video's playable files: result code and message, file type, a list of
 * media file paths, referer data and request metadata. Unlike most fields, several start with
 * non-zero or non-null values, so a fresh instance is not all zeros and nulls.
 */
package com.allavel.common.entity;

import java.util.ArrayList;

public class VideoUrl {

	private String resultcode;
	private String resultmsg;
	private String filetype;
	private int isRealfilepath;
	/**
	 * valid and requesttime start at -1 rather than Java's zero default, so an instance whose
	 * value was never set differs from one explicitly set to 0.
	 */
	private int valid = -1;
	private long requesttime = -1;
	/**
	 * Starts equal to REQUESTTYPE_REMOTE. setRequesttype accepts any string, not only the two
	 * constants below.
	 */
	private String requesttype = "Remote";

	public static final String REQUESTTYPE_LOCAL = "Local";
	public static final String REQUESTTYPE_REMOTE = "Remote";
	private int videotype;

	private int referer;
	private String refererUrl;

	/**
	 * Starts as an empty list, so getMediaFileList returns non-null until setMediaFileList
	 * replaces it, possibly with null. The list is returned by reference, so adding to it changes
	 * this object.
	 */
	private ArrayList<String> mediaFileList = new ArrayList<String>();

	public String getFiletype() {
		return filetype;
	}

	public int getIsRealfilepath() {
		return isRealfilepath;
	}

	public ArrayList<String> getMediaFileList() {
		return mediaFileList;
	}

	public int getReferer() {
		return referer;
	}

	public String getRefererUrl() {
		return refererUrl;
	}

	public long getRequesttime() {
		return requesttime;
	}

	public String getRequesttype() {
		return requesttype;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public int getValid() {
		return valid;
	}

	public int getVideotype() {
		return videotype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setIsRealfilepath(int isRealfilepath) {
		this.isRealfilepath = isRealfilepath;
	}

	public void setMediaFileList(ArrayList<String> mediaFileList) {
		this.mediaFileList = mediaFileList;
	}

	public void setReferer(int referer) {
		this.referer = referer;
	}

	public void setRefererUrl(String refererUrl) {
		this.refererUrl = refererUrl;
	}

	public void setRequesttime(long requesttime) {
		this.requesttime = requesttime;
	}

	public void setRequesttype(String requesttype) {
		this.requesttype = requesttype;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setResultmsg(String resultmsg) {
		this.resultmsg = resultmsg;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public void setVideotype(int videotype) {
		this.videotype = videotype;
	}

}
