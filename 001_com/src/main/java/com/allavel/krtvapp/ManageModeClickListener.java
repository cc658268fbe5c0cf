package com.allavel.krtvapp;

import android.view.View;

final class ManageModeClickListener implements View.OnClickListener {
	final NewDownActivityHolder holder;

	ManageModeClickListener(NewDownActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// In mode 2 the button deletes the selected tasks; in mode 1, where a row stands for an
		// asset, it deletes every task of the selected assets; other modes do nothing.
		if (NewDownServiceActivity.mode == 2) {
			holder.activity.deleteSelectedTasks();
		} else if (NewDownServiceActivity.mode == 1) {
			holder.activity.deleteSelectedAssets();
		}
	}
}
