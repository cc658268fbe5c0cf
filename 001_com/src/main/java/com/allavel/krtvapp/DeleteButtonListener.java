package com.allavel.krtvapp;

import android.view.View;
import android.widget.Toast;

/**
 * deleteSelectedFavorites runs only with at least one selected item. Otherwise a toast asks the user to
 * choose.
 */
final class DeleteButtonListener implements View.OnClickListener {
		
	final MyViewsActivity activity;
	
	DeleteButtonListener(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.selectedItems != null && activity.selectedItems.size() > 0) {
			MyViewsActivity.deleteSelectedFavorites(activity);
		} else {
			Toast.makeText(activity.activity, "请选择要删除的资产", Toast.LENGTH_SHORT).show();
		}
	}
}
