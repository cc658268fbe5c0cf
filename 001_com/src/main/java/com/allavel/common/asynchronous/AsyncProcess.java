package com.allavel.common.asynchronous;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The background part of an Asynchronous job. process gets the input parameters; what it sets with
 * setCallbackParameter reaches the AsyncCallback.
 */
public abstract class AsyncProcess {
	final Map<String, Object> callbackParameter = new HashMap<String, Object>();

	public abstract int process(Context context, Map<String, Object> inputparameter) throws Exception;

	protected final void setCallbackParameter(String key, Object value) {
		callbackParameter.put(key, value);
	}
}
