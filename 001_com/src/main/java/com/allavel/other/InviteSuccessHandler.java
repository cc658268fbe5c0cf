package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Shows the answer to a submitted invite code: the server's resultmsg, or the "no code entered"
 * text when the code was blank.
 */
final class InviteSuccessHandler extends SuccessCallback {
	final KSAboutActivity aboutActivity;

	InviteSuccessHandler(KSAboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		String message = ConvertUtil.NVL(result.get("resultmsg"), "");
		// A blank code was not sent (resultcode -1) and has no answer of the server.
		if (ConvertUtil.NVL(result.get("resultcode"), -1) == -1) {
			message = aboutActivity.getString(R.string.ksapp_partner_null);
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
