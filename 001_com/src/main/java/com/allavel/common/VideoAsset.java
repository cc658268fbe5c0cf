/*
 * Holds the metadata of one video asset or episode in mutable fields that default to empty strings
 * or zero and are filled through setters. Many setters have String overloads that parse a number
 * and silently keep the old value on bad input. The type, assetIdX and assetName fields drive two
 * label builders: getDisplayName fetches a parent asset through VideoAssetMap to prefix its name,
 * while getShortDisplayName uses only this object's own fields. Instances are Serializable and
 * clone into shallow copies, which is enough because every field is a primitive or an immutable
 * String.
 */
package com.allavel.common;

import android.app.Application;

import java.io.Serializable;

public class VideoAsset implements Cloneable, Serializable {
	private static final long serialVersionUID = -2072574083677171949L; 
	private String imageUrl = "";
	private String bigImageUrl = "";
	private String assetType = "";
	private String assetName = "";
	private String assetCode = "";
	private long assetId = 0; //父节点Id
	private long assetIdX = 0; //子节点idx
	private String assetKey = "";
	private String assetDescription = "";
	private String assetDirector = "";
	private String assetActor = "";
	private int assetYear = 0;
	private String category = "";
	private String assetSource = "";
	private String assetSourceCode = "";
	private long itemId = 0;
	private String origin = "";
	private String showTime = "";
	private String type = "0";//0:父节点
	private int finished = 0;
	private int total = 0;//集数
	private String assetPinyin = "";
	private String updateinfo = "";
	/**
	 * Starts at -1 rather than 0, unlike the other numeric fields, and setVote takes only a
	 * double, with no String overload.
	 */
	private double vote = -1;
	private int score = 0;
	private String listinfo = "";
	private String smallPhotoImageUrl = "";
	private double imdbscore;
	private long topcount;
	private long clickTotal;
	
