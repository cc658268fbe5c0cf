package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.user.sms.SmsBindHelper;

/**
 * Confirms phone unbinding; the activity's phoneHandler receives the result so the view can
 * update.
 */
final class ConfirmUnbindListener implements DialogInterface.OnClickListener {

	ConfirmUnbindListener(BindSmsClickListener bindsmsclicklistener) {
		listener = bindsmsclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		SmsBindHelper smsbindhelper = SmsBindHelper.getInstance();
		String s = UserManager.getInstance().getPhone();
		smsbindhelper.unbindPhone(listener.activity.activity, s, listener.activity.phoneHandler);
	}

	private final BindSmsClickListener listener;

}
