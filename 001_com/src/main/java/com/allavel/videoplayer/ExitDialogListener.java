/*
 * The dialog's exit button finishes the player activity with RESULT_CANCELED, reaching it through
 * the ErrorListener2 that built the dialog.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener{

	final ErrorListener2 owner;
	
	ExitDialogListener(ErrorListener2 owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(Activity.RESULT_CANCELED);
		owner.activity.finish();
	}
	

}
