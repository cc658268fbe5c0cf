/*
 * Keeps a capped, newest-first viewing history in a private SharedPreferences file, one key per
 * asset id holding HistoryEntry JSON. recordHistory loads the stored entries, evicts the oldest
 * when the cap is reached and writes the new entry. queryHistory loads the entries and filters
 * them by asset type, and clear empties the file. Both loaders rebuild entries with
 * HistoryEntry.fromJson, drop any that fail, and order the rest through sortByTime.
 */
package com.allavel.user.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.allavel.common.AssetInfo;
import com.allavel.common.ConvertUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PlaybackReporter {

   private static PlaybackReporter instance = new PlaybackReporter();

   public static PlaybackReporter getInstance(){
      return instance;
   }
   
   public int maxSize = 100;
   public static String prefsName = "com.allavel.user.history";
   
   private static String logTag = "UserHistoryService";

   private PlaybackReporter(){}
   
   public final void recordHistory(AssetInfo assetInfo, Context context,
         long index, String showtime){
      try {
         HistoryEntry entry = new HistoryEntry(assetInfo, index, showtime);
         SharedPreferences prefs = context.getSharedPreferences(prefsName,
               Context.MODE_PRIVATE);
         Editor editor = prefs.edit();

         // Every stored value is cast to String; a non-string value throws, and the catch below
         // then skips the whole recording.
         Collection<?> c = prefs.getAll().values();
         ArrayList<HistoryEntry> list = new ArrayList<HistoryEntry>();
         Iterator<?> it = c.iterator();
         while (it.hasNext()) {
            HistoryEntry tmp = HistoryEntry.fromJson((String) it.next());
            if (tmp != null) {
               list.add(tmp);
            }
         }
         list = sortByTime(list);
         HistoryEntry lastOne;
         // With 100 stored entries, the last one after the newest-first sort, which is the oldest,
         // is removed before the put, so the count stays at 100.
         if(list.size() == maxSize){
            lastOne = list.get(list.size() - 1);
            if(lastOne != null){
               editor.remove("" + lastOne.getAssetId());
               editor.commit();
            }   
         }
         // The key is the asset id as text, so recording the same asset again replaces its entry
         // and refreshes its timestamp instead of adding a second entry.
         editor.putString("" + entry.getAssetId(),
               HistoryEntry.toJson(entry));
         editor.commit();
      } catch (Exception e) {
            e.printStackTrace();
      }
   }
   
   public final List<HistoryEntry> queryHistory(Context context, String showTag){
      SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      Editor editor = prefs.edit();
      Collection<?> c = prefs.getAll().values();
      ArrayList<HistoryEntry> list = new ArrayList<HistoryEntry>();
      Iterator<?> it = c.iterator();
      while(it.hasNext()){
         HistoryEntry tmp = HistoryEntry.fromJson((String)it.next());
         if(tmp != null){
            // A null or empty tag returns everything; otherwise the trimmed asset type must start
            // with the tag, so the tag "mov" keeps the type "movie".
            if(showTag == null || showTag.equals("")){
               list.add(tmp);
            }else{
               if(ConvertUtil.NVL(tmp.getAssetType(), "").trim().startsWith(showTag))
                  list.add(tmp);
            }
         }
      }
      
      return sortByTime(list);
   }
   
   public static void clear(Context context){
      SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      Editor editor = prefs.edit();
      editor.clear();
      editor.commit();
   }
   
   private ArrayList<HistoryEntry> sortByTime(ArrayList<HistoryEntry> list){
      if(list != null && list.size() != 0){
         Collections.sort(list, new HistoryTimeComparator(this));
      }
      return list;
   }
}
