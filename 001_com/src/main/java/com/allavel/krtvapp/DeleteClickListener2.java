/*
 * Marks the delete button as selected and opens dialog 1, but only when the history list adapter
 * exists and has at least one row.
 */
package com.allavel.krtvapp;

import android.view.View;

final class DeleteClickListener2 implements View.OnClickListener {
	
	final MyHistoryActivity activity;
	
	DeleteClickListener2(MyHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) { 
		if(activity.getListAdapter() != null && activity.getListAdapter().getCount() > 0) {
			activity.deleteButton.setBackgroundResource(R.drawable.favorite_delete_sel);
			activity.showDialog(1);
		}
	}
}
