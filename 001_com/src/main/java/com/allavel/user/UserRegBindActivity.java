package com.allavel.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;

/**
 * Registers a new account bound to an outside account: the extras sharetype, sharename (its user
 * id) and access_token name it. The terms must be accepted first, as on UserRegActivity.
 */
public class UserRegBindActivity extends BaseActivity {
	String logTag = "UserRegBindActivity";
	UserRegBindActivity activity = this;
	boolean termsAccepted = false;
	int shareType;
	String shareUid;
	String shareToken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.userreg);
		super.onCreate(savedInstanceState);

		shareType = getIntent().getIntExtra("sharetype", 0);
		shareUid = getIntent().getStringExtra("sharename");
		shareToken = getIntent().getStringExtra("access_token");

		UserViewHelper.initUserNameView(R.id.username_edit_txt, activity);
		CheckBox checkBox = (CheckBox) findViewById(R.id.terms_of_service_cb);
		checkBox.setOnCheckedChangeListener(new BindRegCheckedChangeListener(this));
		Button backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new BindRegCloseClickListener(this));
		Button regButton = (Button) findViewById(R.id.reg_button);
		regButton.setOnClickListener(new BindRegisterButtonListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.str_terms_of_service_title)
					.setMessage(R.string.str_terms_of_service)
					.setNeutralButton(R.string.str_agree, null)
					.create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.str_terms_of_service_title)
					.setMessage(R.string.str_terms_of_service_error)
					.setPositiveButton(R.string.str_ok, null)
					.setNegativeButton(R.string.str_cancel, null)
					.create();
			break;
		}
		return dialog;
	}
}
