/*
 * Success callback that hands a task result to the check-in activity's handler as message code 3.
 * It puts the "res" String in obj and the "index" value in arg1, defaulting to 0 through
 * ConvertUtil.NVL. DetailResultCallback does the same with code 2.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.allavel.common.ConvertUtil;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class PageResultCallback extends SuccessCallback {

	final ExchangeListAdapterHolder owner;
	
	PageResultCallback(ExchangeListAdapterHolder paramExchangeListAdapterHolder) {
		owner = paramExchangeListAdapterHolder;
	}

	@Override
	public final void onSuccess(Context paramContext,
			Map<String, Object> paramMap) {
		String str = (String)paramMap.get("res");
		int index = ConvertUtil.NVL(paramMap.get("index"),0);
		Handler handler = owner.clickListener.activity.handler;
		Message msg = Message.obtain(handler);
		msg.what=3;
		msg.obj = str;
		msg.arg1 = index;
		msg.sendToTarget();
	}

}
