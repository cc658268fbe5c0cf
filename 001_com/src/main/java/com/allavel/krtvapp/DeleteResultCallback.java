/*
 * Success handler for DeleteSelectedTask that reports the outcome, reloads the download list and
 * re-syncs the edit controls, using the reloaded row count to decide whether select-all and delete
 * stay shown.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DeleteResultCallback extends SuccessCallback {

	final NewDownAssetActivity activity;
	final VideoDownloadTask[] assets;

	DeleteResultCallback(NewDownAssetActivity activity,
			VideoDownloadTask[] assets) {
		this.activity = activity;
		this.assets = assets;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> data) {
		// The isSuccess entry holds DeleteSelectedTask's hasFailure flag, so true here means at
		// least one cancelTask call returned 0.
		if (Boolean.parseBoolean(data.get("isSuccess").toString())) {
			NewDownAssetActivity.sendHandlerMessage(this.activity, "下载空间资产删除失败!");
		} else {
			NewDownAssetActivity.sendHandlerMessage(this.activity, "下载空间资产删除成功!");
			activity.refreshStorageInfo();
			// With items still selected the button offers inversion; with none it offers
			// select-all, the same label rule as SelectAllListener.
			if (activity.selectedAssets != null
					&& activity.selectedAssets.size() > 0) {
				activity.selectAllButton.setText(activity
						.getString(R.string.newdown_selected_opposite));
				activity.deleteButton.setEnabled(true);
			} else {
				activity.selectAllButton.setText(activity
						.getString(R.string.newdown_selectedall));
				activity.deleteButton.setEnabled(false);
			}
		}
		activity.loadList();
		activity.deleteButton.setEnabled(false);
		activity.hasPendingAction = true;
		int visibility;
		// This runs after loadList, so it uses the reloaded count: 3 rows with 3 submitted assets
		// hides the edit controls, and 4 rows keeps them.
		if (activity.getListAdapter().getCount() == assets.length) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		// The mode changes only when visibility actually flips: shown buttons go with "del" and
		// the finish label, and hidden ones go with "list" and the edit label.
		if (activity.selectAllButton.getVisibility() == View.GONE
				&& View.VISIBLE == visibility) {
			activity.selectAllButton.setVisibility(visibility);
			activity.deleteButton.setVisibility(visibility);
			activity.editButton.setText("完成");
			activity.mode = "del";
		} else if (activity.selectAllButton.getVisibility() == View.VISIBLE
				&& View.GONE == visibility) {
			activity.selectAllButton.setVisibility(visibility);
			activity.deleteButton.setVisibility(visibility);
			activity.editButton.setText("编辑");
			activity.mode = "list";
		}

	};

}
