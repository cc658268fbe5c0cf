/*
 * Handles a pick in the DLNA target dialog. It runs DlnaPlayTask for that target under a loading
 * dialog, with DlnaSuccessCallback and DlnaErrorCallback attached to the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.common.task.LoadingDialog;

import java.util.ArrayList;

final class DlnaItemClickListener implements DialogInterface.OnClickListener {
	final DlnaClickListener outer;
	final ArrayList items;

	DlnaItemClickListener(DlnaClickListener outer, ArrayList arraylist) {
		this.outer = outer;
		this.items = arraylist;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the dialog row, and it matches the list index because DlnaClickListener built
		// the rows from this same list in order.
		com.allavel.common.AssetHelper.DownloadTarget target = (com.allavel.common.AssetHelper.DownloadTarget) items.get(which);
		LoadingDialog dialog2 = new LoadingDialog(outer.activity.context);
		dialog2.setMessage(outer.activity.getString(com.allavel.R.string.get_video_ing));
		dialog2.setTask(new DlnaPlayTask(this, target));
		dialog2.setSuccessCallback(new DlnaSuccessCallback(this));
		dialog2.setErrorCallback(new DlnaErrorCallback(this));
		dialog2.show();
	}
}
