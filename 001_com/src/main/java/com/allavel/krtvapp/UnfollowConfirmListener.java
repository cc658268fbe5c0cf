/*
 * On confirm, asks the friend detail activity to cancel its attention to the user named in the
 * intent's "fromUser" extra.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class UnfollowConfirmListener implements 	DialogInterface.OnClickListener {
	final UnfollowClickListener owner;

	UnfollowConfirmListener(UnfollowClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.cancelAttention(this.owner.activity.getIntent().getStringExtra("fromUser"));
	}
}
