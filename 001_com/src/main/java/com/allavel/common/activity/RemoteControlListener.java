/*
 * Click listener bound to the asset screen's remote-control button, holding a reference to that
 * activity.
 */
package com.allavel.common.activity;

import android.view.View;

final class RemoteControlListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
    
    RemoteControlListener(BaseAssetActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BaseAssetActivity activity;
}
