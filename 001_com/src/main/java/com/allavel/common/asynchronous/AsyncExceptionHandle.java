package com.allavel.common.asynchronous;

import android.content.Context;
import android.os.Message;

/**
 * Called on the UI thread with the exception the process threw.
 */
public interface AsyncExceptionHandle {
	void handle(Context context, Exception e, Message message);
}
