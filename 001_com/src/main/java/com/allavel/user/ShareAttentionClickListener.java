/*
 * Follow button handler. The view's tag gives a share type. If UserService holds a bound
 * ShareObject for that type, a LoadingDialog runs AttentionTask and then AttentionResultCallback.
 * Otherwise a toast asks the user to bind that service first.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.common.task.LoadingDialog;

final class ShareAttentionClickListener implements View.OnClickListener {

	ShareAttentionClickListener(UserActivity useractivity) {
		activity = useractivity;
	}

	public final void onClick(View view) {
		UserService usermanager = UserService.getInstance();
		// The tag must be a decimal integer such as "2"; a non-numeric tag makes parseInt throw
		// NumberFormatException.
		int i = Integer.parseInt(view.getTag().toString());
		final ShareObject share = usermanager.getShareObject(i);
		final int shareType = i;
		if (share != null) {
			LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
			loadingDialog.setTask(new AttentionTask(this,usermanager,share));
			loadingDialog.setSuccessCallback(new AttentionResultCallback(this,shareType,share));
			loadingDialog.execute();
		} else if (shareType == 1) {
			Toast.makeText(activity.activity, "请先绑定新浪微博", Toast.LENGTH_SHORT).show();
		} else if (shareType == 2) {
			Toast.makeText(activity.activity, "请先绑定腾讯微博", Toast.LENGTH_SHORT).show();
		} else if (shareType == 3) {
			Toast.makeText(activity.activity, "请先绑定开心网", Toast.LENGTH_SHORT).show();
		} else if (shareType == 4) {
			Toast.makeText(activity.activity, "请先绑定人人网", Toast.LENGTH_SHORT).show();
		}
	}
	
	final UserActivity activity;

}
