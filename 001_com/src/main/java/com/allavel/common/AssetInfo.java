/*
 * Holds one media asset's fields as AssetListSaxHandler fills them, with numeric fields also
 * settable from raw text and display strings built from the asset type code. The numeric setters
 * that take a String parse it and keep the previous value when parsing fails. getDisplayName also
 * looks up the parent record in AssetCache, which can start a search request, while
 * getDisplayTitle uses only this object's fields. Every field is a primitive or a String, so the
 * shallow copy made by clone shares nothing mutable with its source.
 */
package com.allavel.common;

import android.app.Application;

import java.io.Serializable;

public final class AssetInfo implements Serializable, Cloneable {
    private long assetId = 0;
    private String assetName = "";
    private String assetType = "";
    private String category = "";
    private String introduction = "";
    private long itemId = 0;
    private String key = "";
    private String personnel1 = "";
    private String personnel2 = "";
    private String pinyin = "";
    private String secondaryTitle = "";
    private String showTime = "";
    private long idx = 0;
    private String resourcesCode = "";
    private String resourcesName = "";
    private long numericId = 0;
    private String origin = "";
    private String photoUrl = "";
    private String thumbUrl = "";
    private String smallPhoto = "";
    /**
     * Starts as "0", so a fresh object reports isTypeZero true until setType changes it.
     */
    private String type = "0";
    private int year = 0;
    private int finished = 0;
    private int total = 0;
    private String updateInfo = "";
    private String listInfo = "";
    /**
     * AssetListSaxHandler also stores -1.0 when the vote text fails to parse, so this value stands
     * for no vote.
     */
    private double vote = -1.0d;
    private int score = 0;
    private long updateTime = 0;
    private double rating = 0.0d;
    private String unusedText = "";
    private int unusedCount = -1;

    /**
     * Any parse error, including null, empty or out-of-range text, is swallowed and the old value
     * kept; "abc" leaves numericId at 0 on a new object.
     */
    public final void setNumericId(String numericId2) {
        try {
            this.numericId = Long.parseLong(numericId2);
        } catch (Exception e) {
        }
    }

    public final void setAssetId(String assetId2) {
        try {
            this.assetId = Long.parseLong(assetId2);
        } catch (Exception e) {
        }
    }

    /**
     * Only bare digits parse, since Integer.parseInt rejects "2012 "; text past the int range,
     * such as "3000000000", also leaves year unchanged.
     */
    public final void setYear(String year2) {
        try {
            this.year = Integer.parseInt(year2);
        } catch (Exception e) {
        }
    }

    /**
     * Both display methods use their episode branches only when idx is positive, so unparsable
     * text, which leaves idx at 0, turns those branches off.
     */
    public final void setIdx(String idx2) {
        try {
            this.idx = Long.parseLong(idx2);
        } catch (Exception e) {
        }
    }

    public final void setFinished(String finished2) {
        try {
            this.finished = Integer.parseInt(finished2);
        } catch (Exception e) {
        }
    }

    public final void setTotal(String total2) {
        try {
            this.total = Integer.parseInt(total2);
        } catch (Exception e) {
        }
    }

    public final void setItemId(String itemId2) {
        try {
            this.itemId = Long.parseLong(itemId2);
        } catch (Exception e) {
        }
    }

    public final void setScore(String score2) {
        try {
            this.score = Integer.parseInt(score2);
        } catch (Exception e) {
        }
    }

    public final boolean isTypeZero() {
        return this.type.equals("0");
    }

