/*
 * Shows one short toast of the given message in the activity's context, in a form that can be
 * posted as a Runnable.
 */
package com.allavel.videoplayer;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
        private final SoftVideoPlayerActivity activity;
        private final String message;

        ToastRunnable(SoftVideoPlayerActivity activity, String message) {
                this.activity = activity;
                this.message = message;
        }

        public final void run() {
                Toast.makeText(this.activity.context, this.message, Toast.LENGTH_SHORT).show();
        }
}
