package com.allavel.exchange.model;

/**
 * One entry of an asset's check-in list (its author, avatar, time and text), also used to carry
 * a page to share. Text fields start empty, never null.
 */
public class ExchangeItem {
	//发表者编号
	private long uid = 0;
	//发表者
	private String userName = "";
	//发表者头像
	private String userPhoto = "";
	//发表时间
	private String createTime = "";
	//内容
	private String content = "";
	//分享的地址
	private String url = "";
	//来源页面
	private String sourceUrl = "";
	private String assetId = "";
	private String photoUrl = "";
	private String shareUrl = "";

	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
