/*
 * Holds one player app's package name, app name, icon and lable, and converts the three text
 * fields to and from a JSON object keyed "appname", "packagename" and "lable"; the icon is never
 * part of the JSON.
 */
package com.allavel.common.entity;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerApk {

  private String packageName;
  
  private String appName;
  
  private Drawable appIcon;
  
  private String lable;

  public Drawable getAppIcon() {
    return appIcon;
  }

  public String getAppName() {
    return appName;
  }

  public String getLable() {
    return lable;
  }

  public String getPackageName() {
    return packageName;
  }

  /**
   * Builds and returns a new instance instead of filling this one. A missing key or malformed
   * input raises JSONException, and then the method returns null rather than a partly filled
   * object.
   */
  public PlayerApk json2Player(String json) {
    PlayerApk entity = new PlayerApk();
    try {
      JSONObject obj = new JSONObject(json);
      entity.setAppName(obj.getString("appname"));
      entity.setPackageName(obj.getString("packagename"));
      entity.setLable(obj.getString("lable"));
    } catch (JSONException e) {
      entity = null;
    }
    return entity;
  }
  
  /**
   * Pretty-prints with four-space indentation; if building the JSON fails, the initial empty
   * string is returned.
   */
  public String playerEntity2String() {
    JSONObject obj = new JSONObject();
    String jsonStr = "";
    try {
      obj.put("appname", getAppName());
      obj.put("packagename", getPackageName());
      obj.put("lable", getLable());
      jsonStr = obj.toString(4);
    } catch (JSONException e) {
    }
    return jsonStr;
  }
    
  public void setAppIcon(Drawable appIcon) {
    this.appIcon = appIcon;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setLable(String lable) {
    this.lable = lable;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
