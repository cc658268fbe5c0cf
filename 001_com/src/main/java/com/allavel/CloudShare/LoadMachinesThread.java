/*
 * Background load started by refreshData. It stores the user name as the activity's userCode and
 * reports -1 if that name is blank. Otherwise it posts ShowLoadingRunnable to the UI thread,
 * fetches the device list and posts it to the activity's handler. Any exception posts code 2
 * instead.
 */
package com.allavel.CloudShare;

import android.os.Message;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.user.UserService;

import java.util.List;

final class LoadMachinesThread extends Thread {
	final CloudShareManagerActivity activity;
	final boolean clearFirst;


	LoadMachinesThread(CloudShareManagerActivity manager) {
		activity = manager;
		// Always true here, so each successful load is posted as code 1 and replaces the whole
		// list.
		clearFirst = true;
	}

	@Override
	public void run() {
		try {
			UserService userManager = UserService.getInstance();
			
			activity.userCode = userManager.getUsername();

			if (activity.userCode == null || activity.userCode.trim().length() == 0) {
				Message message = Message.obtain(activity.messageHandler);
				message.what = -1; // not logged in
				message.sendToTarget();
				return;
			}
			
			// show loading UI
			final TextView loadingView = (TextView) activity
					.findViewById(R.id.loading_tv);
			activity.runOnUiThread(new ShowLoadingRunnable(this, loadingView));

			List<DeviceRecord> machines = activity.loadMachines(
					activity.userCode);
			// 处理事件
			if (activity.loadThreadId == getId()) {

				// Reached only when no newer refresh has started since this thread began;
				// otherwise the loaded list is dropped.
				Message message = Message.obtain(activity.messageHandler);
				if (clearFirst)
					message.what = 1; // clear the list first
				else
					message.what = 0; // append to the list
				message.obj = machines;
				message.sendToTarget();
			}
		} catch (Exception ex) {
			Message message = Message.obtain(activity.messageHandler);
			message.what = 2; // loading failed
			message.sendToTarget();
		}
		
	}
}
