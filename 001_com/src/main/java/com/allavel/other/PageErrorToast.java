/*
 * Error callback for the page request that keeps its ExchangeListAdapterHolder without using it.
 * On failure it shows the exception's message as a long toast on the context passed in.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class PageErrorToast  extends ErrorCallback {

	final ExchangeListAdapterHolder owner;
	
	PageErrorToast(ExchangeListAdapterHolder paramExchangeListAdapterHolder) {
		owner = paramExchangeListAdapterHolder;
	}
	@Override
	public void onError(Context paramContext, Exception paramException) {
		Toast.makeText(paramContext, paramException.getMessage(),Toast.LENGTH_LONG).show();
	}

}
