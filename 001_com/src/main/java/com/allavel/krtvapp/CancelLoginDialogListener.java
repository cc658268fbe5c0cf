/*
 * Negative-button handler for the not-logged-in dialog; it does nothing, so choosing cancel only
 * closes the dialog.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class CancelLoginDialogListener
  implements DialogInterface.OnClickListener
{
  final FavoriteClickListener4 owner;

  CancelLoginDialogListener(FavoriteClickListener4 paramFavoriteClickListener4)
  {
    this.owner = paramFavoriteClickListener4;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
