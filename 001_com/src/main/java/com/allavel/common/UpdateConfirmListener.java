/*
 * On any button press, sets up UpdateManager once and then asks it to update using
 * UpdateUtil.context and UpdateUtil.appUpdateCallback; nothing happens while that context is null.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.nd.android.smartupdate.UpdateManager;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    UpdateConfirmListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (UpdateUtil.context != null) {
            // The updateInitialized flag makes init and both notification settings run only on the
            // first click; init's result is kept in updateManagerReady.
            if (!UpdateUtil.updateInitialized) {
                UpdateUtil.updateManagerReady = UpdateManager.getInstance().init(UpdateUtil.context, "1");
                UpdateManager.getInstance().setNotificationDownload91(true);
                UpdateManager.getInstance().setNotificationUpdate(true);
                UpdateUtil.updateInitialized = true;
            }
            UpdateManager.getInstance().update(UpdateUtil.context, UpdateUtil.appUpdateCallback);
        }
    }
}
