/*
 * Negative button of the not-logged-in dialog that FavoriteClickListener2 shows. Its click does
 * nothing beyond letting the dialog close.
 */
package com.allavel.krtvapp;

import android.content.DialogInterface;

final class CancelLoginListener implements android.content.DialogInterface.OnClickListener {
    final FavoriteClickListener2 favoriteListener;

    CancelLoginListener(FavoriteClickListener2 favoriteClickListener2) {
        favoriteListener = favoriteClickListener2;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
