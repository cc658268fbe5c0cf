package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the server's answer to a bind (status 0 is success) and reloads the device list.
 */
final class BindCompleteCallback extends SuccessCallback {
	final BindMachineDialogListener owner;

	BindCompleteCallback(BindMachineDialogListener bindMachineDialogListener) {
		owner = bindMachineDialogListener;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		JSONObject jo = (JSONObject) result.get("resultJsonObject");
		if (jo == null) {
			Toast.makeText(context, "绑定云设备失败", Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(context, jo.optString("message"), Toast.LENGTH_LONG).show();
		if (jo.optInt("status", -1) == 0) {
			owner.activity.refreshData();
		}
	}
}
