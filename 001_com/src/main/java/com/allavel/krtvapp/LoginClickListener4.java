/*
 * Opens NewUserLoginActivity. The intent uses the activity's activity field as its context, but it
 * is started from the MyViewsActivity itself.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.user.NewUserLoginActivity;

final class LoginClickListener4 implements View.OnClickListener {
	
	final MyViewsActivity activity;
	
	LoginClickListener4(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, NewUserLoginActivity.class);
		activity.startActivity(intent);
	}
}
