/*
 * The dialog's replay button restarts the current playlist item, playPosition, through
 * playChapter.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ReplayClickListener implements DialogInterface.OnClickListener{

	final ErrorListener2 owner;
	
	ReplayClickListener(ErrorListener2 owner) {
		this.owner = owner;
	}

	//重播
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.playChapter(owner.activity.playPosition);
	}


}
