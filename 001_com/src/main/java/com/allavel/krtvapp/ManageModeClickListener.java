package com.allavel.krtvapp;

import android.view.View;

final class ManageModeClickListener implements View.OnClickListener {
	final NewDownActivityHolder holder;

	ManageModeClickListener(NewDownActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// In mode 2 the button deletes the selection; in mode 1 it leaves manage mode; other modes
		// do nothing.
		if (NewDownServiceActivity.mode == 2) {
			holder.activity.deleteSelectedTasks();
		} else if (NewDownServiceActivity.mode == 1) {
			NewDownServiceActivity.leaveManageMode(holder.activity);
		}
	}
}
