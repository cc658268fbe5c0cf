/*
 * Success handler for a field save started from ModifyUserActivity. It decrypts the "res" payload
 * and parses the JSON reply. When resultCode is 1 it refreshes the shown user info through
 * showUserInfo. The GBK-decoded server message is toasted for every reply that parses.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.StringUtils2;

final class ModifyUserSaveCallback extends SuccessCallback {

	private final ModifyUserActivity activity;
	private final String fieldName;
	private final UserService service;
	private final String newValue;

	ModifyUserSaveCallback(final ModifyUserActivity activity,
			final String fieldName, final UserService service,
			final String newValue) {
		this.activity = activity;
		this.fieldName = fieldName;
		this.service = service;
		this.newValue = newValue;
	}

	@Override
	public final void onSuccess(Context context,
			Map<String, Object> params) {
		final Object res = params.get("res");
		// With no "res" result, decryption is skipped and the save is reported as failed.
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
					if (fieldName.equals("sex")) {
						service.setSex(newValue);
					}
					activity.showUserInfo();
				}
				Toast.makeText(context, StringUtils2.decode(resultMsg, "GBK"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {

			}
		}
	}

}
