/*
 * Positive button of the unbind-share dialog. It starts a LoadingDialog that runs UnbindShareTask,
 * followed by UnbindShareResultCallback or UnbindShareErrorCallback, and all three receive this
 * object. It carries the share type and the eight label views captured by ShareBindClickListener,
 * which the result callback rewrites when the unbind succeeds.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.widget.TextView;

import com.allavel.common.task.LoadingDialog;

final class UnbindShareConfirmListener implements DialogInterface.OnClickListener {

	UnbindShareConfirmListener(ShareBindClickListener sharebindclicklistener, 
			int i, TextView textview, TextView textview1, TextView textview2, 
			TextView textview3, TextView textview4, TextView textview5, TextView textview6, 
			TextView textview7) {
		outer = sharebindclicklistener;
		shareType = i;
		sinaBinding = textview;
		sinaAttention = textview1;
		qqBinding = textview2;
		qqAttention = textview3;
		kaixinBinding = textview4;
		kaixinAttention = textview5;
		renrenBinding = textview6;
		qqzoneBinding = textview7;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// The dialog is created on the UserActivity reached through the outer
		// ShareBindClickListener.
		LoadingDialog loadingdialog = new LoadingDialog(outer.activity.activity);
		loadingdialog.setMessage("取消绑定中,请稍等...");
		loadingdialog.setTask(new UnbindShareTask(this));
		loadingdialog.setSuccessCallback(new UnbindShareResultCallback(this));
		loadingdialog.setErrorCallback(new UnbindShareErrorCallback(this));
		loadingdialog.execute();
	}

	final ShareBindClickListener outer;

	/**
	 * Share type parsed from the clicked view's tag; the result callback handles types 1 to 5.
	 */
	final int shareType;

	final TextView sinaBinding;

	final TextView sinaAttention;

	final TextView qqBinding;

	final TextView qqAttention;

	final TextView kaixinBinding;

	final TextView kaixinAttention;

	final TextView renrenBinding;

	final TextView qqzoneBinding;

}
