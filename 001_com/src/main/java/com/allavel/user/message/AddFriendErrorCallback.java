/*
 * Shows a short failure toast on the list activity, reached through the owning
 * AddFriendClickListener, when the friend-add task reports an error.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class AddFriendErrorCallback extends ErrorCallback {
	final AddFriendClickListener owner;

	AddFriendErrorCallback(AddFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(owner.activity.self, "好友添加失败",
				Toast.LENGTH_SHORT).show();
	}
	
}
