/*
 * Negative button of the sort dialog and counterpart of the positive one: it sets order 0 on the
 * shared comparator, sorts downloadTasks in place and posts message 1 to messageHandler.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.os.Message;

import java.util.Collections;

final class SortDescendingClickListener implements DialogInterface.OnClickListener {
	final SortOptionsClickListener sortOptionsListener;
	final DownloadServiceActivity.TaskComparator comparator;

	SortDescendingClickListener(SortOptionsClickListener paramSortOptionsClickListener,
			DownloadServiceActivity.TaskComparator paramTaskComparator) {
		this.sortOptionsListener = paramSortOptionsClickListener;
		this.comparator = paramTaskComparator;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Collections.sort is stable, so tasks that the comparator treats as equal keep their
		// current relative order.
		this.comparator.setSortOrder(0);
		Collections.sort(this.sortOptionsListener.activity.downloadTasks,
				this.comparator);
		Message localMessage = Message
				.obtain(this.sortOptionsListener.activity.messageHandler);
		localMessage.what = 1;
		localMessage.sendToTarget();
	}
}
