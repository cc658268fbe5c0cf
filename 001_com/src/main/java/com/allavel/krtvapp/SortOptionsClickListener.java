/*
 * Opens the sort dialog, which offers three fields and two order buttons that all share one new
 * TaskComparator, so a field choice affects whichever button is pressed next.
 */
package com.allavel.krtvapp;

import android.app.AlertDialog;
import android.view.View;

final class SortOptionsClickListener implements View.OnClickListener {
	final DownloadServiceActivity activity;

	SortOptionsClickListener(DownloadServiceActivity paramDownloadServiceActivity) {
		this.activity = paramDownloadServiceActivity;
	}

	public final void onClick(View paramView) {
		String[] arrayOfString = new String[3];
		arrayOfString[0] = "时间";
		arrayOfString[1] = "名称";
		arrayOfString[2] = "状态";
		// A new comparator on each click means a field chosen in an earlier dialog is not kept;
		// row 0 is shown checked, but its listener runs only when a row is tapped.
		DownloadServiceActivity.TaskComparator localTaskComparator = this.activity.new TaskComparator();
		new AlertDialog.Builder(this.activity)
				.setTitle(R.string.sort)
				.setSingleChoiceItems(arrayOfString, 0,
						new SortFieldChoiceListener(this, localTaskComparator))
				.setPositiveButton(R.string.sort_type_rise,
						new SortAscendingClickListener(this,
								localTaskComparator))
				.setNegativeButton(R.string.sort_type_drop,
						new SortDescendingClickListener(this,
								localTaskComparator)).create().show();
	}
}
