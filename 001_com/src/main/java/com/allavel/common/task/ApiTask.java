package com.allavel.common.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The background part of a LoadingDialog job. execute runs off the UI thread with the dialog's
 * params; what it puts with putResult reaches the success callback.
 */
public abstract class ApiTask {
	final Map<String, Object> result = new HashMap<String, Object>();

	public abstract int execute(Context context, Map<String, Object> params) throws Exception;

	protected final void putResult(String key, Object value) {
		result.put(key, value);
	}
}
