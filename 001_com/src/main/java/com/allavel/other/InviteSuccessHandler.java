package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Shows the answer to a submitted invite code: the server's resultmsg when it sent one, else the
 * text for its resultcode (-1 no code entered, 1 accepted, other refused).
 */
final class InviteSuccessHandler extends SuccessCallback {
	final KSAboutActivity aboutActivity;

	InviteSuccessHandler(KSAboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		int resultcode = ConvertUtil.NVL(result.get("resultcode"), -1);
		String message = ConvertUtil.NVL(result.get("resultmsg"), "");
		if (message.trim().length() == 0) {
			if (resultcode == -1) {
				message = aboutActivity.getString(R.string.ksapp_partner_null);
			} else if (resultcode == 1) {
				message = aboutActivity.getString(R.string.ksapp_partner_succ);
			} else {
				message = aboutActivity.getString(R.string.ksapp_partner_fail);
			}
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
