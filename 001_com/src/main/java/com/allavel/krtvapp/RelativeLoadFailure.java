/*
 * Handles a failed background load by putting the activity's network-problem message into a text
 * view and making that view visible.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.task.ErrorCallback;

final class RelativeLoadFailure extends ErrorCallback {
	final MovieEpisodeActivity activity;
	final TextView view;

	RelativeLoadFailure(MovieEpisodeActivity movieEpisodeActivity,
			TextView textView) {
		this.activity = movieEpisodeActivity;
		this.view = textView;
	}

	@Override
	public final void onError(Context context, Exception error) {
		// The message is read from the activity's string resources, so it follows the device's
		// locale.
		view.setText(activity.getString(R.string.network_problem));
		view.setVisibility(View.VISIBLE);
	}
}
