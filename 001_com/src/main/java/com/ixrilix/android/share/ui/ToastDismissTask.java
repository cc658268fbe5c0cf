/*
 * Timer task that cancels the shared ShareToast toast when it fires, if one exists.
 */
package com.ixrilix.android.share.ui;

import java.util.TimerTask;

/**
 * 功能：定时消除分享Toast<br>
 *
 */
final class ToastDismissTask extends TimerTask {
    public final void run() {
        if (ShareToast.toast != null)
            ShareToast.toast.cancel();
    }
}
