/*
 * Handles taps on an ad that has no click URL. It stops the countdown and shows a dialog whose
 * only button, through EnterAppCallback, finishes the activity.
 */
package com.adwhirl.activity;

import android.view.View;

import com.adwhirl.dialog.MessageDialog;
import com.quarerio.lib.R;

final class CloseAdClickListener implements View.OnClickListener
{
	final KuaishouFullAdActivity owner;

	CloseAdClickListener(KuaishouFullAdActivity activity)
	{
		this.owner = activity;
	}
	
	public final void onClick(View v) {
		owner.countDownTimer.cancel();
		new MessageDialog(owner, R.style.main_agreement_dialog_style).setLayoutRes(R.layout.full_ad_dialog).
		setCancelButton("进入应用", new EnterAppCallback(this)).show();
	}

}
