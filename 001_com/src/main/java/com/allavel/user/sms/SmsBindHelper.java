package com.allavel.user.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.allavel.common.BaseInterfaceConstants;
import com.allavel.common.KSHttpClient;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

import org.json.JSONObject;

/**
 * Binds a phone number to the logged-in user and unbinds it, through the user service.
 */
public class SmsBindHelper {
	private static SmsBindHelper instance;

	public static synchronized SmsBindHelper getInstance() {
		if (instance == null) {
			instance = new SmsBindHelper();
		}
		return instance;
	}

	/**
	 * Binds the phone; true when the user service bound it.
	 */
	boolean bindPhone(Context context, String phone) {
		if (post(context, "bindphone", phone) != 1) {
			return false;
		}
		UserService.getInstance().setUserphone(phone);
		return true;
	}

	/**
	 * Unbinds the phone in the background; once it is unbound the handler gets a message so the
	 * screen can show it.
	 */
	public void unbindPhone(final Activity activity, final String phone, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				final boolean done = post(activity, "unbindphone", phone) == 1;
				if (done) {
					UserService.getInstance().setUserphone(null);
					handler.sendEmptyMessage(0);
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, done ? "解除绑定成功" : "解除绑定失败",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	/**
	 * Sends {username, userphone} to the given method; the reply's resultCode, 0 when there is none.
	 */
	private int post(Context context, String method, String phone) {
		try {
			JSONObject json = new JSONObject();
			json.put("username", UserService.getInstance().getUsername());
			json.put("userphone", phone);
			String res = KSHttpClient.getStringFromPost(context,
					BaseInterfaceConstants.USERSERVICE_BASEURL + "?method=" + method,
					UserInfoCrypto.encrypt(json.toString()));
			if (res == null || res.trim().length() == 0) {
				return 0;
			}
			return new JSONObject(UserInfoCrypto.decrypt(res)).getInt("resultCode");
		} catch (Exception e) {
			return 0;
		}
	}
}
