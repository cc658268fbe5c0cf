package com.allavel.shareclass;

import android.content.DialogInterface;

/**
 * Negative button of the login prompt; pressing it only closes the prompt.
 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ShareHelper owner;

    CancelDialogClickListener(ShareHelper shareHelper) {
        owner = shareHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
