/*
 * Empty DialogInterface.OnClickListener; attaching it adds no behavior beyond what the dialog does
 * itself.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
