/*
 * Positive button of the not-logged-in dialog from FavoriteClickListener2; it starts the login
 * flow through UserService. The favorite action is not repeated here, so the user must tap the
 * button again after logging in.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginClickListener3 implements android.content.DialogInterface.OnClickListener {
    final FavoriteClickListener2 favoriteListener;

    LoginClickListener3(FavoriteClickListener2 favoriteClickListener2) {
        favoriteListener = favoriteClickListener2;
    }

    public final void onClick(DialogInterface dialog, int which) {
        UserService.getInstance().login(favoriteListener.owner.movieAssetActivity.activity);
    }
}
