/*
 * Handles the select-all checkbox: pushes its state to every row checkbox, to the selectedItems
 * map and to the delete button.
 */
package com.allavel.krtvapp;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.allavel.common.Asset;

final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final MyViewsActivity activity;
	
	SelectAllCheckListener(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// An untick reaches the rows only when everything was selected. So when ItemCheckListener
		// unticks select-all after one row is cleared, the other rows stay checked.
		if (isChecked || activity.selectedItems.size() == activity.favorites.size()) {
			for(int i = 0; i < activity.checkBoxes.size(); i++) {
				CheckBox box = (CheckBox)activity.checkBoxes.get(i);
				box.setChecked(isChecked);
			}
		}

		if (isChecked) {
			MyViewsActivity.ListOwner listAdapter = (MyViewsActivity.ListOwner) activity.getListAdapter();
			for (int i = 0; i < listAdapter.getCount(); i++) {
				Asset favorite = listAdapter.getItem(i);
				activity.selectedItems.put("" + favorite.getAssetId(), favorite);
			}

			activity.deleteButton.setEnabled(true);
		} else {
			if (activity.selectedItems.size() == 0) {
				activity.deleteButton.setEnabled(false);
			} else if (activity.selectedItems.size() == activity.favorites.size()) {
				// Calling setChecked on the rows does not fire their click listeners, so a full
				// untick empties the map here instead.
				activity.selectedItems.clear();
			}
		}
	}
}
