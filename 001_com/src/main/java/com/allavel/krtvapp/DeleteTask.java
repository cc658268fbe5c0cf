/*
 * Copies every asset in the activity's selectedItems map into an array, clears the selection and
 * removes those assets from favorites through AttentionPrefs, under the app's appcode string.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Iterator;
import java.util.Map;

final class DeleteTask extends ApiTask {
        
	final MyViewsActivity activity;
	
    DeleteTask(MyViewsActivity activity) {
    	this.activity = activity;
    }

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		Asset favorites[] = new Asset[activity.selectedItems.size()];
		int i=0;

		// The array has the map's size and i advances once per key, so each slot matches one entry
		// in iteration order.
		for(Iterator it = activity.selectedItems.keySet().iterator();it.hasNext();){
			String key = (String)it.next();
			if(activity.selectedItems.containsKey(key))
				favorites[i] = (Asset)activity.selectedItems.get(key);
			i++;
		}

		    if(favorites.length == activity.selectedItems.size())
		       activity.selectedItems.clear();
		
			   AttentionPrefs.getInstance();
			   AttentionPrefs.removeFavorites(activity.getString(R.string.appcode), context, favorites);

			return 0;
	}
}
