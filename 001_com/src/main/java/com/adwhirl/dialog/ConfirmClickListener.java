/*
 * OK-button listener for MessageDialog. It runs confirmCallback first and then dismisses;
 * MessageDialog attaches it only when that callback is set.
 */
package com.adwhirl.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
	final MessageDialog dialog;
    
    ConfirmClickListener(MessageDialog dialog)
    {
    	this.dialog = dialog;
    }

	public final void onClick(View paramView)
	{
		dialog.confirmCallback.onConfirm();
		dialog.dismiss();
	 }
}
