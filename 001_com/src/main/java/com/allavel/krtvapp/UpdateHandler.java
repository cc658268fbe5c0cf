package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;

/**
 * Every message refreshes the view, whatever its what value.
 */
final class UpdateHandler extends Handler {

	final MyKSActivity activity;

    UpdateHandler(MyKSActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    	activity.updateView();
        super.handleMessage(msg);
    }
}
