/*
 * Holds one recommended video asset together with the profile of the user who recommended it, and
 * builds such records from given values, from a VideoAsset, or from a JSON object. The JSON path
 * creates an empty instance with the no-argument constructor, fills it through the setters, and
 * returns null as soon as a required key is missing or has the wrong type, so callers must check
 * for null. Text that can hold titles or user input is passed through StringUtils2.decode with the
 * charset name GBK before it is stored. Ids, counts, URLs and times are stored as read.
 */
package com.allavel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微友推荐电影信息类
 */
public class RecommendAsset4Wy {
	/**
	 * Only the JSON factory sets this id. Neither value constructor assigns it, so records built
	 * by them keep 0.
	 */
	private long   id;
	/**
	 * A field with an initial value ("" or 0) keeps that value when no constructor or parser step
	 * assigns it. A field without one stays null or 0.
	 */
	private long   assetId=0;
	private long   assetIdx;
	private String assetKey="";
	private String assetName="";
	private String asseType="";
	private String bigImageUrl="";
	private String category;
	private int    finished;
	private String imageUrl="";
	private int    ipad;
	private String recommendContent;
	private String showTime;
	private int    total;
	private String userName;
	private String userPhoto;
	private String nickName;
	private String sex;
	private String birthday;
	private String area;
	private String profession;
	private String signature;
	private String assetItemid="";
	// 推荐时间
	private String recommendTime;
	/**
	 * Starts at 0 and changes only through setVote, which the JSON factory calls with the number
	 * under "vote".
	 */
	private double vote = 0;
	private int actionType;
	private int voteType;
	private String anotherName;
	//来源
	private String origin = "";
	
	public RecommendAsset4Wy() {
		
	}
	
	/**
	 * Copies the listed values unchanged. The id, the profile fields, vote, actionType, voteType,
	 * recommendTime and anotherName keep their defaults, and origin stays "".
	 */
	public RecommendAsset4Wy(long assetId, long assetIdx, String assetItemid,
			String assetKey, String assetName, String asseType,
			String bigImageUrl, String category, int finished,
			String imageUrl, int ipad, String recommendContent,
			String showTime, int total, String userName,
			String userPhoto) {
		
		super();
		this.assetId = assetId;
		this.assetIdx = assetIdx;
		this.assetItemid = assetItemid;
		this.assetKey = assetKey;
		this.assetName = assetName;
		this.asseType = asseType;
		this.bigImageUrl = bigImageUrl;
		this.category = category;
		this.finished = finished;
		this.imageUrl = imageUrl;
		this.ipad = ipad;
		this.recommendContent =  recommendContent;
		this.showTime = showTime;
		this.total = total;
		this.userName = userName;
		this.userPhoto = userPhoto;
	}

	/**
	 * Copies asset data from videoAsset but takes the name from the assetName argument, not from
	 * the asset. The item id is turned into text with String.valueOf. ipad, userName and userPhoto
	 * are not set, so they stay 0 or null.
	 */
	public RecommendAsset4Wy(VideoAsset videoAsset,String motion,String assetName) {
		
		super();
		this.assetId = videoAsset.getAssetId();
		this.assetIdx = videoAsset.getAssetIdX();
		this.assetItemid = String.valueOf(videoAsset.getItemId());
		this.assetKey = videoAsset.getAssetKey();
		this.assetName = assetName;
		this.asseType = videoAsset.getAssetType();
		this.bigImageUrl = videoAsset.getBigImageUrl();
		this.category = videoAsset.getCategory();
		this.finished = videoAsset.getFinished();
		this.imageUrl = videoAsset.getImageUrl();
		// The recommendation text is motion followed directly by the name, with no separator
		// added. For example, motion "A " and name "B" give "A B".
		this.recommendContent =  motion+assetName;
		this.showTime = videoAsset.getShowTime();
		this.total = videoAsset.getTotal();
	}
	
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAssetId() {
		return assetId;
	}

	public void setAssetId(long assetId) {
		this.assetId = assetId;
	}

	public long getAssetIdx() {
		return assetIdx;
	}

	public void setAssetIdx(long assetIdx) {
		this.assetIdx = assetIdx;
	}

	public String getAssetKey() {
		return assetKey;
	}

