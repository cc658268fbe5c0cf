package com.allavel.common.asynchronous;

import android.content.Context;
import android.os.Message;

import java.util.Map;

/**
 * Called on the UI thread with the parameters the process set.
 */
public interface AsyncCallback {
	void callback(Context context, Map<String, Object> outputparameter, Message message);
}
