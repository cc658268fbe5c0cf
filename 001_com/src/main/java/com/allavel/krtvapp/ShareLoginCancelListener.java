/*
 * Negative-button handler of the credential dialog; it does nothing, leaving the account unbound,
 * and the AlertDialog closes itself.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

//取消开心网登录
final class ShareLoginCancelListener implements DialogInterface.OnClickListener {
	final ShareTypeListener shareListener;

	ShareLoginCancelListener(
			ShareTypeListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消
	}
}
