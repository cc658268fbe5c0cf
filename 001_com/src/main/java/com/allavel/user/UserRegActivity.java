/*
 * Registration screen. onCreate wires the terms-of-service checkbox, the back and register
 * buttons, and the optional title and back views. onCreateDialog supplies two terms dialogs by id:
 * id 1 shows the terms text with a single agree button, and id 2 shows the terms error text with
 * OK and cancel. Every button in both dialogs uses EmptyDialogClickListener.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.common.activity.BaseActivity;

public class UserRegActivity extends BaseActivity {
	String logTag = "UserRegActivity";
	UserRegActivity activity = this;
	/**
	 * Starts false, so the terms count as not accepted until something changes this field.
	 */
	boolean termsAccepted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.userreg);
		
		super.onCreate(savedInstanceState);
		
		
		UserViewHelper.initUserNameView(R.id.username_edit_txt, activity);

        CheckBox check_box = (CheckBox)findViewById(R.id.terms_of_service_cb);
        check_box.setOnCheckedChangeListener(new RegCheckedChangeListener(this));
        Button back_button = (Button) findViewById(R.id.back_button);
		back_button.setOnClickListener(new RegToLoginClickListener(this));
		Button reg_button = (Button) findViewById(R.id.reg_button);
        reg_button.setOnClickListener(new RegisterButtonListener(this));

        TextView textview = (TextView)findViewById(R.id.title_msg);
        // title_msg and logout_back_button may be absent from the layout, so each is set up only
        // when present.
        if (textview != null)
        	textview.setText("用户注册");
        	
        Button logout_back_button = (Button) findViewById(R.id.logout_back_button);
        if (logout_back_button != null)
        	logout_back_button.setOnClickListener(new RegBackToLoginClickListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.str_terms_of_service_title)
									.setMessage(R.string.str_terms_of_service)
									.setNeutralButton(R.string.str_agree, new EmptyDialogClickListener(this))
									.create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.str_terms_of_service_title)
					.setMessage(R.string.str_terms_of_service_error)
					.setPositiveButton(R.string.str_ok, new EmptyDialogClickListener(this))
					.setNegativeButton(R.string.str_cancel, new EmptyDialogClickListener(this))
					.create();
			break;
		}
		// Any id other than 1 or 2 returns null.
		return dialog;
	}
}
