/*
 * Dialog button that starts a login through UserService with the activityRef of
 * FavoriteClickListener3's activity. That activity must be an AssetActivity for the cast to
 * succeed.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	
	final FavoriteClickListener3 loginDialog;
	
	LoginDialogListener(FavoriteClickListener3 loginDialog){
		this.loginDialog = loginDialog;
	}
	
	@Override
	public final void onClick(DialogInterface d, int i)
	{
		UserService.getInstance().login(((AssetActivity)loginDialog.activity).activityRef);
	}
}
