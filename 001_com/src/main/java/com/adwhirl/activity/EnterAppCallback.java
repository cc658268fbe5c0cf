/*
 * Cancel-button action of the close-ad dialog: runs the countdown's onFinish, which closes the
 * activity and reports what 1.
 */
package com.adwhirl.activity;

import com.adwhirl.dialog.CancelCallback;

final class EnterAppCallback extends CancelCallback
{
	final CloseAdClickListener owner;

	EnterAppCallback(CloseAdClickListener activity)
	{
		this.owner = activity;
	}
	
	public final void onCancel()
	{
		owner.owner.countDownTimer.onFinish();
	}
}
