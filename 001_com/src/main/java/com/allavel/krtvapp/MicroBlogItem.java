/*
 * Plain data holder for one microblog post, filled through setters by the list parser and read by
 * the list adapter and the forward action. Besides text fields for author, pictures, content,
 * time, page link, source and content id, it keeps a list of bound users and a free-form
 * extra-info string. toString prints only the id, creation time and thumbnail for logging.
 */
package com.allavel.krtvapp;

import java.util.ArrayList;

/**
 * 微薄模型
 */
public final class MicroBlogItem {
	/** 原创微薄作者 */
	private String author;
	/** 微薄图片地址 */
	private String thumbnailPic;
	/** 微薄原始图片地址 */
	private String originalPic;
	/** 微薄文本内容 */
	private String blogContent;
	/** 创建时间 */
	private String contentCreateTime;
	/** 微薄链接 */
	private String pageUrl;
	/** 来源平台名称 */
	private String sourceName;
	/**
	 * Identifier of the post, sent as content_id when the post is forwarded.
	 */
	private String contentId;

	/** 绑定 */
	private ArrayList<MicroBlogUser> bindings = new ArrayList<MicroBlogUser>();

	/**
	 * Free-form extra text set and read by callers; this class never interprets it.
	 */
	private String extraInfo;

	public final String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Null users are ignored, and if the list has been lost it is recreated before the add, so
	 * adding never fails on a null list.
	 */
	public final void addBinding(MicroBlogUser microBlogUser) {
		if (microBlogUser != null) {
			if (bindings != null) {
				bindings.add(microBlogUser);
			} else {
				bindings = new ArrayList<MicroBlogUser>();
				bindings.add(microBlogUser);
			}
		}
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final String getSourceName() {
		return sourceName;
	}

	public final void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public final String getContentId() {
		return contentId;
	}

	public final void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public final String getContentCreateTime() {
		return contentCreateTime;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getBlogContent() {
		return blogContent;
	}

	public final void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public final String getThumbnailPic() {
		return this.thumbnailPic;
	}

	public final void setContentCreateTime(String contentCreateTime) {
		this.contentCreateTime = contentCreateTime;
	}

	/**
	 * Returns the live list, so callers that change it change this post's bindings;
	 * ForwardClickListener2 reads entry 0 as the forwarding username.
	 */
	public final ArrayList<MicroBlogUser> getBindings() {
		return bindings;
	}

	public final void setBlogContent(String blogContent) {
		this.blogContent = blogContent;
	}

	public final void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public final void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	@Override
	public final String toString() {
		StringBuffer stringBuffer = new StringBuffer("");
		stringBuffer.append("content_id[").append(this.contentId).append("]");
		stringBuffer.append("content_createtime[")
				.append(this.contentCreateTime).append("]");
		stringBuffer.append("thumbnail_pic[").append(this.thumbnailPic)
				.append("]");
		return stringBuffer.toString();
	}
}
