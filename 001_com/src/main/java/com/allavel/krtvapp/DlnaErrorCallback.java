/*
 * Error callback for the DLNA lookup that shows the failing exception's message in a long toast on
 * the given context.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DlnaErrorCallback extends ErrorCallback {
	final DlnaItemClickListener outer;

	DlnaErrorCallback(DlnaItemClickListener dlnaitemclicklistener) {
		outer = dlnaitemclicklistener;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
