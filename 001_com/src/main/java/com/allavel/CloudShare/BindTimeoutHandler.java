/*
 * Error callback for the bind dialog that ignores the exception and shows a fixed long toast
 * saying binding verification timed out and asking the user to check the network.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class BindTimeoutHandler extends ErrorCallback {
	final BindMachineDialogListener owner;

	BindTimeoutHandler(BindMachineDialogListener bindMachineDialogListener) {
		super();
		owner = bindMachineDialogListener;
	}

	@Override
	public final void onError(Context context,Exception ex) {
		Toast.makeText(context, "验证绑定机器码超时,请检查网络状态!",
				Toast.LENGTH_LONG).show();
	}
}
