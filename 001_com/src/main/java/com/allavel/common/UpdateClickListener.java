/*
 * Dialog button handler that starts an UpdateManager update for the context and path it was built
 * with, passing UpdateUtil.appUpdateCallback; the button pressed does not matter.
 */
package com.allavel.common;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.smartupdate.UpdateManager;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String path;

    UpdateClickListener(Context context2, String path2) {
        this.context = context2;
        this.path = path2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        UpdateManager.getInstance().update(this.context, this.path, UpdateUtil.appUpdateCallback);
    }
}
