/*
 * Click handler for the edit button on the download screen. When the list has rows, each click
 * toggles between list and delete mode: it flips the button label, the currentTab string and the
 * edit column's visibility, then reattaches the select-all and delete listeners. Clicks on an
 * empty list are ignored.
 */
package com.allavel.krtvapp;

import android.view.View;

final class NewDownActivityHolder implements View.OnClickListener {
	final NewDownServiceActivity activity;
	
	NewDownActivityHolder(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.getListAdapter().getCount() != 0) {
			activity.columnLayout.setVisibility(View.VISIBLE);
			
			String buttonText;
			// The current mode is read from the button's label text, so the label and currentTab
			// must stay in step. Each click flips both together.
			if (activity.editButton.getText().toString().equals(activity.getString(R.string.newdown_edit_lable))) {
				buttonText = activity.getString(R.string.newdown_finish_lable);
			} else {
				buttonText = activity.getString(R.string.newdown_edit_lable);
			}
			activity.editButton.setText(buttonText);
			
			if (activity.currentTab.equals("list")) {
				activity.currentTab = "del";
			} else {
				activity.currentTab = "list";
			}
			int editFlag = buttonText.equals(activity.getString(R.string.newdown_finish_lable)) ? View.VISIBLE : View.GONE;
			
			activity.updateEditColumn(editFlag);

	    	// Each click installs fresh listeners that replace the previous ones. They receive
	    	// this holder to reach the activity.
	    	activity.selectAllButton.setOnClickListener(new SelectAllClickListener(this));

	    	activity.deleteButton.setOnClickListener(new ManageModeClickListener(this));
		}
	}
}
