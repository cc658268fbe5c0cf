/*
 * Success handler for the profession save started from JobActivity. The "res" payload is decrypted
 * with UserInfoCrypto and parsed as JSON. On resultCode 1, newValue is stored as the profession in
 * UserService and the activity is finished.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.StringUtils2;

final class SaveJobCallback extends SuccessCallback {

	private final JobActivity activity;
	private final UserService service;
	private final String newValue;

	SaveJobCallback(final JobActivity activity, final UserService service,
			final String newValue) {
		this.activity = activity;
		this.service = service;
		this.newValue = newValue;
	}

	@Override
	public final void onSuccess(Context context,
			Map<String, Object> params) {
		final Object res = params.get("res");
		// An absent "res" is treated as a failed save, and no decryption is attempted.
		if (res == null) {
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			String result = null;
			try {
				result = UserInfoCrypto.decrypt(res.toString());
				final JSONObject json = new JSONObject(result);
				final long resultCode = json.getLong("resultCode");
				final String resultMsg = json.getString("message");
				if (resultCode == 1) {
					// 保存到本地
					service.setProfession(newValue);
					activity.finish();
				}
				// The server message is GBK-decoded and shown for any parsed code, success or not.
				Toast.makeText(context, StringUtils2.decode(resultMsg, "GBK"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {

			}
		}
	}

}
