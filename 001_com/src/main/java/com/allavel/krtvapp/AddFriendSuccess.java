/*
 * Success callback for AddFriendTask. It reads the task's "res" string; when that matches the
 * expected reply it resets the friend button and rows, and otherwise it shows an error toast.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

class AddFriendSuccess extends SuccessCallback {
	private final FriendDetailActivity activity;

	AddFriendSuccess(FriendDetailActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(Context context, Map<String, Object> results) {
		String message = (String)results.get("res");
		// A null reply fails the null check and takes the error branch, and trim() makes
		// surrounding whitespace irrelevant to the match.
		if (message != null && message.trim().equals("")) {
			Toast.makeText(activity.context, "",
					Toast.LENGTH_SHORT).show();
			((Button)activity.findViewById(com.allavel.R.id.btnAddF)).setText(com.allavel.R.string.add_friend);
			// Drops the container's last child, so the container must hold at least one view here.
			// Row backgrounds are recomputed afterwards because the set of rows changed.
			activity.buttonContainer.removeViewAt(activity.buttonContainer
					.getChildCount() - 1);
			activity.updateRowBackgrounds();
		} else {
			// 服务器异常，显示错误消息
			Toast.makeText(activity.context, "",
					Toast.LENGTH_SHORT).show();
		}
	}
}
