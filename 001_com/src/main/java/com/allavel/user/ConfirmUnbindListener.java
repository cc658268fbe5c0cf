package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.user.sms.SmsBindHelper;

/**
 * Confirms phone unbinding; the activity's syncHandler receives the result so the view can
 * update.
 */
final class ConfirmUnbindListener implements DialogInterface.OnClickListener {

	ConfirmUnbindListener(BindSmsClickListener bindsmsclicklistener) {
		listener = bindsmsclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		SmsBindHelper smsbindhelper = SmsBindHelper.getInstance();
		String s = UserService.getInstance().getUserphone();
		smsbindhelper.unbindPhone(listener.activity.activity, s, listener.activity.syncHandler);
	}

	private final BindSmsClickListener listener;

}
