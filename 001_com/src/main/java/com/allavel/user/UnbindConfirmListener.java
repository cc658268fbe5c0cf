package com.allavel.user;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Unbinds the chosen outside account and tells the result; the list closes once it is unbound.
 */
final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final ShareUnbindActivity activity;
	final int shareType;

	UnbindConfirmListener(ShareUnbindActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ShareObject share = activity.selectedShare;
		UserResult result = UserService.getInstance().unbinding(share.getShareusername(),
				share.getSharepassword(), shareType, activity);
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		if (result.getCode() == 1) {
			activity.finish();
		}
	}
}
