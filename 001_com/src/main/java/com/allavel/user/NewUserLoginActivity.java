/*
 * Login screen that signs the user in with a username and password or through third-party
 * accounts, with Sina Weibo handled by an OAuth callback listener. onCreate pre-fills both fields
 * from a history preferences file and attaches a listener to each login button. The static helpers
 * take the activity as an argument so those listeners can call them. Every login runs its task
 * inside a LoadingDialog with separate success and error callbacks. Shared state lives on the
 * instance: hostActivity, targetClassName, loginRetryCount, and the weibo objects that
 * onActivityResult forwards to.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseActivity;
import com.allavel.common.task.LoadingDialog;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.allavel.user.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.util.HashMap;
import java.util.Map;

import weibo4j2.WeiboOauth2;
import weibo4j2.model.User;

public class NewUserLoginActivity extends BaseActivity {

	NewUserLoginActivity hostActivity = this;
	/**
	 * Overwritten in onCreate from the callBackActivity intent extra. getStringExtra gives null
	 * when that extra is absent, so the empty default does not survive creation.
	 */
	String targetClassName = ""; // 跳转验证回调页
	int userShareType;
	
	// For Sina WeiBo
	com.weibo.sdk.android.b.a_2 weiboAuthHandler;
	com.weibo.sdk.android.b_2 weibo;
	
	/**
	 * Set back to 0 at the start of every password login; resetLoginRetryCount does the same and
	 * always returns 0.
	 */
	int loginRetryCount = 0;

	/**
	 * 用户名密码登录
	 */
	static void login(NewUserLoginActivity activity) {
		// The counter is cleared before the fields are checked, so even an attempt that is
		// rejected for empty input resets it.
		activity.loginRetryCount = 0;
		AutoCompleteTextView username = (AutoCompleteTextView) activity.findViewById(R.id.login_username);
		EditText password = (EditText) activity.findViewById(R.id.login_password);
		String name = username.getText().toString();
		String pass = password.getText().toString();
		// Both values must be non-blank after trimming. For example, a password of three spaces
		// counts as empty and shows the login-failed toast instead of starting LoginTask.
		if (name != null && name.trim().length() != 0 && pass != null && pass.trim().length() != 0) {
			LoadingDialog loadingLoginTask = new LoadingDialog(activity.hostActivity);
			loadingLoginTask.setLoadingMessage("登录中,请稍等...");
			loadingLoginTask.setTask(new LoginTask(activity, name, pass));
			loadingLoginTask.setSuccessCallback(new LoginSuccessCallback(activity));
			loadingLoginTask.setErrorCallback(new LoginErrorToast(activity));
			loadingLoginTask.execute();
		} else {
			Toast.makeText(activity.hostActivity, activity.getString(R.string.str_login_failed_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 第三方账号登录
	 */
	static void shareLogin(NewUserLoginActivity activity, int shareType, String account) {
		// There is no input check here: account and shareType go straight to ThirdPartyLoginTask.
		LoadingDialog loadingShareLoginTask = new LoadingDialog(activity.hostActivity);
		loadingShareLoginTask.setLoadingMessage("登录中,请稍等...");
		loadingShareLoginTask.setTask(new ThirdPartyLoginTask(activity, account, shareType));
		loadingShareLoginTask.setSuccessCallback(new ThirdPartyLoginCallback(activity));
		loadingShareLoginTask.setErrorCallback(new ThirdPartyLoginErrorToast(activity));
		loadingShareLoginTask.execute();
	}

	/**
	 * 保存登录用户信息, 先清除旧值再写入
	 */
	static void saveLoginInfo(NewUserLoginActivity activity, String username, String password,
			int shareType, String nickname) {
		// Writes to the KuaiShouUserService file, which is separate from the
		// KuaiShouUserServiceHistory file that onCreate reads.
		SharedPreferences.Editor editor = activity.hostActivity.getSharedPreferences(
				"KuaiShouUserService", Activity.MODE_PRIVATE).edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("nickname");
		editor.remove("usersharetype");
		// The removals are committed on their own before the new values are put and committed, so
		// the file is written twice.
		editor.commit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("nickname", nickname);
		// The share type is stored as text; for example, 2 is saved as "2".
		editor.putString("usersharetype", "" + shareType);
		editor.commit();
	}

	static int resetLoginRetryCount(NewUserLoginActivity activity) {
		activity.loginRetryCount = 0;
		return 0;
	}

	/**
	 * 来自Sina的OAuth 授权回调界面
	 */
	final class SinaAuthListener implements WeiboAuthListener {		
		/**
		 * Refers to the enclosing activity, the same object the outer class methods work on.
		 */
		final NewUserLoginActivity activity = NewUserLoginActivity.this;

		@Override
		public final void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public final void onComplete(Bundle values) {
			
			// All four values come from the callback bundle; getString gives null for any key that
			// is missing.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String uid = values.getString("uid");
			String userName = values.getString("userName");		

			// 如果token 为空 或者 过期的话
			// 则不进入第三方接入环节 返回
			UserActivity.accessToken = new Oauth2AccessToken(token, expires_in);
			// An invalid or expired token ends the callback before login starts, but
			// UserActivity.accessToken has already been replaced by then.
			if (!UserActivity.accessToken.isSessionValid()) {
				return;
			}
								
			Map<String, Object> userInfo = new HashMap<String, Object>();		
			
			UserService mUserManager = UserService.getInstance();			
			WeiboOauth2 wo2 = new WeiboOauth2();
			wo2.setToken(token);
			// showUser runs on the calling thread, before the loading dialog is shown.
			User weibouser = wo2.showUser(uid);
						
			userInfo.put("user", weibouser);
			userInfo.put("access_token", token);
			userInfo.put("userId", uid);
			// The share type goes into the map as the string "1", while checkHaveBind below
			// receives the int 1.
			userInfo.put("shareType", "1");
			userInfo.put("sina_access_expireIn", expires_in);
			
			// The result of checkHaveBind is only logged; the login task below starts whatever it
			// returns.
			Logger.info("dev", "result----" + mUserManager.checkHaveBind(uid, 1, userInfo,
					getApplication().getPackageName(), hostActivity).getMessage());
			
			// 开启login Task
			LoadingDialog loadingSinaLoginTask = new LoadingDialog(hostActivity);
			loadingSinaLoginTask.setLoadingMessage("登录中,请稍等...");
			loadingSinaLoginTask.setTask(new SinaLoginTask(this, uid, userInfo, weibouser, userName, token, expires_in));
			loadingSinaLoginTask.setSuccessCallback(new SinaLoginCallback(this));
			loadingSinaLoginTask.setErrorCallback(new SinaLoginErrorCallback(this));
			loadingSinaLoginTask.execute();
			
			// Only logs when the class cannot be loaded; the login task has already been started
			// and is not affected.
			try {
				Class.forName("com.weibo.sdk.android.a.a");
			} catch (ClassNotFoundException e) {
				Log.i("NewUserLoginActivity", "com.weibo.sdk.android.api.WeiboAPI not found");
			}	
		}

		@Override
		public final void onError(WeiboDialogError arg0) {
			Toast
					.makeText(getApplicationContext(),
							"Auth error : " + arg0.getMessage(),
							Toast.LENGTH_LONG).show();
		}

		@Override
		public final void onWeiboException(WeiboException arg0) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + arg0.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to weiboAuthHandler only once it has been set; before that only
		// the superclass sees them.
		if(weiboAuthHandler != null){
			weiboAuthHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_userlogin);

		// Built on every create from the app key and redirect address, before any login button can
		// be pressed.
		weibo = com.weibo.sdk.android.b_2.a("YOUR_SINA_APP_KEY",
				"http://www.appsite.example");
		
		targetClassName = getIntent().getStringExtra("callBackActivity");
		
		// The helper is given the view id before the same view is fetched and configured below.
		UserViewHelper.initUserNameView(R.id.login_username, hostActivity);
		final AutoCompleteTextView username = (AutoCompleteTextView)findViewById(R.id.login_username);
		username.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		username.dismissDropDown();
		final EditText password = (EditText) findViewById(R.id.login_password);
		password.setOnKeyListener(new LoginEnterKeyListener(this, username));
		SharedPreferences spfs = hostActivity.getSharedPreferences(
				"KuaiShouUserServiceHistory",
				Activity.MODE_PRIVATE);
		// Missing history entries fall back to empty strings, so both fields start blank.
		String _hisUserName = spfs.getString("his_username", "");
		String _hisPassWord = spfs.getString("his_password", "");
		Logger.debug("NewUserLoginActivity", "his_username:" + _hisUserName);

		username.setText(_hisUserName);
		password.setText(_hisPassWord);
		
		username.setOnClickListener(new ShowKeyboardClickListener(this));
		
		password.setOnClickListener(new ShowKeyboardClickListener(this));

		Button sina_login = (Button) findViewById(R.id.sina_login);
		Button qq_login = (Button) findViewById(R.id.qq_login);
		Button tecent_login = (Button) findViewById(R.id.tecent_login);
		Button kaixing_login = (Button) findViewById(R.id.kaixin_login);
		Button renren_login = (Button) findViewById(R.id.renren_login);

		if (sina_login != null) {
			sina_login.setOnClickListener(new WeiboLoginClickListener(this));
		}

		if (qq_login != null) {
			qq_login.setOnClickListener(new QqLoginClickListener(this));
		}

		if (tecent_login != null) {
			tecent_login.setOnClickListener(new ShareBindType2ClickListener(this));
		}

		if (kaixing_login != null) {
			kaixing_login.setOnClickListener(new ShareDialogClickListener(this));
		}

		if (renren_login != null) {
			renren_login.setOnClickListener(new ShareBindType4ClickListener(this));
		}

		Button title_back = (Button) findViewById(R.id.title_back);
		if (title_back != null) {
			title_back.setOnClickListener(new CloseActivityClickListener(this));
		}

		Button loginButton = (Button) findViewById(R.id.login_button);
		if (loginButton != null) {
			loginButton.setOnClickListener(new LoginButtonClickListener(this));
		}
		
		// These two views are hidden every time. Unlike the buttons they are not null-checked, so
		// the layout must contain both ids.
		findViewById(R.id.thirdpartygrid2).setVisibility(View.GONE);
		findViewById(R.id.lin_kaixin).setVisibility(View.GONE);
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.sharelogindialog,
				null);

		// Only id 1 builds a dialog, using the inflated sharelogindialog view for its login button
		// listener. The layout is inflated for every id, but any other id returns null.
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.sinaWeiboTitle)
					.setView(textEntryView)
					.setPositiveButton(
							R.string.str_login,
							new ShareLoginDialogListener(this,
									textEntryView))
					.setNegativeButton(R.string.str_cancel, new LoginDialogCancelListener(this))
					.create();
			return dialog;
		default:
			break;
		}
		return dialog;
	}
}
