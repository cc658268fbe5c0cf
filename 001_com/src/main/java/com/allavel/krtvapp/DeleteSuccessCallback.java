/*
 * After a successful delete, shows a toast, reloads the favorites through syncFavorites and makes
 * the row selection controls visible again.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DeleteSuccessCallback extends SuccessCallback {
	
	final MyViewsActivity activity;
	
	DeleteSuccessCallback(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
				
			Toast.makeText(context, "追剧删除成功!", Toast.LENGTH_SHORT).show();
				
		activity.syncFavorites();
	
   	    activity.setSelectionVisibility(View.VISIBLE);
	}
}
