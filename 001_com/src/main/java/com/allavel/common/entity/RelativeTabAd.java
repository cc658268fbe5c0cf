/*
 * Plain data holder for one entry that is flagged as an ad or not and carries the ad's id, name,
 * image, target URL, price, type and download state. Each field is read and written through its
 * own getter and setter with no checks.
 */
package com.allavel.common.entity;

public class RelativeTabAd {
	// 是否是广告
	private boolean isAd = false;
	//广告编号
	private String adid = null;
	//广告名称
	private String adname = null;
	//广告图片
	private String adimage = null;
	//广告图片的跳转地址
	private String adurl = null;
	//广告的价格
	private String adprice = null;
	//广告类型
	private int adtype = 0;
	//广告是否已下载
	private int addownload = -1;
	
	/**
	 * Returns -1 until setAddownload is called, since the field starts at -1 rather than 0.
	 */
	public int getAddownload() {
		return addownload;
	}
	public String getAdid() {
		return adid;
	}
	public String getAdimage() {
		return adimage;
	}
	public String getAdname() {
		return adname;
	}
	public String getAdprice() {
		return adprice;
	}
	public int getAdtype() {
		return adtype;
	}
	public String getAdurl() {
		return adurl;
	}
	public boolean isAd() {
		return isAd;
	}
	public void setAd(boolean isAd) {
		this.isAd = isAd;
	}	
	public void setAddownload(int addownload) {
		this.addownload = addownload;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}
	public void setAdname(String adname) {
		this.adname = adname;
	}
	public void setAdprice(String adprice) {
		this.adprice = adprice;
	}
	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}	

}
