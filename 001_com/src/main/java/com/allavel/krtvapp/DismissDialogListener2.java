/*
 * Dialog button handler that does nothing when clicked; it only keeps the FavoriteClickListener3
 * passed to its constructor.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final FavoriteClickListener3 owner;

  DismissDialogListener2(FavoriteClickListener3 paramFavoriteClickListener3)
  {
    this.owner = paramFavoriteClickListener3;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
