/*
 * Keeps the activity's selectedItems map in step with one row's checkbox, keyed by the asset id as
 * a string. It then enables the delete button only while something is selected and updates the
 * select-all checkbox.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.CheckBox;

import com.allavel.common.Asset;

final class ItemCheckListener implements View.OnClickListener {

		final MyViewsActivity.ListOwner adapter;
		final Asset asset;
	
		ItemCheckListener(MyViewsActivity.ListOwner adapter, Asset asset){
			this.adapter = adapter;
			this.asset = asset;
		}
		
		@Override
		public final void onClick(View v) {
			CheckBox checkBox = (CheckBox)v;
			if(checkBox.isChecked()) {
				adapter.owner.selectedItems.put(""+asset.getAssetId(), asset);
			} else {
				adapter.owner.selectedItems.remove(""+asset.getAssetId());		
			}
					
			if(adapter.owner.selectedItems.size() == 0)
				adapter.owner.deleteButton.setEnabled(false);
			else
				adapter.owner.deleteButton.setEnabled(true);
					
			// Select-all is ticked when the selection count equals the favorites count, for
			// example 3 of 3. Any smaller count unticks it.
			if(adapter.owner.selectedItems.size() < adapter.owner.favorites.size())	{
				checkBox = (CheckBox)adapter.owner.findViewById(R.id.cbxall);
				checkBox.setChecked(false);
			} else if(adapter.owner.selectedItems.size() == adapter.owner.favorites.size()) {
				checkBox = (CheckBox)adapter.owner.findViewById(R.id.cbxall);
				checkBox.setChecked(true);
			}
		}
}
