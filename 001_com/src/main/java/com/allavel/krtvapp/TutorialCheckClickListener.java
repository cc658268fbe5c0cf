/*
 * Finishes the tutorial. It hands message 1 to the welcome callback, with arg1 set to 1 when the
 * check box is ticked, then records in preferences that this version's tutorial was shown.
 */
package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.allavel.common.PreferenceSettings;

final class TutorialCheckClickListener implements View.OnClickListener {
	final WelcomeActivity activity;
	final CheckBox checkBox;
	final Handler.Callback callback;

	/**
	 * Constructor
	 * 
	 * @param checkBox
	 */
	TutorialCheckClickListener(final WelcomeActivity activity,
			final CheckBox checkBox, final Handler.Callback callback) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.callback = callback;
	}

	public final void onClick(final View v) {
		final Message msg = new Message();
		msg.what = 1;
		if (checkBox.isChecked()) {
			msg.arg1 = 1;
		}
		// The message is handled directly, not posted, so the callback's startActivity and finish
		// calls run before the preference is written.
		callback.handleMessage(msg);
		// Marks this version's tutorial as seen, so the next start is not a first run.
		PreferenceSettings.putBooleanPref(activity.getApplication(), "tutorial",
				"isfirst" + activity.versionCode, false);
	}
}
