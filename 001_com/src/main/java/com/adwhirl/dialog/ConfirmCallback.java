/*
 * Action that MessageDialog's OK button runs just before the dialog is dismissed.
 */
package com.adwhirl.dialog;

public abstract class ConfirmCallback {
	public abstract void onConfirm();
}
