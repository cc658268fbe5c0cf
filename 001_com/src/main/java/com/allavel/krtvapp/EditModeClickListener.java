/*
 * Switches MyViewsActivity between "list" and "del" modes, swapping the delete button image and
 * showing the row selection controls only in "del". Nothing happens while the list adapter is
 * missing or empty.
 */
package com.allavel.krtvapp;

import android.view.View;

final class EditModeClickListener implements View.OnClickListener {
	
	final MyViewsActivity activity;
	
	EditModeClickListener(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if(activity.getListAdapter() != null && activity.getListAdapter().getCount() > 0) {
			int mode = View.GONE;
			// Any mode other than exactly "list" switches back to "list".
			if(activity.mode.equals("list")) {
				activity.favoriteDeleteButton.setBackgroundResource(R.drawable.favorite_delete_sel);
				activity.mode = "del";
				mode = View.VISIBLE;
			} else {
				activity.favoriteDeleteButton.setBackgroundResource(R.drawable.favorite_delete_nor);
				activity.mode = "list";
				mode = View.GONE;
			}
			
			activity.setSelectionVisibility(mode);
		}
	}
}