	public long getClickTotal() {
		return clickTotal;
	}
	/**
	 * Parses the text as a long; for null, non-numeric or out-of-range text the exception is
	 * swallowed and clickTotal keeps its previous value, so "abc" leaves a fresh object at 0.
	 */
	public void setClickTotal(String clickTotalStr) {
		try {
			this.clickTotal = Long.parseLong(clickTotalStr);
		} catch (Exception e) {			
		}		
	}
	public String getListinfo() {
		return listinfo;
	}
	public void setListinfo(String listinfo) {
		this.listinfo = listinfo;
	}
	public String getUpdateinfo() {
		return updateinfo;
	}
	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}
	public double getImdbscore() {
		return imdbscore;
	}
	public void setImdbscore(double imdbscore) {
		this.imdbscore = imdbscore;
	}
	public long getTopcount() {
		return topcount;
	}
	public void setTopcount(long topcount) {
		this.topcount = topcount;
	}
	public String getSmallPhotoImageUrl() {
		return smallPhotoImageUrl;
	}
	public void setSmallPhotoImageUrl(String smallPhotoImageUrl) {
		this.smallPhotoImageUrl = smallPhotoImageUrl;
	}
	public void setAssetSource(String asetSource){
		this.assetSource = asetSource;
	}
	public String getAssetSource(){
		return assetSource;
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getAssetYear() {
		return assetYear;
	}
	/**
	 * Same parse-or-keep rule as the other String setters: "2012" sets 2012, while "" or null
	 * leaves assetYear unchanged.
	 */
	public void setAssetYear(String assetYearStr) {
		try {
			this.assetYear = Integer.parseInt(assetYearStr);
		} catch (Exception e) {			
		}		
	}
	public void setAssetYear(int assetYear){
		this.assetYear = assetYear;
	}
	
	public String getAssetDirector() {
		return assetDirector;
	}
	public void setAssetDirector(String assetDirector) {
		this.assetDirector = assetDirector;
	}
	public String getAssetActor() {
		return assetActor;
	}
	public void setAssetActor(String assetActor) {
		this.assetActor = assetActor;
	}
	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}
	public String getImageUrl(){
		return imageUrl;
	}
	
	public void setAssetName(String assetName){
		this.assetName = assetName;
	}
	public String getAssetName(){
		return assetName;
	}
	
	public void setAssetCode(String assetCode){
		this.assetCode = assetCode;
	}
	public String getAssetCode(){
		return assetCode;
	}
	
	public void setAssetDescription(String assetDescription){
		this.assetDescription = assetDescription;
	}
	public String getAssetDescription(){
		return assetDescription;
	}
	public void setAssetId(long assetId){
		this.assetId = assetId;
	}
	/**
	 * Unparseable input such as "12a" leaves assetId at its old value instead of resetting it,
	 * which matters because getDisplayName uses it for the parent lookup.
	 */
	public void setAssetId(String assetIdStr) {
		try {
			this.assetId = Long.parseLong(assetIdStr);
		} catch (Exception e) {			
		}
	}

	public long getAssetId(){
		return assetId;
	}
	
	public void setAssetType(String assetType){
		this.assetType = assetType;
	}
	public String getAssetType(){
		return assetType;
	}
	
	/**
	 * Shallow copy from Object.clone; since the class implements Cloneable the catch branch is not
	 * reached in practice, and the copy shares only immutable Strings with this object.
	 */
	public Object clone(){
		VideoAsset videoAsset = null;
		try { 
        	videoAsset = (VideoAsset)super.clone(); 
		} catch(CloneNotSupportedException e) { 
			e.printStackTrace(); 
		} 
		return videoAsset;
	}
	public void setAssetSourceCode(String assetSourceCode) {
		this.assetSourceCode = assetSourceCode;
	}
	public String getAssetSourceCode() {
		return assetSourceCode;
	}
	
	
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public void setItemId(String itemId) {
		try {
			this.itemId = Long.parseLong(itemId);
		} catch (Exception e) {			
		}
	}
	public long getItemId() {
		return itemId;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getOrigin() {
		return origin;
	}
	public void setAssetIdX(long assetIdX) {
		this.assetIdX = assetIdX;
	}
	public void setAssetIdX(String assetIdXStr) {
		try {
			this.assetIdX = Long.parseLong(assetIdXStr);
		} catch (Exception e) {			
		}		
	}
	public long getAssetIdX() {
		return assetIdX;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setAssetKey(String key) {
		this.assetKey = key;
	}
	public String getAssetKey() {
		return assetKey;
	}
	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}
	public String getBigImageUrl() {
		return bigImageUrl;
	}
	public String getDisplayName(Application context){
		
		// trim is called at once, so assetName must be non-null; this trimmed name is the result
		// whenever no branch below replaces it.
		String displayName = getAssetName().trim();
		// The asset found for this object's assetId and assetType supplies the parent name; when
		// none is returned, types "11" and "13" use the fixed placeholder below, while types "12"
		// and "15" keep the trimmed own name.
		VideoAsset videoAsset = VideoAssetMap.instance().getAsset(
				getAssetId(), getAssetType(), context);
		
		String parentAssetName = "暂缺片名";
		if(videoAsset != null){
			parentAssetName = videoAsset.getAssetName();
		}
	
			// Example: type "11", assetIdX 3 and parent name "A" give "A 第3集"; with assetIdX 0 the
			// untrimmed own name is returned instead.
			if(getAssetType().equals("11") || getAssetType().equals("13")){
				if(getAssetIdX() > 0){
					displayName = parentAssetName + " 第" + getAssetIdX() + "集";
				}else{
					displayName = getAssetName();
				}
			}else if(getAssetType().equals("12")){
				if (videoAsset != null) {
					if ((getAssetIdX()) > 0) {
						// Only an empty own name falls back to the parent name, a space and
						// showTime; a non-empty own name is used alone.
						if (this.getAssetName()==null||"".equals(this.getAssetName())) {
							displayName = parentAssetName + " " + getShowTime();
						} else {
							displayName = this.getAssetName();
						}
					}
				}
			} else if(getAssetType().equals("15")){
				if (videoAsset != null) {
					if ((getAssetIdX()) > 0) {
						// Example with parent "A" and assetIdX 2: an empty own name gives "A 2",
						// and own name "Intro" gives "A 2:Intro".
						if(displayName!=null&&displayName.length()==0){
							displayName = parentAssetName + " " + (getAssetIdX());
						}else{
							displayName = parentAssetName + " " + (getAssetIdX()) + ":" + displayName;
						}
						
					}
				}
			}
			
		return displayName;
	}
	
	public String getShortDisplayName(Application context){
		
		// Unlike getDisplayName, no parent lookup is done, so the context argument is unused and
		// the result depends only on this object's fields.
		String displayName = getAssetName().trim();			
	
			if (getAssetType().equals("11") || getAssetType().equals("13")) {
				if (getAssetIdX() > 0) {
					// Example: assetIdX 5 gives "第5集".
					displayName = "第" + getAssetIdX() + "集";
				} else {
					displayName = getAssetName();
				}
			} else if (getAssetType().equals("12")) {
				if ((getAssetIdX()) > 0) {
					// For type "12" with a positive assetIdX, showTime wins when it is present;
					// otherwise the untrimmed own name is used.
					if (this.getShowTime()==null||"".equals(this.getShowTime())) {
						displayName = getAssetName();
					} else {
						displayName = getShowTime();
					}
				}
			} else if(getAssetType().equals("15")){
				if ((getAssetIdX()) > 0) {
					// Example: assetIdX 2 and name "Intro" give "2:Intro", and an empty name gives
					// "2:".
					displayName = getAssetIdX() + ":" + displayName;
				}
			}
			
		return displayName;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	
	/**
	 * True only for the exact string "0", which is also the default, so a fresh object counts as a
	 * parent; a null type set through setType would throw here.
	 */
	public boolean isParentAsset(){
		if(type.equals("0")){
			return true;
		}else{
			return false;
		}
	}
	public int getFinished() {
		return finished;
	}
	/**
	 * As with the other String setters, a failed parse keeps the previous finished count.
	 */
	public void setFinished(String finishedStr) {
		try {
			this.finished = Integer.parseInt(finishedStr);
		} catch (Exception e) {			
		}
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(String totalStr) {
		try {
			this.total = Integer.parseInt(totalStr);
		} catch (Exception e) {			
		}
	}
	public void setAssetPinyin(String assetPinyin) {
		this.assetPinyin = assetPinyin;
	}
	public String getAssetPinyin() {
		return assetPinyin;
	}
	public void setVote(double vote) {
		this.vote = vote;
	}
	public double getVote() {
		return vote;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setScore(String scoreStr) {
		try {
			this.score = Integer.parseInt(scoreStr);
		} catch (Exception e) {			
		}
	}
	public int getScore() {
		return score;
	}
	public int getTranslate() {
		return score;
	}
		
}
