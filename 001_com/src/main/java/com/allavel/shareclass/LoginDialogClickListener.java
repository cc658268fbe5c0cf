/*
 * Dialog button listener that starts the UserService login from the owning ShareHelper's activity.
 */
package com.allavel.shareclass;

import android.content.DialogInterface;

import com.allavel.user.UserService;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final ShareHelper owner;

    LoginDialogClickListener(ShareHelper shareHelper) {
        owner = shareHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserService.getInstance().login(owner.activity);
    }
}
