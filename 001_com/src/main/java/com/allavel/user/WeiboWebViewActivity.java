package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;

import java.util.Map;

/**
 * The authorisation page of an outside account (extra shareType). With the extra action
 * "AutoCreateBind" the account logs the user in, an account being made for it the first time;
 * with "UserBindShare" it is bound to the logged-in user.
 */
public class WeiboWebViewActivity extends Activity implements WeiboWebViewAction {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AuthorizeWebViewHelper().showWeiboWebView(0, this, this);
	}

	@Override
	public void doWhenSuccess(final Activity activity, final Map<String, Object> params) {
		final boolean login = "AutoCreateBind".equals(getIntent().getStringExtra("action"));
		final int shareType = Integer.parseInt(params.get("shareType").toString());
		final String userId = params.get("userId") == null ? "" : params.get("userId").toString();
		final String token = params.get("access_token") == null ? "" : params.get(
				"access_token").toString();
		final String expireIn = params.get("sina_access_expireIn") == null ? "" : params.get(
				"sina_access_expireIn").toString();

		Asynchronous asynchronous = new Asynchronous(this);
		asynchronous.setLoadingMsg(login ? "登录中,请稍等..." : "绑定中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				UserService userService = UserService.getInstance();
				UserResult userResult;
				if (login) {
					userResult = userService.autocreatebind(userId, "", token, "", shareType,
							expireIn, activity);
				} else {
					userResult = userService.binding(shareType,
							userService.getShareName(shareType), userId, null, activity, token,
							"", expireIn);
				}
				setCallbackParameter("UserResult", userResult);
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				UserResult userResult = (UserResult) outputparameter.get("UserResult");
				Toast.makeText(activity, userResult.getMessage(), Toast.LENGTH_SHORT).show();
				if (login && userResult.getResultcode() == 1) {
					Intent intent = new Intent();
					intent.setClass(activity, UserActivity.class);
					activity.startActivity(intent);
				}
				activity.finish();
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(c, login ? "网络问题,登录失败" : "网络问题,绑定失败",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		});
		asynchronous.start();
	}
}
