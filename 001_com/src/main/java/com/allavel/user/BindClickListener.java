package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;

import java.util.Map;

/**
 * Binds the outside account to the account whose name and password were entered; the user centre
 * opens once it is bound.
 */
final class BindClickListener implements View.OnClickListener {
	private final BindExistUserActivity activity;

	BindClickListener(final BindExistUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		bind(activity, UserService.AUTO_BIND_EXIST);
	}

	/**
	 * action is UserService.AUTO_BIND_EXIST or AUTO_BIND_CREATE.
	 */
	static void bind(final BindExistUserActivity activity, final int action) {
		final String username = ((EditText) activity.findViewById(R.id.ksusername)).getText()
				.toString();
		final String password = ((EditText) activity.findViewById(R.id.kspassword)).getText()
				.toString();
		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("绑定中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				UserResult userResult = UserService.getInstance().autobind(username, password,
						activity.shareUsername, activity.sharePassword, activity.shareType,
						activity, action);
				setCallbackParameter("UserResult", userResult);
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				UserResult userResult = (UserResult) outputparameter.get("UserResult");
				Toast.makeText(activity, userResult.getMessage(), Toast.LENGTH_SHORT).show();
				if (userResult.getResultcode() == 1) {
					BindExistUserActivity.saveShareUser(activity, username, password,
							activity.shareType);
					Intent intent = new Intent();
					intent.setClass(activity, UserActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
}
