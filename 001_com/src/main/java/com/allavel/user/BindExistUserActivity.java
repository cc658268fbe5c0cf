/*
 * Collects share credentials passed in by the launching intent and shows the bind-or-create
 * screen. UserViewHelper fills the username field, and the bind and create buttons get listeners
 * that receive this activity. The static saveShareUser writes a username, password and share type
 * into the "KuaiShouUserService" preferences, replacing any earlier values.
 */
package com.allavel.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;

public class BindExistUserActivity extends BaseActivity{
	String shareUsername;
	String sharePassword;
	int shareType;
	private String TAG = "BindExistUserActivity";
	/**
	 * Self reference read by saveShareUser through target.activity.
	 */
	BindExistUserActivity activity = this;

	// 保存用户名、密码和分享类型
	static void saveShareUser(BindExistUserActivity target, String username, String password, int type) {
		SharedPreferences.Editor editor = target.activity.getSharedPreferences("KuaiShouUserService", 0).edit();
		// The old keys are removed and committed before the new values are put and committed a
		// second time.
		editor.remove("username");
		editor.remove("password");
		editor.remove("usersharetype");
		editor.commit();
		editor.putString("username", username);
		editor.putString("password", password);
		// The type is stored as a string, so a type of 2 is saved as "2".
		editor.putString("usersharetype", "" + type);
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.binduser);
		
		Intent intent = getIntent();
		shareUsername = intent.getStringExtra("shareusername");
		sharePassword = intent.getStringExtra("sharepassword");
		// The intent must carry "sharetype" as a numeric string. A missing or non-numeric extra
		// makes parseInt throw, and onCreate fails.
		shareType = Integer.parseInt(intent.getStringExtra("sharetype"));

		UserViewHelper.initUserNameView(R.id.ksusername, activity);
		
		final Button bindBn = (Button) findViewById(R.id.user_bind_button);
		bindBn.setOnClickListener(new BindClickListener(this));

		Button createUserButton = (Button) findViewById(R.id.user_create_button);
		createUserButton.setOnClickListener(new CreateUserClickListener(this));
		
	}
	
}
