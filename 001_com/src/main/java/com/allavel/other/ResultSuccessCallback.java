/*
 * Success callback that posts message code 0 to the check-in activity's handler, with the String
 * stored under "result" as obj. Unlike the page and detail callbacks, it reads the key "result"
 * rather than "res" and sets no arg1.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class ResultSuccessCallback extends SuccessCallback {
	final ExchangeListAdapterHolder owner;

	ResultSuccessCallback(ExchangeListAdapterHolder paramExchangeListAdapterHolder) {
		this.owner = paramExchangeListAdapterHolder;
	}

	@Override
	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		String str = (String) paramMap.get("result");
		Message msg = Message.obtain(owner.clickListener.activity.handler);
		CheckInMethods.getInstance();
		msg.what = 0;
		msg.obj = str;
		msg.sendToTarget();
	}
}
