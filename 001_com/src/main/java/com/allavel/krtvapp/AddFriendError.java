/*
 * Error callback for AddFriendTask: any exception only shows a short toast on the friend detail
 * activity's context and changes no state.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

class AddFriendError extends ErrorCallback {
	private final FriendDetailActivity activity;

	AddFriendError(FriendDetailActivity activity) {
		this.activity = activity;
	}

	public void onError(Context context, Exception e) {
		Toast.makeText(activity.context, "",
				Toast.LENGTH_SHORT).show();
	}
}
