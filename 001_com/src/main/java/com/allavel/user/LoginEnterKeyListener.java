/*
 * Lets the Enter key on the username field submit the login: on key-down with a non-empty username
 * it hides the soft keyboard and calls NewUserLoginActivity.login.
 */
package com.allavel.user;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

final class LoginEnterKeyListener implements View.OnKeyListener {
	final NewUserLoginActivity activity;
	final AutoCompleteTextView usernameView;

	LoginEnterKeyListener(NewUserLoginActivity newUserLoginActivity,
			AutoCompleteTextView username) {
		this.activity = newUserLoginActivity;
		this.usernameView = username;
	}

	@Override
	public final boolean onKey(View paramView1, int paramInt,
			KeyEvent paramKeyEvent) {
		// An empty username does nothing here, so the keyboard stays open.
		if ((paramInt == KeyEvent.KEYCODE_ENTER)
				&& (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
				&& (this.usernameView.getText().toString() != null)
				&& (this.usernameView.getText().toString().length() > 0)) {
			((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.usernameView.getWindowToken(), 0);
			NewUserLoginActivity.login(this.activity);
		}
		// Returning false leaves the key event unconsumed, so the view still handles it as usual,
		// even after a login was started.
		return false;
	}
}
