package com.allavel.user.message;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * "ok" empties the reply box and reloads the conversation; "failed" or a text from the server
 * (a deleted broadcast) is shown.
 */
final class SendMessageSuccessCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;

	SendMessageSuccessCallback(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		String result = (String) data.get("result");
		if ("ok".equals(result)) {
			((EditText) activity.findViewById(R.id.sendcontent)).setText("");
			Toast.makeText(activity.self, "消息发送成功", Toast.LENGTH_SHORT).show();
			activity.loadMessages(true);
		} else if ("failed".equals(result)) {
			Toast.makeText(activity.self, "消息发送失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.self, result, Toast.LENGTH_SHORT).show();
		}
	}
}
