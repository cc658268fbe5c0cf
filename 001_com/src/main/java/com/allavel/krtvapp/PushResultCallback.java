/*
 * Reads the JSON string PushTask stored under "result" and shows its "message" field as a long
 * toast. If the text is not valid JSON or lacks the status or message field, the push-failed label
 * is shown instead.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 推送结果成功回调
final class PushResultCallback extends SuccessCallback {
	final AssetActivity activity;

	PushResultCallback(AssetActivity context) {
		this.activity = context;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> map) {
		String result = (String) map.get("result");
		try {
			JSONObject jsonobject = new JSONObject(result);
			@SuppressWarnings("unused")
			int i = jsonobject.getInt("status");
			String s = jsonobject.getString("message");
			Toast.makeText(context, s, Toast.LENGTH_LONG).show();
		} catch (JSONException jsonerror) {
			Toast.makeText(
					context,
					activity.getString(com.allavel.R.string.push_error_label),
					Toast.LENGTH_LONG).show();
		}
	}
}
