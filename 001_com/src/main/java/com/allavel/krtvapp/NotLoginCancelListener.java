/*
 * Negative-button handler of the not-logged-in prompt; it does nothing, since the AlertDialog
 * dismisses itself on any button press.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class NotLoginCancelListener implements DialogInterface.OnClickListener {
	final ShareButtonListener parent;

	NotLoginCancelListener(ShareButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消
	}
}
