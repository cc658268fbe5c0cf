/*
 * Button handler that does nothing, for dialog buttons that need a listener but no action.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnClickListener {
    NoOpCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
