/*
 * Error callback for SendMessageTask: any exception only shows a short toast on the friend
 * activity's context and leaves the button in its add state.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

class SendMessageError extends ErrorCallback {
	private final FriendAddButtonListener parent;

	SendMessageError(FriendAddButtonListener parent) {
		this.parent = parent;
	}

	public void onError(Context context, Exception e) {
		Toast.makeText(parent.activity.context, "",
				Toast.LENGTH_SHORT).show();
	}
}
