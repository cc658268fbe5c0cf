/*
 * Error callback that MachineItemClickListener attaches to the unbind task. It ignores its owner
 * and shows the exception's own message as a long toast.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindErrorHandler extends ErrorCallback {
	final MachineItemClickListener owner;

	BindErrorHandler(MachineItemClickListener machineItemClickListener) {
		super();
		owner = machineItemClickListener;
	}

	@Override
	public final void onError(Context context,Exception ex) {
		Toast.makeText(context,
				ex.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
