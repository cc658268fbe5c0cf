/*
 * Holds one microblog post as plain string fields plus the list of users attached to it. Users are
 * added through addMicroBlogUser, which skips null and rebuilds the list if setMicroBlogUsers had
 * replaced it with null. getMicroBlogUsers hands back that same list, so changes made through it
 * show up here.
 */
package com.allavel.krtvapp;

import java.util.ArrayList;

public class MicroBlog
{
	private String origin;
	private String content_id;
	private String content_createtime;
	private String content_text;
	private String thumbnail_pic;//微博内容图片的缩略图地址
	private String bmiddle_pic;//微博内容图片的中等尺寸图片地址
	private String original_pic;//原始的上传图片地址
	private String content_source;//微博来源
	private String video_url;//视频的网页路径
	private ArrayList<MicroBlogUser> microBlogUsers = new ArrayList<MicroBlogUser>();
	
	/**        
	 * 添加微博所属的用户
	 */        
	public void addMicroBlogUser(MicroBlogUser microBlogUser)
	{
		// A null user is ignored, so this method never adds null entries to the list.
		if(microBlogUser != null)
		{
			// Needed because setMicroBlogUsers accepts null, and without this check the add call
			// would throw.
			if(microBlogUsers != null)
			{
				microBlogUsers.add(microBlogUser);
			}
			else
			{
				microBlogUsers = new ArrayList<MicroBlogUser>();
				microBlogUsers.add(microBlogUser);
			}
		}
	}
	      
	/**
	 * Only content_id, content_createtime and thumbnail_pic are printed, each as name[value], so a
	 * post with id 7 and no other fields gives
	 * "content_id[7]content_createtime[null]thumbnail_pic[null]".
	 */
	public String toString()
	{
		StringBuffer out = new StringBuffer("");
		out.append("content_id[").append(content_id).append("]");
		out.append("content_createtime[").append(content_createtime).append("]");
		out.append("thumbnail_pic[").append(thumbnail_pic).append("]");
		return out.toString();
	}
	
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	public String getBmiddle_pic() {
		return bmiddle_pic;
	}
	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}
	public String getOriginal_pic() {
		return original_pic;
	}
	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}
	public String getContent_id() {
		return content_id;
	}
	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}
	public String getContent_createtime() {
		return content_createtime;
	}
	public void setContent_createtime(String content_createtime) {
		this.content_createtime = content_createtime;
	}
	public String getContent_text() {
		return content_text;
	}
	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}
	public String getThumbnail_pic() {
		return thumbnail_pic;
	}
	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}
	public String getContent_source() {
		return content_source;
	}
	public void setContent_source(String content_source) {
		this.content_source = content_source;
	}
	public ArrayList<MicroBlogUser> getMicroBlogUsers() {
		return microBlogUsers;
	}
	/**
	 * Stores the given list itself, not a copy; null is accepted and repaired by the next
	 * addMicroBlogUser call.
	 */
	public void setMicroBlogUsers(ArrayList<MicroBlogUser> microBlogUsers) {
		this.microBlogUsers = microBlogUsers;
	}

}
