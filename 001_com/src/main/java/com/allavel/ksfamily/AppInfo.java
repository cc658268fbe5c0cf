package com.allavel.ksfamily;

import java.io.Serializable;

/**
 * One app of the family list, or this app itself for the about, help and update screens. The
 * name and the logo URL are read under two names each (getName/getAppName, getIconUrl).
 * Status: 0 not installed, 1 installed, 2 update available.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String packageName;
	private String appName;
	private int versionCode;
	private String versionName;
	private String appLogo;
	private String description;
	private String updateInfo;
	private String downloadUrl;
	private String sinaWeiboId;
	private String sinaWeiboKeyword;
	private String firmware;
	private String downloadPage;
	private String remark;
	private int status;
	private int icon;
	private String partner;
	private String activationCode;

	public void setId(long id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getName() {
		return appName;
	}

	public void setName(String name) {
		this.appName = name;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getIconUrl() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setSinaWeiboId(String sinaWeiboId) {
		this.sinaWeiboId = sinaWeiboId;
	}

	public void setSinaWeiboKeyword(String sinaWeiboKeyword) {
		this.sinaWeiboKeyword = sinaWeiboKeyword;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public void setDownloadPage(String downloadPage) {
		this.downloadPage = downloadPage;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getActivationCode() {
		return activationCode;
	}
}
