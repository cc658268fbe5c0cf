/*
 * Dialog button handler that calls UpdateManager.install91AndUpdate with the context and path
 * captured at construction, passing the two callback fields UpdateUtil holds; which button was
 * pressed is ignored.
 */
package com.allavel.common;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.smartupdate.UpdateManager;

final class Install91ClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String path;

    Install91ClickListener(Context context2, String path2) {
        this.context = context2;
        this.path = path2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        UpdateManager.getInstance().install91AndUpdate(this.context, this.path, UpdateUtil.assistantUpdateCallback, UpdateUtil.appUpdateCallback);
    }
}
