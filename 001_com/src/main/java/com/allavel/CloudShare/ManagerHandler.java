/*
 * Applies results from LoadMachinesThread to the activity's list on the handler's thread. It
 * switches on message.what: -1 shows a toast asking the user to log in, 1 and 0 load the posted
 * list, and 2 shows a local-data-error toast.
 */
package com.allavel.CloudShare;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;

import java.util.List;

final class ManagerHandler extends Handler {

	final CloudShareManagerActivity activity;

	ManagerHandler(CloudShareManagerActivity managerActivity) {
		super();
		activity = managerActivity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {

		CloudShareManagerActivity.MachineAdapter listAdapter = (CloudShareManagerActivity.MachineAdapter) activity
				.getListAdapter();

		switch (msg.what) {
		case -1: // not logged in
			Toast.makeText(activity.activityContext,
					"越权操作，请登陆用户", Toast.LENGTH_LONG).show();
			break;
		// No break on purpose: code 1 clears the list and then falls into the append code, so one
		// message replaces the list.
		case 1: // clear the list, then add the loaded machines
			listAdapter.clear();
		case 0: {
			TextView loadingView = (TextView) activity
					.findViewById(R.id.loading_tv);
			List<DeviceRecord> machines = (List<DeviceRecord>) msg.obj;
			// A null list, from a blank user or an unparsable reply, shows the loading view with
			// the no-bound-devices text. A non-null list hides that view, even when it is empty.
			if (machines != null) {
				int size = machines.size();
				for (int i = 0; i < size; i++) {
					listAdapter.add(machines.get(i));
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			} else {
				if (loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setText("暂无绑定设备");
				}
			}

			((BaseAdapter) activity.getListAdapter())
					.notifyDataSetChanged();
			break;
		}
		case 2: // loading failed
			Toast.makeText(activity.activityContext,
					"本地数据错误", Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
