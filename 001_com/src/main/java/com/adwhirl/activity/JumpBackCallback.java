/*
 * Cancel-button action of the click-confirm dialog: ends the ad early through the timer's
 * onFinish, which closes the activity.
 */
package com.adwhirl.activity;

import com.adwhirl.dialog.CancelCallback;

final class JumpBackCallback extends CancelCallback
{
	final AdClickListener owner;

	JumpBackCallback(AdClickListener aSubListener)
	{
		this.owner = aSubListener;
	}
	
	public final void onCancel()
	{
		owner.activity.countDownTimer.onFinish();
	}
}
