/*
 * Handles the select-all button of the download list, which either selects everything or inverts
 * the current selection. Both the check boxes and the activity's selection map keyed by task id
 * are changed, and the button label is then set from the map's size.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

import java.util.HashMap;
import java.util.Map;

final class SelectAllClickListener implements View.OnClickListener {
	final NewDownActivityHolder holder;

	SelectAllClickListener(NewDownActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		String currentText = holder.activity.selectAllButton.getText()
				.toString();
		int itemsCount = holder.activity.getListAdapter().getCount();
		int checkedboxCount = holder.activity.checkBoxes.size();
		// Inversion runs when the label is not the select-all text, or when every item is already
		// selected; for example, 5 items with 5 selected invert to none.
		if (!currentText.equals(holder.activity
				.getString(R.string.newdown_selectedall))
				|| holder.activity.selectedTasks.size() == itemsCount) {
			// invert the selection of every item
			for (int j = 0; j < checkedboxCount; j++) {
				CheckBox cb = holder.activity.checkBoxes.get(j);
				Logger.log(NewDownServiceActivity.TAG, "ischecked===="
						+ cb.isChecked());
				if (cb.isChecked()) {
					cb.setChecked(false);
				} else {
					cb.setChecked(true);
				}
			}

			((BaseAdapter) holder.activity.getListAdapter())
					.notifyDataSetChanged();

			// The old selection is copied and cleared. Each adapter item is then toggled in the
			// copy, so 2 of 5 selected becomes the other 3.
			Map<Long, VideoDownloadTask> thispageSelected = new HashMap<Long, VideoDownloadTask>();

			thispageSelected.putAll(holder.activity.selectedTasks);
			holder.activity.selectedTasks.clear();

			for (int j = 0; j < itemsCount; j++) {
				VideoDownloadTask item = (VideoDownloadTask) holder.activity
						.getListAdapter().getItem(j);
				if (thispageSelected.containsKey(item.getTaskId())) {
					thispageSelected.remove(item.getTaskId());
				} else {
					thispageSelected.put(item.getTaskId(), item);
				}
			}
			holder.activity.selectedTasks.putAll(thispageSelected);

			holder.activity.deleteButton.setEnabled(true);

		} else {
			// select every item
			for (int j = 0; j < checkedboxCount; j++) {
				holder.activity.checkBoxes.get(j).setChecked(true);
			}
			// The map is rebuilt from every adapter item, which is counted apart from the check
			// boxes.
			holder.activity.selectedTasks.clear();

			for (int k = 0; k < itemsCount; k++) {
				VideoDownloadTask item = (VideoDownloadTask) holder.activity
						.getListAdapter().getItem(k);
				holder.activity.selectedTasks.put(item.getTaskId(), item);
			}

			holder.activity.deleteButton.setEnabled(true);
		}

		// The label shows opposite-selection while any task stays selected, and select-all
		// otherwise.
		String newText = holder.activity
				.getString(R.string.newdown_selectedall);
		if (holder.activity.selectedTasks.size() > 0) {
			newText = holder.activity
					.getString(R.string.newdown_selected_opposite);
		}

		holder.activity.selectAllButton.setText(newText);
	}
}
