/*
 * Serializable, cloneable record of one post. It holds ids, a title, a creation time, user
 * details, a source, several picture and video addresses, a push count and the text body. All
 * fields are plain get/set pairs except the two overrides, which copy the object and render a
 * short summary of it.
 */
package com.allavel.common.entity;

import java.io.Serializable;

/**
 * 微博对象
 */
public class MicroBlog implements Serializable, Cloneable {

	private static final long serialVersionUID = 3416564508880153326L;
	private String content_id;
	private String title;
	private String content_createtime;
	private String userid;
	private String content_source;
	private String username;
	private String origin;
	private String video_url;
	private String video_pic;
	private String index;
	private String bmiddle_pic;
	private String thumbnail_pic;
	/**
	 * push_count is the only numeric field and defaults to 0. Every other field is a String and
	 * starts as null.
	 */
	private int push_count;
	private String shortvideo_url;
	private String original_pic;
	private String content_text;

	/**
	 * Because the class implements Cloneable, super.clone returns a new MicroBlog with each field
	 * value copied. All fields are Strings or an int, so the copy shares no mutable state with the
	 * source. If the catch branch ran, the stack trace would be printed and null returned.
	 */
	@Override
	public Object clone() {
		MicroBlog o = null;
		try {
			o = (MicroBlog) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public String getContent_createtime() {
		return content_createtime;
	}

	public String getContent_id() {
		return content_id;
	}

	public String getContent_source() {
		return content_source;
	}

	public String getContent_text() {
		return content_text;
	}

	public String getIndex() {
		return index;
	}

	public String getOrigin() {
		return origin;
	}

	public String getOriginal_pic() {
		return original_pic;
	}

	public int getPush_count() {
		return push_count;
	}

	public String getShortvideo_url() {
		return shortvideo_url;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public String getTitle() {
		return title;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getVideo_pic() {
		return video_pic;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public void setContent_createtime(String content_createtime) {
		this.content_createtime = content_createtime;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public void setContent_source(String content_source) {
		this.content_source = content_source;
	}

	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}

	public void setPush_count(int push_count) {
		this.push_count = push_count;
	}

	public void setShortvideo_url(String shortvideo_url) {
		this.shortvideo_url = shortvideo_url;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVideo_pic(String video_pic) {
		this.video_pic = video_pic;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	/**
	 * Prints only three fields, each wrapped in brackets, with nothing between them. For example,
	 * content_id "7", content_createtime "t" and a null thumbnail_pic give
	 * "content_id[7]content_createtime[t]thumbnail_pic[null]". The other fields never appear in
	 * the output.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("content_id[").append(this.content_id).append("]");
		sb.append("content_createtime[").append(this.content_createtime)
				.append("]");
		sb.append("thumbnail_pic[").append(this.thumbnail_pic).append("]");
		return sb.toString();
	}

}
