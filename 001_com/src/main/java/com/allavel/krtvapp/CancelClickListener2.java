/*
 * Negative-button listener for the account-binding dialog that ShareDialogListener builds; its
 * onClick takes no action.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	private ShareDialogListener owner;
	CancelClickListener2(ShareDialogListener owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消时无需处理
	}
}
