/*
 * Asks for confirmation before unfollowing: a click shows a dialog whose positive button calls
 * UnfollowConfirmListener and whose negative button does nothing. The message and button labels
 * are literal strings, not resources.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

final class UnfollowClickListener implements View.OnClickListener {
	final FriendDetailActivity activity;
	
	UnfollowClickListener(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.activity.context)
		.setMessage("你确定要取消关注吗？")
		.setPositiveButton("确定",new UnfollowConfirmListener(this))
		.setNegativeButton("取消", new UnfollowCancelListener(this))
		.show();
	}
}
