/*
 * Broadcast receiver that reports orientation changes to an OrientationHost. It caches the host's
 * orientation at construction and asks the host again on every configuration-changed broadcast. It
 * calls onOrientationChanged only when the value differs, so other configuration changes stay
 * silent.
 */
package com.bravator.ui.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravator.ui.widget.OrientationHost;

public final class OrientationReceiver extends BroadcastReceiver {

    private int lastOrientation;

    private OrientationHost host;

    public OrientationReceiver(OrientationHost host) {
        this.host = host;
        this.lastOrientation = this.host.getOrientation();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {

            int newOrientation = this.host.getOrientation();

            if (newOrientation != this.lastOrientation) {
                this.lastOrientation = newOrientation;
                this.host.onOrientationChanged(this.lastOrientation);
            }

        }

    }

}
