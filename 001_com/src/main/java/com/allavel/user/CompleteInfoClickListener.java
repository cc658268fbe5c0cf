package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;

import java.util.Map;

/**
 * Sends the chosen user name, password, nickname, gender and birthday with the outside account;
 * the user service makes the account and logs it in, and the user centre opens.
 */
final class CompleteInfoClickListener implements View.OnClickListener {
	private final UserInfoSupActivity activity;
	private final EditText nicknameText;

	CompleteInfoClickListener(final UserInfoSupActivity activity, final EditText nicknameText) {
		this.activity = activity;
		this.nicknameText = nicknameText;
	}

	@Override
	public final void onClick(View v) {
		final String username = ((EditText) activity.findViewById(R.id.ksusername)).getText()
				.toString();
		final String password = ((EditText) activity.findViewById(R.id.kspassword)).getText()
				.toString();
		final String nickname = nicknameText.getText().toString();
		final String gender = ((RadioButton) activity.findViewById(R.id.male)).isChecked() ? "男"
				: "女";
		final String birthday = activity.birthdayView.getText().toString();

		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("提交中...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				UserResult userResult = UserService.getInstance().supplyUserInfo(username, password,
						nickname, gender, birthday, activity.shareName, "",
						activity.accessToken, activity.accessTokenSecret, activity.shareType,
						activity.sinaExpireIn, activity);
				setCallbackParameter("UserResult", userResult);
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				UserResult userResult = (UserResult) outputparameter.get("UserResult");
				Toast.makeText(activity, userResult.getMessage(), Toast.LENGTH_SHORT).show();
				if (userResult.getResultcode() == 1) {
					Intent intent = new Intent();
					intent.setClass(activity, UserActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, "网络问题,完善个人信息失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
}
