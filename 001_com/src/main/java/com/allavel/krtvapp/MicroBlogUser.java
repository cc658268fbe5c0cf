/*
 * Plain holder for one micro-blog author's fields, filled one field at a time by
 * MicroBlogSaxHandler. Of its values, only name and profileImageUrl can be read back through the
 * methods shown.
 */
package com.allavel.krtvapp;

public final class MicroBlogUser {

	/**
	 * Every field starts null and stays null for any element the feed omits or leaves blank, since
	 * the parser skips empty text.
	 */
	private String userId; // 微博用户id
	private String screenName; // 微博显示名
	private String name; // 用户名
	private String location; // 用户所在地
	private String description; // 用户描述
	private String url; // 用户url
	private String profileImageUrl; // 头像url
	private String gender; // 性别 

	public String getName() {
		return name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

}
