package com.allavel.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.allavel.common.asynchronous.AsyncCallback;
import com.allavel.common.asynchronous.AsyncExceptionHandle;
import com.allavel.common.asynchronous.AsyncProcess;
import com.allavel.common.asynchronous.Asynchronous;

import java.util.Map;

/**
 * Confirms the unbind of the chosen account (shareType is the dialog id) in the background, shows
 * the outcome and closes the list once it is unbound.
 */
final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final ShareUnbindActivity activity;
	final int shareType;

	UnbindConfirmListener(ShareUnbindActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ShareObject share = activity.selectedShare;
		Asynchronous asynchronous = new Asynchronous(activity);
		asynchronous.setLoadingMsg("解绑中,请稍等...");
		asynchronous.asyncProcess(new AsyncProcess() {
			public int process(Context c, Map<String, Object> inputparameter) {
				setCallbackParameter("UserResult", UserService.getInstance().unbinding(
						share.getShareusername(), share.getSharepassword(), shareType, activity));
				return 0;
			}
		});
		asynchronous.asyncCallback(new AsyncCallback() {
			public void callback(Context c, Map<String, Object> outputparameter, Message m) {
				UserResult userResult = (UserResult) outputparameter.get("UserResult");
				Toast.makeText(activity, userResult.getMessage(), Toast.LENGTH_SHORT).show();
				if (userResult.getResultcode() == 1) {
					activity.finish();
				}
			}
		});
		asynchronous.asyncExceptionHandle(new AsyncExceptionHandle() {
			public void handle(Context c, Exception e, Message m) {
				Toast.makeText(activity, "网络问题,解绑定失败", Toast.LENGTH_SHORT).show();
			}
		});
		asynchronous.start();
	}
}
