/*
 * Stores the terms checkbox state in termsAccepted, which RegisterButtonListener checks first. It
 * logs the state and opens dialog 1 on every toggle, checked or not.
 */
package com.allavel.user;

import android.util.Log;
import android.widget.CompoundButton;

final class RegCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	RegCheckedChangeListener(final UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.termsAccepted = isChecked;
		Log.v(activity.logTag,"CheckBox " + activity.termsAccepted);
		activity.showDialog(1);
	}
	
	final UserRegActivity activity;

}
