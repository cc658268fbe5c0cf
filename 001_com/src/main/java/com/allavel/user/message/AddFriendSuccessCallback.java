/*
 * Turns the friend-add task's result map into a success or failure toast on the list activity,
 * reached through the owning AddFriendClickListener.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class AddFriendSuccessCallback extends SuccessCallback {
	final AddFriendClickListener owner;

	AddFriendSuccessCallback(AddFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Context context,
			Map<String, Object> persistenceObject) {
		// The reply is read from the "res" key. Success needs it to equal "ok" after trimming, so
		// a missing key or any other text gives the failure toast.
		String response = (String) persistenceObject.get("res");
		if (response != null && response.trim().equals("ok")) {
			Toast.makeText(owner.activity.self, "关注成功",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.activity.self, "关注失败",
					Toast.LENGTH_SHORT).show();
		}
	}

}
