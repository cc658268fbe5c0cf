/*
 * Runs when the dialog is confirmed. It clears all playback history through PlaybackReporter,
 * reloads the activity's data, makes the list adapter redraw and restores the delete button's
 * normal image.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.history.PlaybackReporter;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final MyHistoryActivity activity;
	
	DeleteConfirmListener(MyHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PlaybackReporter.getInstance();
		PlaybackReporter.clear(activity.context);
		activity.reloadData();
		((MyHistoryActivity.ItemAdapter) activity.getListAdapter()).notifyDataSetChanged();
		activity.deleteButton.setBackgroundResource(R.drawable.favorite_delete_nor);
	}
}
