/*
 * Cancel-button listener for MessageDialog. It runs the dialog's cancelCallback first and then
 * dismisses; MessageDialog attaches it only when that callback is set.
 */
package com.adwhirl.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final MessageDialog dialog;
    
    CancelClickListener(MessageDialog dialog)
    {
    	this.dialog = dialog;
    }
	
	public final void onClick(View paramView) {
		dialog.cancelCallback.onCancel();
		dialog.dismiss();
	}
}
