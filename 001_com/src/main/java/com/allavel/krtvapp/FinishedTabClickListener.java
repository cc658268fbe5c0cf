/*
 * Switches the download screen to the finished tab. It resets the selection, the tab images, the
 * list and edit mode the same way as the in-progress tab, but sets the static mode to 1.
 */
package com.allavel.krtvapp;

import android.os.Message;
import android.view.View;

final class FinishedTabClickListener implements View.OnClickListener {
	final NewDownServiceActivity activity;
	
	FinishedTabClickListener(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.selectedTasks.clear();
		activity.downloadingButton.setBackgroundResource(R.drawable.newdownloading_nor);
		activity.finishedButton.setBackgroundResource(R.drawable.newdownfinished_sel);
		
		NewDownServiceActivity.mode = 1;
		((NewDownServiceActivity.TaskListAdapter) activity.getListAdapter()).clear();
		activity.columnLayout.setVisibility(View.GONE);
		activity.editButton.setText(activity.getString(R.string.newdown_edit_lable));
		activity.editButton.setEnabled(true);
		activity.currentTab = "list";
		
		// If no connection object exists yet, the service is connected first. Otherwise message 2
		// makes the handler rebuild the finished groups from the service that is already bound.
		if (activity.serviceConnection == null) {
			activity.connectService();
		} else {
			Message msg = Message.obtain(activity.handler);		
			msg.what = 2;
			msg.sendToTarget();
		}
	}
}
