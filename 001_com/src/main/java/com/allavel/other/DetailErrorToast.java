/*
 * Error callback holding an ExchangeListAdapterHolder that it never reads. On failure it shows the
 * exception's message in a long toast on the context given to onError.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DetailErrorToast extends ErrorCallback {
	final ExchangeListAdapterHolder owner;

	DetailErrorToast(ExchangeListAdapterHolder paramExchangeListAdapterHolder) {
		this.owner = paramExchangeListAdapterHolder;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException) {
		Toast.makeText(paramContext, paramException.getMessage(), Toast.LENGTH_LONG).show();
	}
}
