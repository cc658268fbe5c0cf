/*
 * Requests the soft keyboard for the clicked view through the activity's input method service,
 * with no flags.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardClickListener implements View.OnClickListener {
	
	ShowKeyboardClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(v, 0);
	}
	
	final Activity activity;

}
