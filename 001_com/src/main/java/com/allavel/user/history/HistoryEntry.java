/*
 * Holds one viewed asset as a history record and converts it to and from a flat JSON string. The
 * AssetInfo constructor copies the asset's fields and stamps the current time, and that time later
 * sets the record's order. toJson writes every field as a quoted string, and fromJson reads the
 * fields back by the same keys, so the two must keep matching key names, including "asseType".
 * PlaybackReporter stores toJson output in preferences and rebuilds records with fromJson.
 */
package com.allavel.user.history;

import com.allavel.common.AssetInfo;

import org.json.JSONObject;

public final class HistoryEntry{
   /* 
    assetId        asset id
    assetName      asset name
    origin         asset origin
    asseType       asset type
    vote           vote
    imageUrl       image url
    bigImageUrl    big image url
    assetKey       asset key*/
   private long   assetId        = 0;
   private String assetName      = "";   
   private String origin         = "";
   private double vote           = 0.0f;
   private String imageUrl       = "";
   private String bigImageUrl    = "";
   private String assetKey     = "";
   private String assetType      = "";
   private long index;
   private String showtime;
   /**
    * Milliseconds since the epoch at construction, or the stored value after fromJson; it stays 0
    * for an entry made with the empty constructor.
    */
   private long timestamp        = 0;
   
   public HistoryEntry(){}
   
   public HistoryEntry(AssetInfo assetInfo, long index, String showtime){
      this.assetId     = assetInfo.getAssetId();
      this.assetName   = assetInfo.getAssetName();
      this.assetType   = assetInfo.getAssetType();
      this.assetKey  = assetInfo.getKey();
      this.vote        = assetInfo.getVote();
      this.imageUrl   = assetInfo.getImageUrl();
      this.bigImageUrl = assetInfo.getPhotoUrl();
      this.origin      = assetInfo.getOrigin();
      this.timestamp   = System.currentTimeMillis();
      
      this.index = index;
      this.showtime = showtime;
   }

   public final long getIndex() {
      return index;
   }

   public final String getShowtime() {
      return showtime;
   }

   public final long getAssetId(){
      return assetId;
   }
   
   public final String getAssetName(){
      return assetName;
   }
   
   public final String getBigImageUrl(){
      return bigImageUrl;
   }
   
   public final String getAssetKey(){
      return assetKey;
   }

   public final String getAssetType(){
      return assetType;
   }
   
   public final long getTimestamp(){
      return timestamp;
   }

   // Escapes a value for use inside a JSON string literal; null stays "null".
   public static String escape(String value){
      if(value == null){
         return "null";
      }
      // JSONObject.quote wraps the value in double quotes and escapes it, and dropping the first
      // and last character leaves only the escaped body, so a"b becomes a\"b and an empty string
      // stays empty.
      String quoted = JSONObject.quote(value);
      return quoted.substring(1, quoted.length() - 1);
   }

   public static String toJson(HistoryEntry entry){
      StringBuffer buffer = new StringBuffer("{");
      // Numbers are written inside quotes too, e.g. "assetId":"42", and fromJson reads them with
      // getLong and getDouble, which parse such numeric strings.
      buffer.append("\"assetId\":\"").append(entry.assetId).append("\",");
      buffer.append("\"assetName\":\"").append(escape(entry.assetName)).append("\",");
      buffer.append("\"origin\":\"").append(escape(entry.origin)).append("\",");
      buffer.append("\"vote\":\"").append(entry.vote).append("\",");
      buffer.append("\"imageUrl\":\"").append(escape(entry.imageUrl)).append("\",");
      buffer.append("\"bigImageUrl\":\"").append(escape(entry.bigImageUrl)).append("\",");
      buffer.append("\"assetKey\":\"").append(escape(entry.assetKey)).append("\",");
      buffer.append("\"asseType\":\"").append(escape(entry.assetType)).append("\",");
      buffer.append("\"index\":\"").append(entry.index).append("\",");
      // A null showtime is written as the text null inside quotes, so fromJson returns the string
      // "null" for it rather than null.
      buffer.append("\"showtime\":\"").append(escape(entry.showtime)).append("\",");
      buffer.append("\"timestamp\":\"").append(entry.timestamp).append("\"");
      buffer.append("}");

      return buffer.toString();
   }
   
   public static HistoryEntry fromJson(String jsonString){
      HistoryEntry entry = new HistoryEntry();
      
      try{
         JSONObject json = new JSONObject(jsonString);
         entry.assetId      = json.getLong("assetId");
         entry.assetName    = json.getString("assetName");
         entry.assetType    = json.getString("asseType");
         entry.assetKey   = json.getString("assetKey");
         entry.imageUrl     = json.getString("imageUrl");
         entry.bigImageUrl  = json.getString("bigImageUrl");
         entry.vote         = json.getDouble("vote");
         entry.origin       = json.getString("origin");
         entry.index = json.getLong("index");
         entry.showtime = json.getString("showtime");
         entry.timestamp    = json.getLong("timestamp");
      }catch(Exception e){
         // Any parse error or missing key ends here, so a partial record is never returned; the
         // caller gets null and has to skip it, as PlaybackReporter's loops do.
         entry = null;
      }      
      
      return entry;
   }
}
