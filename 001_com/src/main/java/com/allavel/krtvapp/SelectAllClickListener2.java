/*
 * Toggles actionType between 0 and 1 and changes the button's image, padding and text to match. It
 * then reloads the favorites, clears the selection and unticks select-all.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

final class SelectAllClickListener2 implements View.OnClickListener {
	
	final MyViewsActivity activity;
	
	SelectAllClickListener2(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Button button = (Button)view;
		
		if(activity.actionType == 0) {
			button.setBackgroundResource(R.drawable.favorite_update);
			button.setPadding(40, 0, 0, 0);
			button.setText("连载中");
			activity.actionType = 1;
	    } else {
	    	button.setBackgroundResource(R.drawable.favorite_all);
	    	button.setPadding(0, 0, 40, 0);
	    	button.setText("全部");
	    	activity.actionType = 0;
	    }

	    activity.syncFavorites();
		
		// The selection is cleared before cbxall is unticked, so if cbxall was ticked,
		// SelectAllCheckListener sees an empty selection and disables the delete button.
		activity.selectedItems.clear();
		
		CheckBox checkBox = (CheckBox)activity.findViewById(R.id.cbxall);
		checkBox.setChecked(false);
	}
}
