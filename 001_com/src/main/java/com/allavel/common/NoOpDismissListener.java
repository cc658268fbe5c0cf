/*
 * Implements the click listener interface rather than a dismiss listener, and its onClick has no
 * body.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class NoOpDismissListener implements DialogInterface.OnClickListener {
    NoOpDismissListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
