/*
 * Closes the player on a click, finishing the activity with RESULT_CANCELED and no result data.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener{

	final SoftVideoPlayerActivity activity;
	
	CloseClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
