/*
 * Success callback for SendMessageTask. On the expected reply it moves the friend button into its
 * send-message mode, adds an info row and redraws row backgrounds; otherwise it shows an error
 * toast.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

class SendMessageSuccess extends SuccessCallback {
	private final FriendAddButtonListener parent;

	SendMessageSuccess(FriendAddButtonListener parent) {
		this.parent = parent;
	}

	public void onSuccess(Context context, Map<String, Object> results) {
		String result = (String)results.get("result");
		// result cannot be null here because SendMessageTask replaces null before storing it. The
		// comparison ignores case and surrounding whitespace.
		if ("".equalsIgnoreCase(result.trim())) {
			parent.button.setText(parent.activity.getString(com.allavel.R.string.send_message));
			Toast.makeText(context, "",
					Toast.LENGTH_SHORT).show();
			parent.activity.addInfoRow("", "", 0);
			// Backgrounds are updated after the row is added so that the new row is included.
			parent.activity.updateRowBackgrounds();
		} else {
			// 服务器异常，显示错误消息
			Toast.makeText(context, "",
					Toast.LENGTH_SHORT).show();
		}
	}
}
