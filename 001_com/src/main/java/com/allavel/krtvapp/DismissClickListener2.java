/*
 * Dialog click listener whose onClick takes no action, so a click causes only whatever the dialog
 * itself does.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	final MicroBlogActivity.MicroBlogTask holder;
	
	DismissClickListener2(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
