/*
 * Dialog button handler that ignores which button was pressed and opens UpdateUtil's download
 * dialog for the AppInfo it was built with.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.allavel.ksfamily.AppInfo;

final class AssetClickListener implements DialogInterface.OnClickListener {
    final AppInfo appInfo;

    AssetClickListener(AppInfo appInfo2) {
        this.appInfo = appInfo2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        UpdateUtil.showDownloadDialog(this.appInfo);
    }
}
