/*
 * Stores the terms checkbox state in termsAccepted, which BindRegisterButtonListener checks before
 * registering, logs it, and opens dialog 1 on every toggle.
 */
package com.allavel.user;

import android.util.Log;
import android.widget.CompoundButton;

final class BindRegCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	BindRegCheckedChangeListener(final UserRegBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.termsAccepted = isChecked;
		Log.v(activity.logTag,"CheckBox " + activity.termsAccepted);
		activity.showDialog(1);
	}
	
	final UserRegBindActivity activity;

}