	public void setAssetKey(String assetKey) {
		this.assetKey = assetKey;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getAsseType() {
		return asseType;
	}

	public void setAsseType(String asseType) {
		this.asseType = asseType;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getIpad() {
		return ipad;
	}

	public void setIpad(int ipad) {
		this.ipad = ipad;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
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
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getRecommendContent() {
		return recommendContent;
	}

	public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}
	
	public String getAssetItemid() {
		return assetItemid;
	}

	public void setAssetItemid(String assetItemid) {
		this.assetItemid = assetItemid;
	}

	public String getRecommendTime() {
		return recommendTime;
	}

	public void setRecommendTime(String recommendTime) {
		this.recommendTime = recommendTime;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public double getVote() {
		return vote;
	}

	public void setVote(double vote) {
		this.vote = vote;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getVoteType() {
		return voteType;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	public String getAnotherName() {
		return anotherName;
	}

	public void setAnotherName(String anotherName) {
		this.anotherName = anotherName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Returns a filled record, or null when any required key is absent or of an incompatible type.
	 * The org.json getters used here throw JSONException in that case, and the catch below drops
	 * the whole parse.
	 */
	public static RecommendAsset4Wy getRecommendAssetByJsonObj(JSONObject json) {
		RecommendAsset4Wy recommendAsset = new RecommendAsset4Wy();
		try {
			recommendAsset.setId(json.getLong("id"));
			recommendAsset.setAssetId(json.getLong("assetId"));
			recommendAsset.setAssetName(StringUtils2.decode(json.getString("assetName"), "GBK"));
			// The alternate name is optional. Any exception while reading or decoding
			// "anothername" is swallowed, anotherName stays null, and parsing goes on.
			try {
				recommendAsset.setAnotherName(StringUtils2.decode(json.getString("anothername"), "GBK"));
			} catch (Exception e) {
			}
			recommendAsset.setAsseType(json.getString("assetType"));
			recommendAsset.setTotal(json.getInt("total"));
			recommendAsset.setAssetKey(json.getString("assetKey"));
			recommendAsset.setBigImageUrl(json.getString("bigImageUrl"));
			recommendAsset.setImageUrl(json.getString("imageUrl"));
			recommendAsset.setCategory(StringUtils2.decode(json.getString("category"), "GBK"));
			recommendAsset.setFinished(json.getInt("finished"));
			recommendAsset.setIpad(json.getInt("ipad"));
			// The user name is read from the "userId" key.
			recommendAsset.setUserName(StringUtils2.decode(json.getString("userId"), "GBK"));
			recommendAsset.setNickName(StringUtils2.decode(json.getString("nickName"), "GBK"));
			recommendAsset.setSex(StringUtils2.decode(json.getString("sex"),"GBK"));
			recommendAsset.setBirthday(StringUtils2.decode(json.getString("birthday"),"GBK"));
			// Joins the decoded province and county with one space, so "P" and "C" give "P C".
			// Both keys are required.
			recommendAsset.setArea(StringUtils2.decode(json.getString("province"),"GBK") 
					+ " " + StringUtils2.decode(json.getString("county"),"GBK"));
			recommendAsset.setProfession(StringUtils2.decode(json.getString("profession"),"GBK"));
			recommendAsset.setSignature(StringUtils2.decode(json.getString("signature"),"GBK"));
			// The key is spelled "assetitemId" in lower case here, and the item id is stored as a
			// string.
			recommendAsset.setAssetItemid(json.getString("assetitemId"));
			recommendAsset.setUserPhoto(json.getString("userPhoto"));
			recommendAsset.setRecommendContent(StringUtils2.decode(json.getString("recommendContent"), "GBK"));
			// The value is read with getInt and widened to the long field.
			recommendAsset.setAssetIdx(json.getInt("idx"));
			recommendAsset.setActionType(json.getInt("actionType"));
			recommendAsset.setVoteType(json.getInt("voteType"));
			recommendAsset.setShowTime(json.getString("showTime"));
			recommendAsset.setRecommendTime(json.getString("recommendTime"));
			recommendAsset.setVote(json.getDouble("vote"));
			recommendAsset.setOrigin(StringUtils2.decode(json.getString("origin"), "GBK"));
		} catch (JSONException e) {
			// A partly filled record is thrown away rather than returned.
			return null;
		}	
		return recommendAsset;
	}	
}
