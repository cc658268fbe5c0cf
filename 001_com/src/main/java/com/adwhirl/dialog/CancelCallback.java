/*
 * Action that MessageDialog's cancel button runs just before the dialog is dismissed.
 */
package com.adwhirl.dialog;

public abstract class CancelCallback {
	public abstract void onCancel();
}
