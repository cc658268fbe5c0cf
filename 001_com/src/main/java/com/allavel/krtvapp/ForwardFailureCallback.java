/*
 * Error callback for the forward task. It ignores the exception and shows the operate-failure
 * string as a long Toast.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ForwardFailureCallback extends ErrorCallback {
	final ForwardClickListener owner;

	ForwardFailureCallback(ForwardClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, owner.activity.getString(R.string.operate_failure),
				Toast.LENGTH_LONG).show();
	}
}
