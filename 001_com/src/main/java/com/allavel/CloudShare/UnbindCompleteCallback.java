package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Tells whether the device was deleted; on success the device list is loaded again.
 */
final class UnbindCompleteCallback extends SuccessCallback {
	final MachineItemClickListener owner;

	UnbindCompleteCallback(MachineItemClickListener machineItemClickListener) {
		owner = machineItemClickListener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		if (Boolean.TRUE.equals(result.get("result"))) {
			Toast.makeText(context, "删除设备成功", Toast.LENGTH_LONG).show();
			owner.activity.refreshData();
		} else {
			Toast.makeText(context, "删除设备失败", Toast.LENGTH_LONG).show();
		}
	}
}
