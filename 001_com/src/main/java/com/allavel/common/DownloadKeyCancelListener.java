/*
 * Key listener that gives the download dialog's back key the same effect as the cancel button.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DownloadKeyCancelListener implements DialogInterface.OnKeyListener {
    DownloadKeyCancelListener() {
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK, and other keys skip this block.
        if (4 == keyCode) {
            UpdateUtil.downloadRunning.put(UpdateUtil.downloadThreadId, false);
            Logger.debug(UpdateUtil.TAG, "downloadThreadID = " + UpdateUtil.downloadThreadId);
            dialog.cancel();
        }
        // Returning false leaves every key event unconsumed, so the dialog's own key handling
        // still runs.
        return false;
    }
}
