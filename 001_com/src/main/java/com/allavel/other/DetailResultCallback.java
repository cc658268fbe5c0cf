/*
 * Success callback that forwards a task result to the check-in activity's handler, reached through
 * owner.clickListener.activity. It sends message code 2 with the String stored under "res" as obj.
 * It passes the "index" value as arg1, falling back to 0 through ConvertUtil.NVL.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DetailResultCallback extends SuccessCallback {
	final ExchangeListAdapterHolder owner;

	DetailResultCallback(ExchangeListAdapterHolder paramExchangeListAdapterHolder) {
		this.owner = paramExchangeListAdapterHolder;
	}

	@Override
	public final void onSuccess(Context paramContext, Map<String, Object> paramMap) {
		String str = (String) paramMap.get("res");
		int index = ConvertUtil.NVL(paramMap.get("index"), 0);
		Message msg = Message.obtain(owner.clickListener.activity.handler);
		msg.what = 2;
		msg.obj = str;
		msg.arg1 = index;
		msg.sendToTarget();
	}
}
