/*
 * Handles the success result of a user-field save. It decrypts the "res" payload with
 * UserInfoCrypto and parses it as JSON. On resultCode 1 it stores newValue in UserService under
 * the field named by the activity's editType, then closes the activity. The server message is
 * GBK-decoded and toasted whether or not the code is 1.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.StringUtils2;

final class EditUserSaveCallback extends SuccessCallback {

	private final EditUserActivity activity;
	private final UserService service;
	private final String newValue;

	EditUserSaveCallback(final EditUserActivity activity, final UserService service,
			final String newValue) {
		this.activity = activity;
		this.service = service;
		this.newValue = newValue;
	}

	@Override
	public final void onSuccess(Context context,
			Map<String, Object> params) {
		final Object res = params.get("res");
		// A missing "res" entry skips decryption and shows only the fixed 修改失败 toast.
		if (res == null) {
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			String result = null;
			try {
				result = UserInfoCrypto.decrypt(res.toString());
				final JSONObject json = new JSONObject(result);
				// If the resultCode or message key is missing, JSONException is thrown and the
				// catch ends the callback with no toast.
				final long resultCode = json.getLong("resultCode");
				final String resultMsg = json.getString("message");
				// Only code 1 saves and finishes; any other code still shows the server message
				// but leaves the activity open.
				if (resultCode == 1) {
					// 保存到本地
					if (activity.editType.equals("nickname")) {
						service.setNickname(newValue);
					} else if (activity.editType.equals("sex")) {
						service.setSex(newValue);
					} else if (activity.editType.equals("birthday")) {
						service.setBirthday(newValue);
					} else if (activity.editType.equals("signature")) {
						service.setSignature(newValue);
					}
					activity.finish();
				}
				Toast.makeText(context, StringUtils2.decode(resultMsg, "GBK"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {

			}
		}
	}

}
