/*
 * Background task that submits an invite code for the KSAboutActivity it holds. A blank code
 * yields resultcode -1 without any request. Otherwise it fills a GET URL template with the action,
 * the package name, the decoded code and the activity's token, then copies resultcode and
 * resultmsg from the JSON reply into the task results.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.KSHttpClient;
import com.allavel.common.StringUtils2;
import com.allavel.common.task.ApiTask;

import java.util.Map;

import org.json.JSONObject;

final class InviteSubmitTask extends ApiTask {
	final KSAboutActivity aboutActivity;
	final String inviteCode;

	InviteSubmitTask(KSAboutActivity activity, String code) {
		this.aboutActivity = activity;
		this.inviteCode = code;
	}

	@Override
	public final int execute(Context context, Map<String, Object> data) throws Exception {
		// Null, empty and whitespace-only codes all take this branch; "  " trims to length 0.
		if (inviteCode == null || inviteCode.trim().length() == 0) {
			putResult("resultcode", Integer.valueOf(-1));
		} else {

			String action = "invite";
			String url = "http://w.videoportal.example/ksapps/kslog/i.jsp?action={action}&appCode={packageName}&ic={inviteCode}&token={token}";
			url = StringUtils2.replace(url, "{action}", action);
			url = StringUtils2
					.replace(url, "{packageName}", context.getPackageName());
			// The code is passed through KSAboutActivity.decodeInviteCode and String.valueOf
			// before it goes into the URL, not sent as typed.
			url = StringUtils2.replace(url, "{inviteCode}",String.valueOf(KSAboutActivity.decodeInviteCode(inviteCode)));
			url = StringUtils2.replace(url, "{token}",String.valueOf(aboutActivity.token));
			String jsonResult = KSHttpClient.getStringFromGet(context, url);
			// A reply that is not JSON, or that lacks either key, throws here, so execute ends
			// with that exception instead of returning.
			JSONObject jsonObj = new JSONObject(jsonResult);
			putResult("resultcode", Integer.valueOf(jsonObj.getInt("resultcode")));
			putResult("resultmsg", jsonObj.getString("resultmsg"));
		}
		// Both branches return 0; the outcome is carried by the resultcode entry.
		return 0;
	}
}
