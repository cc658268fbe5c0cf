/*
 * Updates the download screen after the batch delete run by DeleteAssetsTask: it reports the
 * outcome, reloads the list and sets the edit state and buttons. It reads the "result" flag that
 * the task stores in params.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.allavel.common.VideoDownloadTask;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DeleteAssetsCallback extends SuccessCallback {
	final NewDownServiceActivity activity;
	final VideoDownloadTask[] assets;

	DeleteAssetsCallback(NewDownServiceActivity activity,
			final VideoDownloadTask[] assets) {
		this.activity = activity;
		this.assets = assets;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		// The flag is parsed from its string form; true shows the failure text, false shows the
		// success text and refreshes the storage info.
		boolean result = Boolean.parseBoolean(params.get("result").toString());
		if (result) {
			activity.sendTextMessage("下载空间资产删除失败!");
		} else {
			activity.sendTextMessage("下载空间资产删除成功!");
			activity.refreshStorageInfo();
		}

		if (NewDownServiceActivity.mode == 2) {
			activity.startTaskListLoader();
			// In mode 2 the list is reloaded. If the adapter count equals the number of tasks
			// passed in, the screen leaves edit mode ("list"); otherwise it stays in delete mode
			// ("del"). For example, 3 rows with 3 deleted gives "list".
			if (activity.getListAdapter().getCount() == assets.length) {
				activity.columnLayout.setVisibility(View.GONE);
				activity.editButton.setText("编辑");
				activity.currentTab = "list";
			} else {
				activity.columnLayout.setVisibility(View.VISIBLE);
				activity.editButton.setText("完成");
				activity.currentTab = "del";
			}
		} else {
			// In other modes message 2 goes to the activity handler. Edit mode ends only when the
			// grouped items are non-null and empty.
			Message msg = Message.obtain(activity.handler);
			msg.what = 2;
			msg.sendToTarget();
			if (activity.groupedItems != null
					&& activity.groupedItems.size() == 0) {
				activity.columnLayout.setVisibility(View.GONE);
				activity.editButton.setText("编辑");
				activity.currentTab = "list";
			} else {
				activity.columnLayout.setVisibility(View.VISIBLE);
				activity.editButton.setText("完成");
				activity.currentTab = "del";
			}
		}
		// The select-all label and the delete button follow whatever selection is left.
		if (activity.selectedTasks != null && activity.selectedTasks.size() > 0) {
			activity.selectAllButton.setText(activity
					.getString(R.string.newdown_selected_opposite));
			activity.deleteButton.setEnabled(true);
		} else {
			activity.selectAllButton
					.setText(activity.getString(R.string.newdown_selectedall));
			activity.deleteButton.setEnabled(false);
		}
	}
}
