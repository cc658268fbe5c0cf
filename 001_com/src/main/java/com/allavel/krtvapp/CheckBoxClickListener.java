/*
 * Keeps the asset screen's selection map in step with one row's checkbox, keyed by that row's task
 * id. After each change it refreshes the delete button and the select-all label from the map's
 * size.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.CheckBox;

import com.allavel.common.VideoDownloadTask;

final class CheckBoxClickListener implements View.OnClickListener {
	final NewDownAssetActivity.AssetListAdapter adapter;
	final VideoDownloadTask task;
	
	CheckBoxClickListener(NewDownAssetActivity.AssetListAdapter adapter, VideoDownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public final void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		if (checkBox.isChecked()) {
			// Checking a box stores the task under its id, so checking the same row again only
			// overwrites the same entry.
			adapter.activity.selectedAssets.put(task.getTaskId(), task);
		} else {
			adapter.activity.selectedAssets.remove(Long.valueOf(task.getTaskId()));
		}
		// Delete stays enabled only while at least one task is selected, so a click on it never
		// has an empty selection to act on.
		if (adapter.activity.selectedAssets.size() == 0) {
			adapter.activity.deleteButton.setEnabled(false);
		} else {
			adapter.activity.deleteButton.setEnabled(true);
        }
		if (adapter.activity.selectedAssets.size() > 0) {
			adapter.activity.selectAllButton.setText(adapter.activity.getString(R.string.newdown_selected_opposite));
		} else {
			adapter.activity.selectAllButton.setText(adapter.activity.getString(R.string.newdown_selectedall));
		}
	}
}
