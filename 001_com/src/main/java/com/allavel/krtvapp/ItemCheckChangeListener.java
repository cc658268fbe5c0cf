/*
 * Keeps the activity's selection map in step with a row's check box. Checking adds the task under
 * its id and unchecking removes it; the delete and select-all buttons are then updated.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.CheckBox;

import com.allavel.common.VideoDownloadTask;

final class ItemCheckChangeListener implements View.OnClickListener {
	final NewDownServiceActivity.TaskListAdapter adapter;
	final VideoDownloadTask asset;

	ItemCheckChangeListener(NewDownServiceActivity.TaskListAdapter adapter,
			VideoDownloadTask asset) {
		this.adapter = adapter;
		this.asset = asset;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		if (cb.isChecked()) {
			adapter.activity.selectedTasks.put(asset.getTaskId(), asset);
		} else {
			adapter.activity.selectedTasks.remove(asset.getTaskId());
		}

		// Delete is enabled only while at least one task is selected.
		if (adapter.activity.selectedTasks.size() == 0) {
			adapter.activity.deleteButton.setEnabled(false);
		} else {
			adapter.activity.deleteButton.setEnabled(true);
		}

		// The select-all button shows its opposite-selection label whenever anything is selected,
		// and unchecking the last item brings back the select-all label.
		if (adapter.activity.selectedTasks.size() > 0) {
			adapter.activity.selectAllButton
					.setText(adapter.activity
							.getString(R.string.newdown_selected_opposite));
		} else {
			adapter.activity.selectAllButton
					.setText(adapter.activity
							.getString(R.string.newdown_selectedall));
		}
	}
}
