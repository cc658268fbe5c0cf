/*
 * Positive-button handler for the not-logged-in dialog: it starts the login flow of the
 * UserService singleton with the activity's context.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginDialogOkListener
  implements DialogInterface.OnClickListener
{
  final FavoriteClickListener4 owner;

  LoginDialogOkListener(FavoriteClickListener4 paramFavoriteClickListener4)
  {
    this.owner = paramFavoriteClickListener4;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    UserService.getInstance().login(this.owner.activity.context);
  }
}
