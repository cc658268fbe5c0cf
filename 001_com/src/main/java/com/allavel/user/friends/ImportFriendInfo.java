/*
 * Serializable holder for one phone contact matched against app accounts, with a parser that
 * builds a list of these from a JSON array string. contactName and phoneNumber are required for
 * each entry, while loginName, status and userPhoto are read only when present.
 */
package com.allavel.user.friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从手机通信录导入联系人信息类
 */
public class ImportFriendInfo implements Serializable{
	private String contactName;// 联系人姓名
    private String loginName;//跟用途互动相匹配的账号名称
    private String phoneNumber;//联系人电话号码
    /**
     * When an entry has no status, "-1" is kept.
     */
    private String status = "-1";//跟用途互动账号的邀请状态
    private String userPhoto;//用户头像信息
    
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	
    /**
     * 将json的字符串数组解析成list列表
     * @param arrayStr
     * @return
     */
	public static List<ImportFriendInfo> getImportFriendList4JsonArray(String arrayStr){
		// Never returns null. Input that is not valid JSON gives an empty list, and a null
		// arrayStr gives an empty list as well.
		List<ImportFriendInfo> list = new ArrayList<ImportFriendInfo>();
		if(arrayStr == null){
			return list;
		}
		try{
			// Text that is not a JSON array throws here, and the outer catch returns the
			// still-empty list.
			JSONArray jsonArray = new JSONArray(arrayStr);
			for(int i=0;i<jsonArray.length();i++){
				ImportFriendInfo importFriendInfo = new ImportFriendInfo();
				JSONObject jsonObject;
				try {
					// A non-object element or one missing contactName or phoneNumber ends parsing,
					// keeping earlier entries only: a bad third of five gives two.
					jsonObject = jsonArray.getJSONObject(i);
					importFriendInfo.setContactName(jsonObject.getString("contactName"));
					importFriendInfo.setPhoneNumber(jsonObject.getString("phoneNumber"));
					if(jsonObject.has("loginName")){
						importFriendInfo.setLoginName(jsonObject.getString("loginName"));
					}
					if(jsonObject.has("status")){
						importFriendInfo.setStatus(jsonObject.getString("status"));
					}
					if (jsonObject.has("userPhoto")){
						importFriendInfo.setUserPhoto(jsonObject.getString("userPhoto"));
					}
					list.add(importFriendInfo);
				} catch (JSONException e) {
		        	break;
				}
			}
		}catch(JSONException e){
		}
		return list;
	}
}
