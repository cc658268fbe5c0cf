package com.allavel.krtvapp;

import android.os.Handler;
import android.os.Message;

/**
 * Every message ends the pending exit, whatever its what value: back must then be pressed twice again.
 */
final class UpdateHandler extends Handler {

	final MyKSActivity activity;

    UpdateHandler(MyKSActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    	activity.exitPressState = 0;
        super.handleMessage(msg);
    }
}
