/*
 * Switches the download screen to the in-progress tab. It clears the selection, swaps the tab
 * images, sets the static mode to 2, empties the list and leaves edit mode. It then posts message
 * 0 so the handler refills the list from the service's active tasks.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.view.View;

final class DownloadingTabClickListener implements View.OnClickListener {
	final NewDownServiceActivity activity;
	
	DownloadingTabClickListener(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectedTasks.clear();
		activity.downloadingButton.setBackgroundResource(R.drawable.newdownloading_sel);
		activity.finishedButton.setBackgroundResource(R.drawable.newdownfinished_nor);

		// The mode is static and shared, and DownloadTaskCallback reads it to decide how a
		// finished reload refreshes the list.
		NewDownServiceActivity.mode = 2;
		((NewDownServiceActivity.TaskListAdapter) activity.getListAdapter()).clear();
		activity.columnLayout.setVisibility(View.GONE);
		activity.editButton.setText(activity.getString(R.string.newdown_edit_lable));
		activity.editButton.setEnabled(true);
		activity.currentTab = "list";
				
		Message msg = Message.obtain(activity.handler);
		msg.what = 0;
		msg.sendToTarget();
	}
}