    public final int getFinished() {
        return this.finished;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setVote(double _vote) {
        this.vote = _vote;
    }

    public final double getVote() {
        return this.vote;
    }

    public final int getScore() {
        return this.score;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final double getRating() {
        return this.rating;
    }

    public final long getNumericId() {
        return this.numericId;
    }

    public final String getResourcesName() {
        return this.resourcesName;
    }

    public final void setResourcesName(String resourcesName2) {
        this.resourcesName = resourcesName2;
    }

    public final String getSmallPhoto() {
        return this.smallPhoto;
    }

    public final void setSmallPhoto(String smallPhoto2) {
        this.smallPhoto = smallPhoto2;
    }

    public final String getAssetType() {
        return this.assetType;
    }

    public final long getAssetId() {
        return this.assetId;
    }

    public final void setAssetType(String sAssetType) {
        this.assetType = sAssetType;
    }

    public final void setAssetId(long lAssetId) {
        this.assetId = lAssetId;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String sType) {
        this.type = sType;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final void setPhotoUrl(String photoUrl2) {
        this.photoUrl = photoUrl2;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    /**
     * Returns the same value as getThumbUrl; the photo URL is not consulted.
     */
    public final String getImageUrl() {
        return this.thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl2) {
        this.thumbUrl = thumbUrl2;
    }

    public final String getAssetName() {
        return this.assetName;
    }

    public final void setAssetName(String assetName2) {
        this.assetName = assetName2;
    }

    public final String getShowTime() {
        return this.showTime;
    }

    public final void setShowTime(String showTime2) {
        this.showTime = showTime2;
    }

    public final long getIdx() {
        return this.idx;
    }

    public final void setIdx(long idx2) {
        this.idx = idx2;
    }

    public final String getIntro() {
        return this.introduction;
    }

    public final void setIntro(String introduction2) {
        this.introduction = introduction2;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key2) {
        this.key = key2;
    }

    public final int getYear() {
        return this.year;
    }

    public final String getListInfo() {
        return this.listInfo;
    }

    public final void setListInfo(String listInfo2) {
        this.listInfo = listInfo2;
    }

    public final String getUpdateInfo() {
        return this.updateInfo;
    }

    public final void setUpdateInfo(String updateInfo2) {
        this.updateInfo = updateInfo2;
    }

    /**
     * Builds a name that can carry the parent record's title, looked up through AssetCache by this
     * object's asset id.
     */
    public final String getDisplayName(Application context) {
        long lAssetId = getAssetId();
        // Starts as the trimmed name, which is what any type not matched below returns.
        String sName = this.assetName.trim();
        // The lookup runs on every call before the type is checked, so a cache miss starts a
        // search even for types that never use the result.
        AssetInfo fullAssetInfo = AssetCache.getInstance().getAssetById(lAssetId, this.assetType, context);
        // Fallback title, kept whenever the lookup returns null.
        String sMoTitle = "暂缺片名";
        if (fullAssetInfo != null) {
            sMoTitle = fullAssetInfo.getAssetName();
        }
        // Types "11" and "13" with idx 3 and parent title "Show" give "Show 第3集"; with idx 0 the
        // untrimmed assetName is returned.
        if (this.assetType.equals("11") || this.assetType.equals("13")) {
            if (this.idx > 0) {
                sName = String.valueOf(sMoTitle) + " 第" + getIdx() + "集";
            } else {
                sName = this.assetName;
            }
        } else if (this.assetType.equals("12")) {
            if (fullAssetInfo != null && this.idx > 0) {
                if (this.assetName == null || "".equals(this.assetName)) {
                    sName = String.valueOf(sMoTitle) + " " + this.showTime;
                } else {
                    sName = this.assetName;
                }
            }
        } else if (this.assetType.equals("15") && fullAssetInfo != null && this.idx > 0) {
            if (sName == null || sName.length() == 0) {
                sName = String.valueOf(sMoTitle) + " " + this.idx;
            } else {
                sName = String.valueOf(sMoTitle) + " " + this.idx + ":" + sName;
            }
        }
        return sName;
    }

    /**
     * Short label with no parent title and no cache lookup.
     */
    public final String getDisplayTitle() {
        String sName = this.assetName.trim();
        // For "11" or "13", idx 5 yields "第5集"; for "12" with positive idx, showTime wins unless
        // it is empty; for "15", idx 2 and name "Pilot" yield "2:Pilot"; otherwise the trimmed
        // name.
        if (this.assetType.equals("11") || this.assetType.equals("13")) {
            if (this.idx > 0) {
                sName = "第" + getIdx() + "集";
            } else {
                sName = this.assetName;
            }
        } else if (this.assetType.equals("12")) {
            if (this.idx > 0) {
                if (this.showTime == null || "".equals(this.showTime)) {
                    sName = this.assetName;
                } else {
                    sName = this.showTime;
                }
            }
        } else if (this.assetType.equals("15") && this.idx > 0) {
            sName = this.idx + ":" + sName;
        }
        return sName;
    }

    public final void setSecondaryTitle(String secondaryTitle2) {
        this.secondaryTitle = secondaryTitle2;
    }

    public final String getSecondaryTitle() {
        return this.secondaryTitle;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final void setOrigin(String sOrigin) {
        this.origin = sOrigin;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category2) {
        this.category = category2;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final void setItemId(long itemId2) {
        this.itemId = itemId2;
    }

    public final String getPersonnel1() {
        return this.personnel1;
    }

    public final void setPersonnel1(String personnel12) {
        this.personnel1 = personnel12;
    }

    public final String getPersonnel2() {
        return this.personnel2;
    }

    public final void setPersonnel2(String personnel22) {
        this.personnel2 = personnel22;
    }

    public final String getResourcesCode() {
        return this.resourcesCode;
    }

    public final void setResourcesCode(String resourcesCode2) {
        this.resourcesCode = resourcesCode2;
    }

    public final void setPinyin(String pinyin2) {
        this.pinyin = pinyin2;
    }

    @Override
    public final Object clone() {
        // The class implements Cloneable, so Object.clone does not throw here and the null branch
        // is not taken for this class.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
