/*
 * Dialog button handler that, whichever button was pressed, clears the running flag stored under
 * UpdateUtil.downloadThreadId, logs that id and cancels the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
    DownloadCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        UpdateUtil.downloadRunning.put(UpdateUtil.downloadThreadId, false);
        Logger.debug(UpdateUtil.TAG, "downloadThreadID = " + UpdateUtil.downloadThreadId);
        dialog.cancel();
    }
}
