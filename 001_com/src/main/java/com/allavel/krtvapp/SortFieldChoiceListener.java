/*
 * Single-choice handler of the sort dialog that maps the tapped row to a field name on the shared
 * comparator; it does not sort anything itself.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class SortFieldChoiceListener implements DialogInterface.OnClickListener {
	final SortOptionsClickListener sortOptionsListener;
	final DownloadServiceActivity.TaskComparator comparator;

	SortFieldChoiceListener(SortOptionsClickListener paramSortOptionsClickListener,
			DownloadServiceActivity.TaskComparator paramTaskComparator) {
		this.sortOptionsListener = paramSortOptionsClickListener;
		this.comparator = paramTaskComparator;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Rows 0, 1 and 2 select TaskID, VideoName and TaskStatus, and any other index leaves the
		// field as it was.
		switch (paramInt) {
		default:
			break;
		case 0:
			this.comparator.setSortField("TaskID");
			break;
		case 1:
			this.comparator.setSortField("VideoName");
			break;
		case 2:
			this.comparator.setSortField("TaskStatus");
		}
	}
}
