/*
 * Cancel button of the history delete dialog. It dismisses the dialog and restores the delete
 * button's normal image.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
	
	final MyHistoryActivity activity;
	
	DialogCancelListener2(MyHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.deleteButton.setBackgroundResource(R.drawable.favorite_delete_nor);
	}
}
