/*
 * Select-all and invert handler for the download list in edit mode. It keeps
 * NewDownAssetActivity.selectedAssets, keyed by task id, in step with the adapter's items, sets
 * the checkboxes to match and relabels the button from the resulting selection size.
 */
package com.allavel.krtvapp;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.allavel.common.Logger;
import com.allavel.common.VideoDownloadTask;

import java.util.HashMap;
import java.util.Map;

final class SelectAllListener implements View.OnClickListener {
	final EditToggleListener parent;

	SelectAllListener(EditToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		String selectedAll = parent.activity.selectAllButton.getText()
				.toString();
		int count = parent.activity.getListAdapter().getCount();
		int checkBoxesCount = parent.activity.checkBoxes.size();
		// Select-all applies only while the button offers it and not every item is selected yet;
		// otherwise the click inverts.
		if (selectedAll.equals(parent.activity
				.getString(R.string.newdown_selectedall))
				&& parent.activity.selectedAssets.size() != count) {
			// The checkBoxes list and the adapter are counted separately, and each loop uses its
			// own size.
			for (int i = 0; i < checkBoxesCount; i++) {
				CheckBox checkBox = parent.activity.checkBoxes.get(i);
				checkBox.setChecked(true);
			}
			parent.activity.selectedAssets.clear();
			for (int i = 0; i < count; i++) {
				VideoDownloadTask task = (VideoDownloadTask) parent.activity
						.getListAdapter().getItem(i);
				parent.activity.selectedAssets.put(task.getTaskId(), task);
			}
			parent.activity.deleteButton.setEnabled(true);
		} else {
			for (int i = 0; i < checkBoxesCount; i++) {
				CheckBox checkBox = parent.activity.checkBoxes.get(i);
				Logger.log(NewDownAssetActivity.TAG, "ischecked===="
						+ checkBox.isChecked());
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				} else {
					checkBox.setChecked(true);
				}
			}
			((BaseAdapter) parent.activity.getListAdapter())
					.notifyDataSetChanged();
			// Inversion works through a copy: with items A, B and C and only A selected, the
			// result is B and C, and entries whose ids are no longer in the adapter stay selected.
			Map<Long, VideoDownloadTask> tempSelectedAssets = new HashMap<Long, VideoDownloadTask>();
			tempSelectedAssets.putAll(parent.activity.selectedAssets);
			parent.activity.selectedAssets.clear();

			for (int i = 0; i < count; i++) {
				VideoDownloadTask task = (VideoDownloadTask) parent.activity
						.getListAdapter().getItem(i);

				if (tempSelectedAssets.containsKey(task.getTaskId())) {
					tempSelectedAssets.remove(task.getTaskId());
				} else {
					tempSelectedAssets.put(task.getTaskId(), task);
				}
			}

			parent.activity.selectedAssets.putAll(tempSelectedAssets);
			parent.activity.deleteButton.setEnabled(true);
		}
		// Any selection labels the button for inversion, and an empty one restores select-all.
		String changetext = parent.activity.selectedAssets.size() > 0 ? parent.activity
				.getString(R.string.newdown_selected_opposite) : parent.activity
				.getString(R.string.newdown_selectedall);
		parent.activity.selectAllButton.setText(changetext);
	}
}
