/*
 * Positive button of the sort dialog: it sets order 1 on the comparator shared with the field
 * choice, sorts the activity's download task list in place and sends message 1 to the activity's
 * message handler.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;
import android.os.Message;

import java.util.Collections;

final class SortAscendingClickListener implements DialogInterface.OnClickListener {
	final SortOptionsClickListener sortOptionsListener;
	final DownloadServiceActivity.TaskComparator comparator;

	SortAscendingClickListener(SortOptionsClickListener paramSortOptionsClickListener,
			DownloadServiceActivity.TaskComparator paramTaskComparator) {
		this.sortOptionsListener = paramSortOptionsClickListener;
		this.comparator = paramTaskComparator;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The comparator sorts on whatever field it holds at this moment, which is the last choice
		// tapped in the same dialog.
		this.comparator.setSortOrder(1);
		Collections.sort(this.sortOptionsListener.activity.downloadTasks,
				this.comparator);
		Message localMessage = Message
				.obtain(this.sortOptionsListener.activity.messageHandler);
		localMessage.what = 1;
		localMessage.sendToTarget();
	}
}
